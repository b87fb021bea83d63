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
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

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

/**
 * Shows a time series chart for limit fulfillment.
 * 
 */

public class TransmissionDelayLimitFulfillBean extends DataBean implements ILifeCycleAware, Updateable {
	private List<Long> unitIds;
	private long startDate;
	private long endDate;
	int idBoarder;
	private static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory
			.getLog(TransmissionDelayLimitFulfillBean.class);
	private Map<Integer, Integer> monitoringKeysCategoryMap = new HashMap<Integer, Integer>();
	private List<Integer> categorySet;
	private List<Integer> keysSmaller = new ArrayList<Integer>();
	private List<Integer> keysBigger = new ArrayList<Integer>();
	private JFreeChart chart = null;
	private boolean data = false;
	private ImagemapChart imageChart;

	// Excel Values
	private String fileName = "TransmissionDelayLimitFulfill.xlsx";
	private int cells = 6;
	private int excelDataStartIndex = 0;
	private DecimalFormat df = new DecimalFormat("#.##");

	private double totalSum = 0;
	private double totalBig = 0;
	private double totalSmall = 0;

	Map<Long, LimitFulfillObject> map;

	MonitoringKeyDefn key;

	@Override
	public void onPageLoad() {
	}

	@Override
	public void initialize() {
	}

	/**
	 * Sets units and date for which the data is to be displayed.
	 * 
	 * @param unitIds
	 *            ids of the units to display
	 * @param startDate
	 *            - start date for which to export
	 * @param endDate
	 *            - end date
	 * @param idBoarder
	 *            the border key by which the keys are split
	 */
	public void setContent(List<Long> unitIds, long startDate, long endDate, int idBoarder) {
		this.unitIds = unitIds;
		this.startDate = startDate;
		this.endDate = endDate;
		this.idBoarder = idBoarder;
		// Loading starts immediately, so all four fields must be set before createContent runs.
		createContent();
	}

	/**
	 * Create a XYChart and a Dataset
	 * 
	 */
	private void createContent() {
		if (unitIds == null || unitIds.isEmpty()) {
			data = false;
		} else {
			init();

			List<List> smallerSeries = AdminMonitoringAccess.getTransmissionDelayLimitFulfill(startDate, endDate,
					unitIds, keysSmaller);
			List<List> biggerSeries = AdminMonitoringAccess.getTransmissionDelayLimitFulfill(startDate, endDate,
					unitIds, keysBigger);

			// Both series must have rows. If either is empty, no chart is built and data stays
			// false, even when the other series has values.
			if (smallerSeries == null || smallerSeries.isEmpty() || biggerSeries == null || biggerSeries.isEmpty()) {
				data = false;
			} else {
				List<LimitFulfillObject> list = getList(smallerSeries, biggerSeries);

				map = new HashMap<Long, LimitFulfillObject>();

				for (LimitFulfillObject obj : list) {
					map.put(obj.getTimestamp(), obj);
					// The lookup returns obj itself, which was just put. Counts are summed as
					// doubles, which stays exact while totals are below 2^53.
					totalBig += (double) map.get(obj.timestamp).valuebig;
					totalSmall += (double) map.get(obj.timestamp).valuesmall;
					totalSum += (double) (map.get(obj.timestamp).valuebig + map.get(obj.timestamp).valuesmall);
				}

				// Create DataSet
				XYDataset dataset = createDataset(list);

				// Create Chart
				chart = createXYChart(dataset);

				// Create the chart image
				createChartImg();
			}
		}
	}

	/**
	 * Creates dataset based on the given list.
	 * 
	 * @param list
	 *            - the list used for the data series
	 * @return the created dataset
	 */
	private XYDataset createDataset(List<LimitFulfillObject> list) {
		key = AdminMonitoringAccess.getMonitoringKeyDefnById(idBoarder);

		// Create time series for valuesmall
		TimeSeries small = createTimeSeries(list, LanguageUtil.getBundleString("transmissionDelayLimitFulfill.smallSeries") + " " + key.getName() + key.getUnit(), true);

		// Create time series for valuebig
		TimeSeries big = createTimeSeries(list, LanguageUtil.getBundleString("transmissionDelayLimitFulfill.bigSeries") + " " + key.getName() + key.getUnit(), false);

		// Adds the two dataseries to the dataset
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		// The big series is added first, so it is series 0 and takes the first colour and legend
		// entry.
		dataset.addSeries(big);
		dataset.addSeries(small);

		return dataset;
	}

	/**
	 * Creates a time series for the given name using the given list of data.
	 * 
	 * @param listLimitFulfillObject
	 *            list with items
	 * @param name
	 *            name of the series
	 * @param small
	 *            whether to use the small or the big value percentages
	 * @return time series for the data
	 */
	private TimeSeries createTimeSeries(List<LimitFulfillObject> listLimitFulfillObject, String name,
			boolean small) {
		TimeSeries ts = new TimeSeries(name);
		// The whole loop sits in one try. If TimeSeries.add throws, the series keeps only the
		// points added before the failure. Timestamps come from map keys, so each is unique at
		// millisecond precision.
		try {
			// Create the time series using LimitFulfillObject objects
			for (LimitFulfillObject list : listLimitFulfillObject) {
				long timestamp = list.getTimestamp();
				double value;
				if (small) {
					value = list.getValuesmallPercent();
				} else {
					value = list.getValuebigPercent();
				}
				// Millisecond interprets the date in the default time zone.
				Date date = new Date(timestamp); //when parsig a timestamp, a Date-Object is needed
				ts.add(new TimeSeriesDataItem(new Millisecond(date), value));
			}
		} catch (Exception ex) {
			log.error("runs into: ", ex);
		}
		return ts;
	}

	/**
	 * Creates XYChart that will be used for the image.
	 * 
	 * @param dataset
	 *            - dataset used for the chart
	 * @return the chart
	 */

	private JFreeChart createXYChart(XYDataset dataset) {
		// createDataset always adds two series, so a chart built here always sets data to true.
		if (dataset.getSeriesCount() > 0) {
			data = true;
		}
		// Create the chart
		JFreeChart chart = ChartFactory.createTimeSeriesChart(
				LanguageUtil.getBundleString("transmissionDelayLimitFulfill.head"), LanguageUtil.getBundleString("transmissionDelayLimitFulfill.date"),
				LanguageUtil.getBundleString("transmissionDelayLimitFulfill.percent"), dataset, true, true, false);

		// Set background Color
		chart.setBackgroundPaint(Color.white);

		// Customizes the plot
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);

		// More space for y axes label
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);

		return chart;
	}

	/**
	 * initialize the keylists
	 */
	private void init() {
		getMonitoringKeysCategoryMap();
		categorySet = new ArrayList<Integer>(monitoringKeysCategoryMap.keySet());
		Collections.sort(categorySet);
		initKeys(idBoarder);
	}

	/**
	 * get the MonitoringKeysCategoryMap
	 */
	private void getMonitoringKeysCategoryMap() {
		TransmissionDelayHandling handling = new TransmissionDelayHandling();
		monitoringKeysCategoryMap = handling.getMonitoringKeysCategoryMap();
	}

	/**
	 * Splits the key categories by classifying them into small and big keys, based on the border parameter.
	 * 
	 * @param idBoarder
	 *            the boarder key by which to split
	 */
	private void initKeys(int idBoarder) {
		// Categories are walked in ascending order. Every key up to and including the one equal to
		// idBoarder goes to keysSmaller and all later keys go to keysBigger. If no key matches
		// idBoarder, every key lands in keysSmaller and keysBigger stays empty.
		boolean smaller = true;
		for (Integer category : categorySet) {
			if (smaller) {
				if (monitoringKeysCategoryMap.get(category) == idBoarder) {
					smaller = false;
				}
				keysSmaller.add(monitoringKeysCategoryMap.get(category));
			} else {
				keysBigger.add(monitoringKeysCategoryMap.get(category));
			}
		}
	}

	/**
	 * Creates the chart url
	 */
	public void createChartImg() {
		// Uses the same 1100 x 450 size as the image embedded in the Excel export.
		imageChart = Charting.createChartUrlWithImageMap(chart, 1100, 450);
	}

	// ////////////////////////////////////////////////////
	// Backing Bean properties
	/**
	 * Simply remember the action that was clicked before (and returned for navigation).
	 * 
	 * @return the parent view's ID.
	 */
	public String backAction() {
		return SessionController.getParentView();
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	public ImagemapChart getImageChart() {
		return imageChart;
	}

	public void setImageChart(ImagemapChart imageChart) {
		this.imageChart = imageChart;
	}

	public String getHeading() {
		return LanguageUtil.getBundleString("transmissionDelayLimitFulfill.head");
	}

	/**
	 * Creates a list of LimitFulfillObjects from the given lists
	 * 
	 * @param smallerSeries
	 *            first list
	 * @param biggerSeries
	 *            second list
	 * 
	 * @return the combined list
	 */
	private List<LimitFulfillObject> getList(List<List> smallerSeries, List<List> biggerSeries) {
		Map<Long, Long> mapSmall = getMap(smallerSeries);
		Map<Long, Long> mapBig = getMap(biggerSeries);
		List<LimitFulfillObject> list = new ArrayList<LimitFulfillObject>();

		// Only timestamps present in the smaller series become points. A timestamp missing from
		// the bigger series counts as 0 there, and one present only in the bigger series is
		// dropped.
		for (long timestamp : mapSmall.keySet()) {
			list.add(new LimitFulfillObject(timestamp, mapSmall.get(timestamp),
					mapBig.containsKey(timestamp) ? mapBig.get(timestamp) : 0L));
		}
		return list;
	}

	/**
	 * Creates a map from the given list.
	 * 
	 * @param series
	 *            list with timestamps and values
	 * 
	 * @return the generated map
	 */
	private Map<Long, Long> getMap(List<List> series) {
		Map<Long, Long> map = new HashMap<Long, Long>();

		// Each row must hold the timestamp at index 0 and the value at index 1, both as Long, or
		// the cast fails. For a repeated timestamp the last row wins.
		for (List listBuffer : series) {
			long timestamp = (Long) listBuffer.get(0);
			long value = (Long) listBuffer.get(1);
			map.put(timestamp, value);
		}
		return map;
	}

	/**
	 * Encapsulates the information used by this bean.
	 * 
	 */
	private class LimitFulfillObject {

		// Key information
		long timestamp;
		long valuesmall;
		long valuebig;

		public LimitFulfillObject(long timestamp, long valuesmall, long valuebig) {
			this.timestamp = timestamp;
			this.valuesmall = valuesmall;
			this.valuebig = valuebig;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public long getValuesmall() {
			return valuesmall;
		}

		public void setValuesmall(long valuesmall) {
			this.valuesmall = valuesmall;
		}

		public long getValuebig() {
			return valuebig;
		}

		public void setValuebig(long valuebig) {
			this.valuebig = valuebig;
		}

		public double getValuebigPercent() {
			if (valuebig + valuesmall == 0) {
				return 0.00;
			}
			// Integer division truncates to two decimals before scaling back. With big 1 and small
			// 2, 10000 / 3 = 3333 gives 33.33 and the small side gives 66.66, so the two shares
			// can sum to less than 100. A zero total returns 0 for both.
			double value = ((valuebig * 10000) / (valuebig + valuesmall)) / 100.0;
			return value;
		}

		public double getValuesmallPercent() {
			if (valuebig + valuesmall == 0) {
				return 0.00;
			}
			double value = ((valuesmall * 10000) / (valuebig + valuesmall)) / 100.0;
			return value;
		}
	}

	/**
	 * Generates the excel file for exporting.
	 * 
	 * @throws Exception
	 */
	public void exportAction() throws Exception {
		// Create a new Workbook
		Workbook wb = new XSSFWorkbook();

		// DataSheet
		Sheet sheet1 = wb.createSheet();
		// Needs a prior successful setContent, since map, key and chart are only set once both
		// series held rows.
		addData(wb, sheet1);
		resizeColumns(sheet1);

		// ChartSheet
		Sheet sheet2 = wb.createSheet();

		// Create drawing instance
		Drawing drawing = sheet2.createDrawingPatriarch();

		// get Image
		byte[] img = ChartUtilities.encodeAsPNG(chart.createBufferedImage(1100, 450)); // TODO: Eventuell sinnvolle size
																						// dynamisch berechnen.
		int pictureIdx = wb.addPicture(img, Workbook.PICTURE_TYPE_JPEG);

		CreationHelper helper = wb.getCreationHelper();

		// use this to create the base and the size of the image
		ClientAnchor anchor = helper.createClientAnchor();

		// set the upper left corner of image to A1
		anchor.setCol1(0);
		anchor.setRow1(0);

		// create picture on the drawing using the anchor
		Picture pict = drawing.createPicture(anchor, pictureIdx);

		// resize the image automatically to its size
		// this auto-resize will cause the picture is placed on more than one
		// cell in certain cases
		pict.resize();

		ByteArrayOutputStream excelStream = new ByteArrayOutputStream();
		// A write failure is only logged. The download still goes out with whatever bytes reached
		// the stream.
		try {
			wb.write(excelStream);
		} catch (Exception e) {
			log.error("Runs into", e);
		}

		exportDownload(fileName, excelStream.toByteArray());
	}

	public long getTotalSum() {
		// Casting truncates any fractional part of the accumulated double.
		return (long) totalSum;
	}

	public long getTotalBig() {
		return (long) totalBig;
	}

	public long getTotalSmall() {
		return (long) totalSmall;
	}

	public String getTotalBigP() {
		// When totalSum is 0 the division is 0 / 0, which yields NaN before formatting.
		return new DecimalFormat("0.00").format(totalBig / (totalSum / 100.0));
	}

	public String getTotalSmallP() {
		return new DecimalFormat("0.00").format(totalSmall / (totalSum / 100.0));
	}

	public MonitoringKeyDefn getKey() {
		return key;
	}

	/**
	 * Helper method for exporting data into the xls file.
	 * 
	 * @param wb
	 *            - the workbook to use
	 * @param sheet
	 *            - the sheet to add the data to
	 */
	private void addData(Workbook wb, Sheet sheet) {
		int i = excelDataStartIndex + 1;

		Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();

		data.put(excelDataStartIndex, new Object[] { "Date", "Total Events", "Events > " + this.key.getName() + this.key.getUnit(), "Events < " + this.key.getName() + this.key.getUnit(), "Events > " + this.key.getName() + this.key.getUnit() + " (%)",
				"Events < " + this.key.getName() + this.key.getUnit() + " (%)", null, "", "Value", "in %" });

		// Order timestamps
		List<Long> timestamps = new ArrayList<Long>(map.keySet());
		Collections.sort(timestamps);

		for (long timestampBuffer : timestamps) {

			LimitFulfillObject obj = map.get(timestampBuffer);
			long valueBig = obj.getValuebig();
			long valueSmall = obj.getValuesmall();
			long valueTotal = valueSmall + valueBig;
			double valueBigPercent = obj.getValuebigPercent();
			double valueSmallPercent = obj.getValuesmallPercent();

			String time = DateUtil.getDatestring4Timestamp(timestampBuffer);

			data.put(i, new Object[] { time, valueTotal, valueBig, valueSmall, valueBigPercent, valueSmallPercent });
			i++;

		}

		List<Integer> keyList = new ArrayList<Integer>(data.keySet());
		Collections.sort(keyList);

		int rownum = excelDataStartIndex;
		int b = 0;

		for (Integer key : keyList) {
			Row row = sheet.createRow(rownum++);
			Object[] objArr = data.get(key);
			int cellnum = 0;
			for (Object obj : objArr) {
				Cell cell = row.createCell(cellnum++);
				if (obj instanceof Integer) {
					cell.setCellValue((Integer) obj);
					setStyle(wb, cell);
				} else if (obj instanceof String) {
					cell.setCellValue((String) obj);
					// Only the first six strings get the bold header style, which are the six
					// header titles. The trailing header strings and every date string in the data
					// rows get the plain style.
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

		// Must run after the data rows exist. It reuses rows 1 to 3 and writes into columns 7 to 9
		// of them, whereas addData creates its rows fresh and would replace a summary written
		// earlier.
		addSumData(wb, sheet);
	}

	public void addSumData(Workbook wb, Sheet sheet) {
		Map<Integer, Object[]> data = new HashMap<Integer, Object[]>();

		data.put(excelDataStartIndex + 1, new Object[] { "Total Events", getTotalSum(), "100%" });
		data.put(excelDataStartIndex + 2, new Object[] { "Events > " + this.key.getName() + this.key.getUnit(), getTotalBig(), "" + getTotalBigP() + "%" });
		data.put(excelDataStartIndex + 3, new Object[] { "Events < " + this.key.getName() + this.key.getUnit(), getTotalSmall(), "" + getTotalSmallP() + "%" });

		List<Integer> keyList = new ArrayList<Integer>(data.keySet());
		int b = 0;
		// Summary rows start at row 1 regardless of excelDataStartIndex. A missing row is created
		// when there are fewer than three data rows.
		int rowN = 1;

		for (Integer key : keyList) {
			sheet.autoSizeColumn(7);
			Row row = sheet.getRow(rowN) != null ? sheet.getRow(rowN) : sheet.createRow(rowN);
			rowN++;
			Object[] objArr = data.get(key);
			int cellnum = 7;
			for (Object obj : objArr) {
				Cell cell = row.createCell(cellnum++);
				if (obj instanceof Integer) {
					cell.setCellValue((Integer) obj);
					setStyle(wb, cell);
				} else if (obj instanceof String) {
					cell.setCellValue((String) obj);
					// The summary holds exactly six strings, a label and a percentage per row, so
					// all of them are bold. The counts stay plain.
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

	/**
	 * Downloads the data encapsulated in the content container.
	 * 
	 * @param filename
	 *            name of the file
	 * @param data
	 *            data
	 */
	private void exportDownload(String filename, byte[] data) {
		FacesContext facesContext = RtsUtil.getContext();
		Object response = facesContext.getExternalContext().getResponse();
		if (response instanceof HttpServletResponse) {
			HttpServletResponse servletResponse = (HttpServletResponse) response;
			servletResponse.setContentType("application/x-excel");
			servletResponse.setContentLength(data.length);
			servletResponse.setHeader("Expires", "0");
			servletResponse.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
			servletResponse.setHeader("Pragma", "public");
			// The attachment disposition makes the browser save the file under fileName instead of
			// displaying it.
			servletResponse.setHeader("Content-disposition", "attachment;filename=" + filename);
			try {
				ServletOutputStream outputStream = servletResponse.getOutputStream();
				outputStream.write(data);
				outputStream.close();
			} catch (Exception e) {
				log.error("Error writing exported table to stream.");
			}
		}
		// Marks the response as finished so JSF skips rendering a page after the binary file has
		// been written. This also happens when the response is not an HttpServletResponse and
		// nothing was written.
		facesContext.getApplication().getStateManager().saveView(facesContext);
		facesContext.responseComplete();
	}

	/**
	 * Adds a style (bold, borders) to the given cell.
	 * 
	 * @param wb
	 *            workbook the getFont From
	 * @param cell
	 *            cell the style is added to
	 */
	private void setStyleHead(Workbook wb, Cell cell) {
		CellStyle style = wb.createCellStyle();
		XSSFFont font = (XSSFFont) wb.createFont();
		// A weight of 700 is bold. Each call creates a new style and font in the workbook.
		font.setBoldweight((short) 700);
		style.setFont(font);
		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setBorderBottom(CellStyle.BORDER_THIN);
		cell.setCellStyle(style);
	}

	/**
	 * Adds a style (borders) to the given cell.
	 * 
	 * @param wb
	 *            workbook the getFont From
	 * @param cell
	 *            cell the style is added to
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
	 * Automatically resizes the columns of the given sheet.
	 * 
	 * @param sheet
	 *            sheet associated with the columns
	 */
	private void resizeColumns(Sheet sheet) {

		// Only the six data columns are auto-sized here. Column 7 of the summary block is sized in
		// addSumData.
		for (int columnIndex = 0; columnIndex < cells; columnIndex++) {
			sheet.autoSizeColumn(columnIndex);
		}
	}
}
