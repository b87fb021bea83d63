/*
 * Builds a traffic report for a set of units over a time range. setContent stores the query and
 * calls createContent. That method fetches two series of (timestamp, bytes) rows from
 * AdminMonitoringAccess and merges them by timestamp. It then picks a byte unit from the peak
 * value and can sum points into fixed intervals parsed by splitInput. From that it builds a
 * JFreeChart, an image-map version for the page, and the totals shown by the sum getters.
 * exportAction only works after a successful createContent, since it reads chart, map, divisor and
 * the totals to write a two-sheet xlsx download.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringReports;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.util.date.DateUtil;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

public class TrafficSummerizedBean extends DataBean implements ILifeCycleAware, Updateable {
	private static final Log log = LogFactory.getLog(TrafficSummerizedBean.class);

	private List<Long> unitIds;
	private long startDate;
	private long endDate;
	/**
	 * Becomes true only in createXYChart, so it stays false until a chart has been built for
	 * non-empty data on both sides.
	 */
	private boolean data = false;
	private static final int SEND_FROM_ID = 41;
	private static final int SEND_TO_ID = 42;

	/**
	 * Merged points keyed by timestamp; read by addData for the spreadsheet rows, so it must be
	 * filled before exportAction.
	 */
	private Map<Long, TrafficSummerizedObject> map;
	private Map<Long, Double> sumMap = new HashMap<Long, Double>();

	private JFreeChart chart = null;
	private ImagemapChart imageChart;

	private int excelDataStartIndex = 0;
	/**
	 * Number of data columns in the sheet; it also caps how many string cells per block get the
	 * bold header style.
	 */
	private int cells = 6;
	private String fileName = "TrafficSummerized.xlsx";
	/**
	 * totalSum, fromSum and toSum hold values scaled by 1000 in the chosen unit; the public
	 * getters divide the 1000 back out.
	 */
	private double totalSum;
	private double fromSum;
	private double toSum;
	/**
	 * Bytes per display unit (1, 1024, 1048576 or 1073741824), chosen in createContent and reused
	 * by the series and the sheet.
	 */
	private long divisor;
	private String unit;
	private double partSum;
	private String input;
	/**
	 * Interval length in milliseconds from the last splitInput call; 0 means no bucketing.
	 */
	private Long timeVar;
	private List<TrafficSummerizedObject> list2 = new ArrayList<TrafficSummerizedObject>();
	private XYDataset dataset;

	@Override
	public void onPageLoad() {

	}

	@Override
	public void initialize() {

	}

	/**
	 * Stores the query and rebuilds everything at once, so callers need no separate createContent
	 * call.
	 */
	public void setContent(List<Long> unitIds, long startDate, long endDate, String input) {
		this.unitIds = unitIds;
		this.startDate = startDate;
		this.endDate = endDate;
		this.input = input;
		createContent();
	}

	/**
	 * starts if the user enter a interval. with this split the interval in numbers and timeVar and generate a long value
	 * of it.
	 * 
	 * @param input interval such as "2d" or "3h"
	 * @return interval length in milliseconds, 0 if the input is empty or invalid
	 */
	public Long splitInput(String input) {

		// StringUtils.splitByCharacterType splits at each change of character kind, so "3h"
		// becomes ["3", "h"] and "10mo" becomes ["10", "mo"]. With "3h" the result is 3 * 3600000
		// = 10800000. Input with no unit, such as "3", has no second element; that throws, is
		// caught, and gives 0.
		if (input.isEmpty() || input.equals("") ) {
			timeVar = 0l;
		} else {
			try {
				String[] split = StringUtils.splitByCharacterType(input);

				// Each unit multiplies the parsed count into milliseconds; an unknown unit leaves
				// timeVar at 0, which turns bucketing off.
				if (split[1].equals("mo")) {
					timeVar = Long.parseLong(split[0]) * 2630880000l;
				} else if (split[1].equals("w")) {
					timeVar = Long.parseLong(split[0]) * 7 * 24 * 60 * 60 * 1000l;
				} else if (split[1].equals("d")) {
					timeVar = Long.parseLong(split[0]) * 24 * 60 * 60 * 1000l;
				} else if (split[1].equals("h")) {
					timeVar = Long.parseLong(split[0]) * 60 * 60 * 1000l;
				} else if (split[1].equals("m")) {
					timeVar = Long.parseLong(split[0]) * 60 * 1000l;

				} else {
					timeVar = 0l;
				}
			} catch (Exception ex) {
				log.error("runs into " + ex); 
				timeVar = 0l;
			}
		}
		return timeVar;

	}

	/**
	 * Result fields are written only when both queries return rows. Otherwise just data is set to
	 * false, and chart, map and the sums keep whatever they held before.
	 */
	public void createContent() {
		if (unitIds == null || unitIds.isEmpty()) {
			data = false;

		} else {
			List<List> fromData = AdminMonitoringAccess.getTrafficSummerized(startDate, endDate, unitIds,
					SEND_FROM_ID);
			List<List> toData = AdminMonitoringAccess.getTrafficSummerized(startDate, endDate, unitIds,
					SEND_TO_ID);
			if (fromData == null || fromData.isEmpty() || toData == null || toData.isEmpty()) {
				data = false;
			} else {

				// Both series are non-empty here, so the merged list has at least one entry and
				// list.get(0) below is in range.
				List<TrafficSummerizedObject> list = getList(fromData, toData);
				map = new HashMap<Long, TrafficSummerizedObject>();
				long maxValue = 0;

				long fromSumBuffer = 0;
				long toSumBuffer = 0;

				// tra is a one-day boundary. While timestamps stay below it, the running
				// from-total is added to partSum. At the first timestamp at or past it, partSum is
				// stored in sumMap under tra and the boundary moves to one day after that
				// timestamp.
				Date tra = DateUtils.addDays(new Date(list.get(0).timestamp), 1);
				for (TrafficSummerizedObject obj : list) {

					map.put(obj.getTimestamp(), obj);

					long valueFrom = obj.getValueFrom();
					long valueTo = obj.getValueTo();

					if (valueFrom > maxValue) {
						maxValue = valueFrom;
					}
					if (valueTo > maxValue) {
						maxValue = valueTo;
					}

					fromSumBuffer += valueFrom;
					toSumBuffer += valueTo;

					if (obj.getTimestamp() < tra.getTime()) {
						partSum += (double) fromSumBuffer;
					} else {
						sumMap.put(tra.getTime(), partSum);
						partSum = 0.0;
						tra = DateUtils.addDays(new Date(obj.getTimestamp()), 1);
					}
				}

				String yLable = "";
				// The unit is chosen from half the peak of either direction. For example, a peak
				// of 5,000,000 gives 2,500,000, which is above 1048576 but below 1073741824, so
				// megabytes with divisor 1048576.
				long useVal = maxValue / 2;

				if (useVal > 1024) {
					if (useVal > 1048576) {
						if (useVal > 1073741824) {
							yLable = LanguageUtil.getBundleString("trafficSummerized.gbytes");
							divisor = 1073741824;
						} else {
							yLable = LanguageUtil.getBundleString("trafficSummerized.mbytes");
							divisor = 1048576;
						}
					} else {
						yLable = LanguageUtil.getBundleString("trafficSummerized.kbytes");
						divisor = 1024;
					}
				} else {
					yLable = LanguageUtil.getBundleString("trafficSummerized.bytes");
					divisor = 1;
				}
				splitInput(input);

				// A nonzero interval replaces the per-timestamp points with interval sums stored
				// in list2. Otherwise the merged list is charted directly.
				if (timeVar != 0 && !(timeVar == null) && !timeVar.equals(0)) {
					Map<Long, Long> newMapFrom = new HashMap<Long, Long>();
					Map<Long, Long> newMapTo = new HashMap<Long, Long>();
					Long nextTime = startDate + timeVar;

					Long valuesSumFrom = 0l;
					Long valuesSumTo = 0l;

					// Ascending order matters. A bucket is closed when a timestamp reaches
					// nextTime, and the next bucket starts at that timestamp, not at a fixed grid.
					// Take startDate 0, timeVar 10 and timestamps 3, 7, 12, 25. This gives buckets
					// keyed 0 (3+7), 12 (12) and 25 (25), the last one written after the loop.
					for (Long ts : new TreeSet<Long>(map.keySet())) { // pay attention, its TreeSet
						if (ts >= nextTime) {
							newMapFrom.put(nextTime - timeVar, valuesSumFrom);
							newMapTo.put(nextTime - timeVar, valuesSumTo);
							list2.add(new TrafficSummerizedObject(nextTime - timeVar, valuesSumFrom, valuesSumTo));
							nextTime = ts + timeVar;
							valuesSumFrom = 0l;
							valuesSumTo = 0l;
						}
						valuesSumFrom += map.get(ts).valueFrom;
						valuesSumTo += map.get(ts).valueTo;
					}
					newMapFrom.put(nextTime - timeVar, valuesSumFrom);
					newMapTo.put(nextTime - timeVar, valuesSumTo);
					list2.add(new TrafficSummerizedObject(nextTime - timeVar, valuesSumFrom, valuesSumTo));
					dataset = createDataset(list2, divisor);

				} else {
					dataset = createDataset(list, divisor);

				}
				unit = yLable;
				// The arithmetic is done in long before the value is stored as a double, so it
				// keeps three truncated decimals. For example, 1536 bytes with divisor 1024 gives
				// 1536000 / 1024 = 1500, which getFromSum shows as 1.5.
				fromSum = fromSumBuffer * 1000 / divisor;
				toSum = toSumBuffer * 1000 / divisor;
				totalSum = fromSum + toSum;
				chart = createXYChart(dataset, yLable);
				createChartImg();
			}
		}
	}

	/**
	 * createDataset always adds two series, so any dataset it builds sets data to true here.
	 */
	private JFreeChart createXYChart(XYDataset dataset, String yLable) {

		if (dataset.getSeriesCount() > 0) {
			data = true;
		}
		JFreeChart chart = ChartFactory.createTimeSeriesChart(
				LanguageUtil.getBundleString("trafficSummerized.head"),
				LanguageUtil.getBundleString("trafficSummerized.date"), yLable, dataset, true, true,
				false);
		chart.setBackgroundPaint(Color.white);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		return chart;
	}

	public void createChartImg() {
		// Renders the chart at 1100 by 450 for the page; exportAction uses the same size for the
		// spreadsheet picture.
		imageChart = Charting.createChartUrlWithImageMap(chart, 1100, 450);
	}

	private XYDataset createDataset(List<TrafficSummerizedObject> list, long divisor) {
		TimeSeries from = createTimeSeries(list, LanguageUtil.getBundleString("trafficSummerized.from"),
				true, divisor);
		TimeSeries to = createTimeSeries(list, LanguageUtil.getBundleString("trafficSummerized.to"),
				false, divisor);

		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(from);
		dataset.addSeries(to);
		return dataset;
	}

	/**
	 * from selects which side of each point is read, so one method serves both the outgoing and
	 * the incoming series.
	 */
	private TimeSeries createTimeSeries(List<TrafficSummerizedObject> listTrafficSummerizedObject, String name,
			boolean from, long divisor) {

		TimeSeries ts = new TimeSeries(name);

		try {
			for (TrafficSummerizedObject list : listTrafficSummerizedObject) {

				long timestamp = list.getTimestamp();
				long value;
				if (from) {
					value = list.getValueFrom();
				} else {
					value = list.getValueTo();
				}
				// Multiplying by 100 before the long division and dividing by 100.0 after keeps
				// two truncated decimals. For example, 1536 bytes with divisor 1024 gives 153600 /
				// 1024 = 150, plotted as 1.5.
				value *= 100;
				value /= divisor;
				double valueBuffer = (double) value;
				valueBuffer /= 100;
				Date date = new Date(timestamp);
				ts.add(new TimeSeriesDataItem(new Millisecond(date), valueBuffer));
			}
		} catch (Exception ex) {
			log.error("runs into: ", ex);
		}
		return ts;
	}

	/**
	 * Uses the sorted union of timestamps from both sides. A timestamp present in only one series
	 * gets 0 for the other, so the result is ascending and has one entry per distinct timestamp.
	 */
	private List<TrafficSummerizedObject> getList(List<List> from, List<List> to) {
		Map<Long, Long> mapFrom = getMap(from);
		Map<Long, Long> mapTo = getMap(to);
		List<TrafficSummerizedObject> list = new ArrayList<TrafficSummerizedObject>();
		TreeSet<Long> timestamps = new TreeSet<Long>(mapFrom.keySet());
		timestamps.addAll(mapTo.keySet());
		for (long timestamp : timestamps) {
			Long valueFrom = mapFrom.get(timestamp);
			Long valueTo = mapTo.get(timestamp);
			list.add(new TrafficSummerizedObject(timestamp, valueFrom == null ? 0l : valueFrom,
					valueTo == null ? 0l : valueTo));
		}
		return list;
	}

	/**
	 * Each row must hold a Long timestamp at index 0 and a Long value at index 1, or the casts
	 * throw. A repeated timestamp keeps the later row's value.
	 */
	private Map<Long, Long> getMap(List<List> series) {
		Map<Long, Long> map = new HashMap<Long, Long>();
		for (List listBuffer : series) {
			long timestamp = (Long) listBuffer.get(0);
			long value = (Long) listBuffer.get(1);
			map.put(timestamp, value);

		}
		return map;
	}

	private class TrafficSummerizedObject {
		long timestamp;
		long valueFrom;
		long valueTo;

		public TrafficSummerizedObject(long timestamp, long valueFrom, long valueTo) {
			super();
			this.timestamp = timestamp;
			this.valueFrom = valueFrom;
			this.valueTo = valueTo;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public long getValueFrom() {
			return valueFrom;
		}

		public void setValueFrom(long valueFrom) {
			this.valueFrom = valueFrom;
		}

		public long getValueTo() {
			return valueTo;
		}

		public void setValueTo(long valueTo) {
			this.valueTo = valueTo;
		}

		/**
		 * The integer division is done before the division by 100.0, so it truncates to two
		 * decimals. With valueTo 1 and valueFrom 2 it gives 10000 / 3 = 3333, returned as 33.33;
		 * if both are zero the result is 0.
		 */
		public double getValueToPercent() {
			if (valueTo + valueFrom == 0) {
				return 0;
			}
			double value = valueTo * 10000 / (valueTo + valueFrom) / 100.0;
			return value;
		}

		public double getValueFromPercent() {
			if (valueTo + valueFrom == 0) {
				return 0;
			}
			double value = valueFrom * 10000 / (valueTo + valueFrom) / 100.0;
			return value;
		}
	}

	public List<Long> getUnitIds() {
		return unitIds;
	}

	public void setUnitIds(List<Long> unitIds) {
		this.unitIds = unitIds;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	public Map<Long, TrafficSummerizedObject> getMap() {
		return map;
	}

	public void setMap(Map<Long, TrafficSummerizedObject> map) {
		this.map = map;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public ImagemapChart getImageChart() {
		return imageChart;
	}

	public void setImageChart(ImagemapChart imageChart) {
		this.imageChart = imageChart;
	}

	public String backAction() {
		return SessionController.getParentView();
	}

	/**
	 * called by the ui to get the title of the page
	 * 
	 * @return Title
	 */
	public String getHeading() {
		return LanguageUtil.getBundleString("trafficSummerized.head");
	}

	/**
	 * export the option data to excel, add data add pic
	 * 
	 * @throws Exception
	 */
	public void exportAction() throws Exception {
		// The first sheet holds the table and the sum block; the second holds only the chart
		// picture, anchored at its top-left cell.
		Workbook wb = new XSSFWorkbook();
		Sheet sheet1 = wb.createSheet();
		addData(wb, sheet1);
		resizeColumns(sheet1);

		Sheet sheet2 = wb.createSheet();

		Drawing drawing = sheet2.createDrawingPatriarch();

		// Needs a chart from a successful createContent; with no chart built, this line throws.
		byte[] img = ChartUtilities.encodeAsPNG(chart.createBufferedImage(1100, 450));

		int pictureIdx = wb.addPicture(img, Workbook.PICTURE_TYPE_JPEG);
		Picture pict;
		CreationHelper helper = wb.getCreationHelper();

		ClientAnchor anchor = helper.createClientAnchor();
		anchor.setCol1(0);
		anchor.setRow1(0);

		pict = drawing.createPicture(anchor, pictureIdx);

		// Resizing to the picture's own size makes the image span as many cells as its pixel
		// dimensions need.
		pict.resize();

		ByteArrayOutputStream excelStream = new ByteArrayOutputStream();
		try {
			wb.write(excelStream);
		} catch (Exception e) {
			log.error("Runs into", e);
		}
		// A write failure is only logged, so the download still goes out with whatever bytes were
		// written.
		exportDownload(fileName, excelStream.toByteArray());

	}

	/**
	 * Downloads the data as excel-file
	 * 
	 * @param filename
	 * @param data
	 */
	private void exportDownload(String filename, byte[] data) {
		// The bytes are streamed only when the JSF response is a servlet response. In every case
		// the view is saved and the response marked complete, so JSF renders no page after this.
		FacesContext facesContext = RtsUtil.getContext();
		Object response = facesContext.getExternalContext().getResponse();
		if (response instanceof HttpServletResponse) {
			HttpServletResponse servletResponse = (HttpServletResponse) response;
			servletResponse.setContentType("application/x-excel");
			servletResponse.setContentLength(data.length);
			servletResponse.setHeader("Expires", "0");
			servletResponse.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
			servletResponse.setHeader("Pragma", "public");
			servletResponse.setHeader("Content-disposition", "attachment;filename=" + filename);
			try {
				ServletOutputStream outputStream = servletResponse.getOutputStream();
				outputStream.write(data);
				outputStream.close();
			} catch (Exception e) {
				log.error("Error writing exported table to stream.");
			}
		}
		facesContext.getApplication().getStateManager().saveView(facesContext);
		facesContext.responseComplete();
	}

	private void addData(Workbook wb, Sheet sheet) {
		int i = excelDataStartIndex + 1;
		Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();

		// The header row has ten entries. The null at index 6 creates an empty cell, and the last
		// three label the sum block that addSumData writes into columns 7 to 9.
		data.put(excelDataStartIndex, new Object[] { "Date", "Total Traffic(" + unit + ")",
				"Traffic From Device(" + unit + ")", "Traffic To Device(" + unit + ")",
				"Traffic From Device (%)", "Traffic To Device (%)", null, "", "Value", "in %" });

		List<Long> timestamps = new ArrayList<Long>(map.keySet());
		Collections.sort(timestamps);
		for (long timestampBuffer : timestamps) {
			TrafficSummerizedObject obj = map.get(timestampBuffer);
			// The same two-decimal scaling as in createTimeSeries, so the sheet values match the
			// chart's y values.
			double valueFrom = obj.getValueFrom() * 100 / divisor;
			valueFrom /= 100;
			double valueTo = obj.getValueTo() * 100 / divisor;
			valueTo /= 100;
			double valueTotal = valueFrom + valueTo;
			double valueFromPercent = obj.getValueFromPercent();
			double valueToPercent = obj.getValueToPercent();
			String time = DateUtil.getDatestring4Timestamp(timestampBuffer);
			data.put(i, new Object[] { time, valueTotal, valueFrom, valueTo, valueFromPercent, valueToPercent });
			i++;
		}
		List<Integer> keyList = new ArrayList<Integer>(data.keySet());
		Collections.sort(keyList);

		Object[] objArr;
		int rownum = excelDataStartIndex;
		int b = 0;
		// b counts string cells across the whole sheet. Only the first six header labels get the
		// bold style; the labels from column 7 on and every date string get the plain style.
		for (Integer key : keyList) {
			Row row = sheet.createRow(rownum++);
			objArr = data.get(key);
			int cellnum = 0;
			for (Object obj : objArr) {
				Cell cell = row.createCell(cellnum++);
				if (obj instanceof Integer) {
					cell.setCellValue((Integer) obj);
					setStyle(wb, cell);
				} else if (obj instanceof String) {
					cell.setCellValue((String) obj);
					if (b < cells) {
						setStyleHead(wb, cell);
						b++;
					} else {
						setStyle(wb, cell);
					}
				} else if (obj instanceof Double) {
					cell.setCellValue((Double) obj);
					setStyle(wb, cell);
				} else if (obj instanceof Long) {
					cell.setCellValue((Long) obj);
					setStyle(wb, cell);
				}

			}
		}
		addSumData(wb, sheet);

	}

	/**
	 * Writes a three-row block into columns 7 to 9 of rows 1 to 3. It reuses rows that addData
	 * already created, whose cells end at column 5, and creates a row only when the table is
	 * shorter.
	 */
	public void addSumData(Workbook wb, Sheet sheet) {
		Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();
		data.put(excelDataStartIndex + 1, new Object[] { "Total Events", getTotalSum(), "100%" });
		data.put(excelDataStartIndex + 2, new Object[] { "From Device", getFromSum(), getFromSumPro() });
		data.put(excelDataStartIndex + 3, new Object[] { "To Device", getToSum(), getToSumPro() });
		List<Integer> keyList = new ArrayList<Integer>(data.keySet());
		Object[] objArr;
		// b starts again at zero here, and the block holds exactly six strings, so every string in
		// it gets the bold style.
		int b = 0;
		int rowN = 1;
		for (Integer key : keyList) {
			sheet.autoSizeColumn(7);
			Row row = sheet.getRow(rowN) != null ? sheet.getRow(rowN) : sheet.createRow(rowN);
			rowN++;
			objArr = data.get(key);
			int cellnum = 7;
			for (Object obj : objArr) {
				Cell cell = row.createCell(cellnum++);
				if (obj instanceof Integer) {
					cell.setCellValue((Integer) obj);
					setStyle(wb, cell);
				} else if (obj instanceof String) {
					cell.setCellValue((String) obj);
					if (b < cells) {
						setStyleHead(wb, cell);
						b++;
					} else {
						setStyle(wb, cell);
					}
				} else if (obj instanceof Double) {
					cell.setCellValue((Double) obj);
					setStyle(wb, cell);
				} else if (obj instanceof Long) {
					cell.setCellValue((Long) obj);
					setStyle(wb, cell);
				}
			}
		}
	}

	public double getTotalSum() {
		return totalSum / 1000;
	}

	public double getToSum() {
		return toSum / 1000;
	}

	public double getFromSum() {
		return fromSum / 1000;
	}

	/**
	 * Divides the scaled sums, so the factor of 1000 cancels. For example, fromSum 1500 and
	 * totalSum 2000 give "75.00 %", formatted with the default locale's decimal sign.
	 */
	public String getFromSumPro() {
		return new DecimalFormat("0.00").format(fromSum / totalSum * 100) + " %";
	}

	public String getToSumPro() {
		return new DecimalFormat("0.00").format(toSum / totalSum * 100) + " %";
	}

	/**
	 * Each call adds a new bold, thin-bordered style and font to the workbook for the given cell.
	 */
	private void setStyleHead(Workbook wb, Cell cell) {
		CellStyle style = wb.createCellStyle();

		XSSFFont font = (XSSFFont) wb.createFont();
		font.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
		style.setFont(font);

		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setBorderBottom(CellStyle.BORDER_THIN);

		cell.setCellStyle(style);
	}

	/**
	 * Like setStyleHead but with a normal-weight font.
	 */
	private void setStyle(Workbook wb, Cell cell) {
		CellStyle style = wb.createCellStyle();

		XSSFFont font = (XSSFFont) wb.createFont();
		style.setFont(font);

		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setBorderBottom(CellStyle.BORDER_THIN);

		cell.setCellStyle(style);
	}

	/**
	 * Auto-sizes only the table columns 0 to 5; addSumData sizes column 7 itself.
	 */
	private void resizeColumns(Sheet sheet) {
		for (int columnIndex = 0; columnIndex < cells; columnIndex++) {
			sheet.autoSizeColumn(columnIndex);
		}
	}
}
