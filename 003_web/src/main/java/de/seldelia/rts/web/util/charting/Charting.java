package de.seldelia.rts.web.util.charting;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.PerformanceIndicatorsDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.ScanmanMsgCountDTO;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.charts.ChartBase;
import de.seldelia.rts.web.util.charting.data.ChartDataSetFactory;
import de.seldelia.rts.web.util.charting.data.FragmentedStateMap;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveStandStateDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveUnitStatusDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomXYIntervalSeriesCollection;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.charting.plot.EventStatisticsXYPlot;
import de.seldelia.rts.web.util.charting.plot.FuelMeterPlot;
import de.seldelia.rts.web.util.charting.plot.InfomanMsgPiePlot;
import de.seldelia.rts.web.util.charting.plot.MeasurementXYPlot;
import de.seldelia.rts.web.util.charting.plot.NotificationPlot;
import de.seldelia.rts.web.util.charting.plot.NotificationStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.PerformanceIndicatorsBarPlot;
import de.seldelia.rts.web.util.charting.plot.PerformanceIndicatorsSpiderWebPlot;
import de.seldelia.rts.web.util.charting.plot.ProductivityXYBarPlot;
import de.seldelia.rts.web.util.charting.plot.StackedStatusPeaksIntervalXYPlot;
import de.seldelia.rts.web.util.charting.plot.StandStateProgressiveStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.Status24HoursStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.StatusCombindedXYPlot;
import de.seldelia.rts.web.util.charting.plot.StatusPiePlot;
import de.seldelia.rts.web.util.charting.plot.StatusStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.StatusSummarizedBarPlot;
import de.seldelia.rts.web.util.charting.plot.UnitStatusProgressiveStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorNotificationPiePlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorNotificationScatterPlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorNotificationStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorStatusBarPlot;
import de.seldelia.rts.web.util.charting.plot.plot3D.StatusPiePlot3D;
import de.seldelia.rts.web.util.charting.toolTip.CustomReportAuditPieChartToolTipGenerator;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.imagemap.OverLIBToolTipTagFragmentGenerator;
import org.jfree.chart.imagemap.StandardURLTagFragmentGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.general.ValueDataset;
import org.jfree.data.time.TimeTableXYDataset;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.util.TableOrder;
import org.joda.time.Interval;
import org.w3c.dom.DOMImplementation;

/**
 * The Class Charting.
 *
 *
 */
public class Charting {

	/** The Logger. */
	private static final Log log = LogFactory.getLog(Charting.class);

	/**
	 * Creates the measurement line charts.
	 *
	 * @param dataList the data list
	 * @param beginTime the begin time
	 * @param endTime the end time
	 * @return the j free chart
	 */
	public static JFreeChart createMeasurementLineCharts(List<MeasurementDTO> dataList, long beginTime, long endTime) {
		XYSeriesCollection dataset = ChartDataSetFactory.createMeasurementXYDataset(dataList);
		MeasurementXYPlot plot = new MeasurementXYPlot(dataset, dataList, beginTime, endTime);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the bar chart.
	 *
	 * @param dto The DataSet
	 * @return chart
	 */
	public static JFreeChart createBarChart(StateDTOList dto) {
		ChartBase chart = null;

		// A null input yields a null chart. Callers must handle null before rendering;
		// createChartUrlWithImageMap already returns null for it.
		if (dto != null) {
			CategoryDataset dataset = ChartDataSetFactory.createStatusSummarizedCategoryDataSet(dto);
			StatusSummarizedBarPlot plot = new StatusSummarizedBarPlot(dataset, false);
			chart = new ChartBase(plot);
		}
		return chart;
	}

	/**
	 * Creates the bar chart.
	 *
	 * @param dto The DataSet
	 * @param showLegend show legend?
	 * @return chart
	 */
	public static JFreeChart createBarChart(StateDurationsDTO dto, boolean showLegend) {
		ChartBase chart = null;

		if (dto != null) {
			CategoryDataset dataset = ChartDataSetFactory.createStatusSummarizedCategoryDataSet(dto);
			StatusSummarizedBarPlot plot = new StatusSummarizedBarPlot(dataset, false);
			chart = new ChartBase(plot);
			if (!showLegend) {
				// JFreeChart keeps the legend as a subtitle. Replacing the list with an empty one
				// removes the legend, and any other subtitles with it.
				chart.setSubtitles(new ArrayList<>());			
			}
		}
		return chart;
	}

	/**
	 * Creates the bar chart.
	 *
	 * @param list The DataSet
	 * @return the j free chart
	 */
	public static JFreeChart createBarChart(StatusDurationsDTOList list) {
		ChartBase chart = null;
		// Unlike the other overloads, this one has no null guard, so the list must not be null.
		CategoryDataset dataset = ChartDataSetFactory.createStatusSummarizedCategoryDataSet(list);
		StatusSummarizedBarPlot plot = new StatusSummarizedBarPlot(dataset, false);
		chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the operations bar chart.
	 *
	 * @param dto The DataSet
	 * @return j free chart
	 */
	public static JFreeChart createOperationsBarChart(StateDTOList dto) {

		ChartBase chart = null;

		if (dto != null) {
			CategoryDataset dataset = ChartDataSetFactory.createSummarizedOperationsCategoryDataSet(dto);
			StatusSummarizedBarPlot plot = new StatusSummarizedBarPlot(dataset, true);
			chart = new ChartBase(plot);
		}
		return chart;

	}

	/**
	 * Creates the pie chart.
	 *
	 * @param dto The DataSet
	 * @param showLegend show the legend or not
	 * @return the j free chart
	 */
	public static JFreeChart createPieChart(StateDurationsDTO dto, boolean showLegend) {
		ChartBase chart = null;

		if (dto != null) {
			DefaultPieDataset dataset = ChartDataSetFactory.createStatusSummarizedPieDataSet(dto);
			PiePlot plot = null;

			// A global configuration flag chooses between the 3D and the flat pie plot. Both
			// receive the same dataset and flag.
			if (RtsConfig.configuration.presentation.charts.global.enable3D) {
				plot = new StatusPiePlot3D(dataset, false);
			} else {
				plot = new StatusPiePlot(dataset, false);
			}

			chart = new ChartBase(plot);
			if (!showLegend) {
				// An empty subtitle list drops the legend, as in createBarChart.
				chart.setSubtitles(new ArrayList<>());							
			}			
		}
		return chart;
	}

	/**
	 * Creates the history data pie chart.
	 *
	 * @param dto The DataSet
	 * @param isComparison the chart represents a comparison summary or a single summary
	 * @return the j free chart
	 */
	public static JFreeChart createPieChart(StateDTOList dto, boolean isComparison) {

		// Unlike the StateDurationsDTO overload, there is no null check here. dto is also
		// dereferenced for its state model id below.
		DefaultPieDataset dataset = ChartDataSetFactory.createHistoryDataPieDataSet(dto);
		PiePlot plot = null;

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			plot = new StatusPiePlot3D(dataset, false);
		} else {
			plot = new StatusPiePlot(dataset, false);
		}

		// Comparison charts are shown side by side, so the plot outline is hidden only for them.
		if (isComparison) {
			plot.setOutlineVisible(false);
		}

		ChartBase chart = new ChartBase(plot);
		LanguageUtil.getStateModelName(dto.getStateModelId());
		return chart;

	}

	/**
	 * Creates the operations pie chart.
	 *
	 * @param dtoList The DataSet
	 * @return the j free chart
	 */
	public static JFreeChart createOperationsPieChart(StateDTOList dtoList) {

		// dtoList must not be null; it is dereferenced for its state model id after the chart is
		// built.
		DefaultPieDataset dataset = ChartDataSetFactory.createOperationsDataPieDataSet(dtoList);
		PiePlot plot = null;

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			plot = new StatusPiePlot3D(dataset, true);
		} else {
			plot = new StatusPiePlot(dataset, true);
		}

		ChartBase chart = new ChartBase(plot);
		LanguageUtil.getStateModelName(dtoList.getStateModelId());
		return chart;
	}

	/**
	 * Create a Pie Chart of the results for the
	 * Infroman Message Statistics
	 *
	 * @param list of InformanMsgCounts
	 * @return a Pie Chart
	 */
	public static JFreeChart createInfomanMsgTypeCountPieChart(List<ScanmanMsgCountDTO> list) {

		DefaultPieDataset dataset = ChartDataSetFactory.createInfomanMsgTypeCountPieDataset(list);
		PiePlot plot = null;

		plot = new InfomanMsgPiePlot(dataset);
		ChartBase chart = new ChartBase(plot);
		return chart;

	}

	/**
	 * Creates the report audit pie chart.
	 *
	 * @param dataset the dataset
	 * @param chartTitle the chart title
	 * @param isDuration indicator to distinguish between {@link StatusDurationsDTOList} and {@link StatusPeaksDTOList}
	 * @return the j free chart
	 */
	public static JFreeChart createReportAuditPieChart(DefaultPieDataset dataset, String chartTitle, boolean isDuration) {
		PiePlot plot = new PiePlot(dataset);
		// isDuration selects how the tooltip formats slice values: durations for
		// StatusDurationsDTOList data, counts for StatusPeaksDTOList data.
		plot.setToolTipGenerator(new CustomReportAuditPieChartToolTipGenerator(isDuration));
		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates the average statuts pie chart.
	 *
	 * @param list the list
	 * @return the j free chart
	 */
	public static JFreeChart createAverageStautsPieChart(StatusDurationsDTOList list) {
		DefaultPieDataset dataset = ChartDataSetFactory.createSummarizedAverageDurationsPieDataset(list);
		PiePlot plot = null;

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			plot = new StatusPiePlot3D(dataset, false);
		} else {
			plot = new StatusPiePlot(dataset, false);
		}

		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Calculate the Time portion depending on the time range.
	 *
	 * @param interval The Interval is given by the history data query TimeInterval.
	 * @return The Time portion enum
	 */
	public static SessionController.TimeSelectionMode calculateTimePortion(Interval interval) {
		// Picks the bucket size from the interval length. 90,000,000 ms is 25 hours and 3,600,000
		// ms is 60 minutes. Both bounds are inclusive, so exactly 25 hours still gives HOUR.
		// Anything longer keeps the DAY default.
		SessionController.TimeSelectionMode timePortion = SessionController.TimeSelectionMode.DAY;

		long millis = interval.getEndMillis() - interval.getStartMillis();

		if (millis <= 90000000) {
			// if there are less then 25 hours the timeportion is summed by hour
			timePortion = SessionController.TimeSelectionMode.HOUR;
		}

		// This check must stay after the hour check so that it overrides it: a span of at most one
		// hour passes both tests and must end as MINUTE. A zero-length interval also ends as
		// MINUTE.
		if (millis <= 3600000) {
			// if there are less then 60 minutes the timeportion is summed by minute
			timePortion = SessionController.TimeSelectionMode.MINUTE;
		}

		// all other cases we use the default value which is per DAY
		return timePortion;
	}

	/**
	 * Creates a NumberAxis for the Status Chart Vertical Value Axis depending on the timeMode to display
	 * the Axis with the correct time range and value range.
	 *
	 * @param label the label
	 * @param timeMode   The timeMode to choose the start of the value range
	 * @param summarizedChart true if the axis belongs to a summarized chart
	 * @return the axis with the correct value range
	 */
	private static NumberAxis createStatusChartNumberAxis(String label, SessionController.TimeSelectionMode timeMode, boolean summarizedChart) {
		// The defaults give a DAY-scale axis from 0 to 24 with one tick per unit. They are kept
		// when timeMode is null and the selected span is longer than 25 hours.
		NumberAxis axis = new NumberAxis();
		double tickUnit = 1;
		int timeRangeUnits = 24;

		// when timeMode is null
		// get the time from the GUI to set the correct tickUnits and range
		if (timeMode == null) {
			// With no mode given, the span is read from the session's selected begin and end
			// times, not from any interval of the caller. Spans up to 25 hours and spans up to one
			// hour both end up as 0 to 60 in steps of 5. The label is never replaced in this
			// branch.
			long millis = SessionController.getSelectedEndTime() - SessionController.getSelectedBeginTime();
			if (millis <= 90000000) {
				// if there are less then 25 hours the timeportion is summed by hour
				timeRangeUnits = 60;
				tickUnit = 5.0;
			}

			if (millis <= 3600000) {
				// if there are less then 60 minutes the timeportion is summed by minute
				timeRangeUnits = 60;
				tickUnit = 5.0;

			}
		}

		// An explicit mode overrides whatever the null branch would have set. DAY restores 0 to 24
		// with a step of 1 and keeps the caller's label.
		if (timeMode == SessionController.TimeSelectionMode.DAY) {
			tickUnit = 1.0;
			timeRangeUnits = 24;
			// timeModes by HOUR and MINUTE are handled here:
		}
		if (timeMode == SessionController.TimeSelectionMode.HOUR) {
			timeRangeUnits = 60;
			tickUnit = 5.0;
			// The summarized label replaces the caller's label only for HOUR and MINUTE with
			// summarizedChart set. A DAY-mode or null-mode summarized chart keeps the label it was
			// given.
			if (summarizedChart) {
				label = LanguageUtil.getBundleString("chart.axis.minutesSummarized");
			}
		}
		if (timeMode == SessionController.TimeSelectionMode.MINUTE) {
			timeRangeUnits = 60;
			tickUnit = 5.0;
			if (summarizedChart) {
				label = LanguageUtil.getBundleString("chart.axis.secondsSummarized");
			}
		}

		axis.setLabel(label);
		axis.setTickUnit(new NumberTickUnit(tickUnit));
		// Setting a fixed range turns JFreeChart's auto range off. Bar values above timeRangeUnits
		// are cut off at the top of the plot instead of widening the axis.
		axis.setRange(0, timeRangeUnits);

		return axis;
	}

	/**
	 * Creates a 24 Hour Bar chart based on a List of State Lists.
	 *
	 * @param list of Group Status Lists
	 * @return the j free chart
	 */
	public static JFreeChart create24HoursAllStatesStackedBarChartVertical(List<StateDTOList> list) {
		CustomProgressiveDataSet dataset;
		dataset = ChartDataSetFactory.create24HoursAllStatesHistoryDataCategoryDataset(list);
		// The first list element is handed to the plot, so the list must not be empty. An empty
		// list throws IndexOutOfBoundsException here, after the dataset has already been built.
		Status24HoursStackedBarPlot plot = new Status24HoursStackedBarPlot(dataset, list.get(0));
		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates the Group Status progressive Chart.
	 *
	 * @param list the list
	 * @return the j free chart
	 */
	public static JFreeChart createGroupStatusProgressiveChart(StateDTOList list) {

		CustomProgressiveUnitStatusDataSet dataset = ChartDataSetFactory.createGroupStateDTOProgressiveDataSet(list);
		UnitStatusProgressiveStackedBarPlot plot = new UnitStatusProgressiveStackedBarPlot(dataset, list);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the stand state progressive chart.
	 *
	 * @param list the stand state history DTO list
	 * @return the j free chart
	 */
	public static JFreeChart createStandStateProgressiveChart(DTOListBase<StandStateHistoryDTO> list) {
		CustomProgressiveStandStateDataSet dataset = ChartDataSetFactory.createStandStateDTOProgressiveDataSet(list);
		StandStateProgressiveStackedBarPlot plot = new StandStateProgressiveStackedBarPlot(dataset, list);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the status stacked bar chart vertical.
	 *
	 * @param list the list
	 * @param timePortion The mode depending on the selected time range
	 * @param interval The interval is given by the history data query TimeInterval
	 * @return the j free chart
	 */
	public static JFreeChart createStateStackedBarChartVertical(StateDTOList list, SessionController.TimeSelectionMode timePortion,
			Interval interval) {

		// A null time portion is derived from the interval, so the interval may be null only when
		// a time portion is passed. For example, a 2-hour interval gives HOUR, and the axis then
		// runs from 0 to 60.
		if (timePortion == null) {
			timePortion = calculateTimePortion(interval);
		}

		CategoryDataset dataset = ChartDataSetFactory.createUnitStateDTOProgressiveDataSet(list, timePortion);
		StatusStackedBarPlot plot = new StatusStackedBarPlot(dataset, true);

		NumberAxis rAxis = createStatusChartNumberAxis(LanguageUtil.getBundleString("common.time"), timePortion, false);
		plot.setRangeAxis(rAxis);

		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates a summarized Status stacked Bar Chart with Vertical Orientation.
	 *
	 * @param list the list
	 * @param timePortion The mode depending on the selected time range
	 * @param interval The interval is given by the history data query TimeInterval
	 * @return the j free chart
	 */
	public static JFreeChart createStateStackedSummarziedBarChartVertical(StateDTOList list, SessionController.TimeSelectionMode timePortion,
			Interval interval) {

		// The time portion here only drives the dataset. The axis below is built with a null mode,
		// so its range comes from the session's selected span.
		if (timePortion == null) {
			timePortion = calculateTimePortion(interval);
		}

		CategoryDataset dataset = ChartDataSetFactory.createUnitStateDTOSummarizedDataset(list, timePortion);

		StatusStackedBarPlot plot = new StatusStackedBarPlot(dataset, false);
		// we use the summarized axis so we hint it by the axis descriptions
		NumberAxis rAxis = createStatusChartNumberAxis(LanguageUtil.getBundleString("chart.axis.hoursSummarized"), null, true);
		plot.setRangeAxis(rAxis);

		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the notifications stacked bar chart.
	 *
	 * @param list the list
	 * @return the j free chart
	 */
	public static JFreeChart createNotificationsStackedBarChart(DTOListBase<NotificationDTO> list) {
		CategoryDataset dataset = ChartDataSetFactory.createOperationNotificationDataset(list);

		NotificationStackedBarPlot plot = new NotificationStackedBarPlot(dataset);

		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates a summarized Group Status Bar Chart with Vertical Orientation.
	 *
	 * @param list The DataSet
	 * @return the j free chart
	 */
	public static JFreeChart createGroupStatusBarChart(DTOListBase<SummarizedDTO> list) {
		CategoryDataset dataset = ChartDataSetFactory.createSummarizedGroupCatategoryDataset(list, null);

		StatusStackedBarPlot plot = new StatusStackedBarPlot(dataset, false);

		// This axis keeps JFreeChart's auto range, unlike the fixed-range time axes from
		// createStatusChartNumberAxis.
		NumberAxis rAxis = new NumberAxis(LanguageUtil.getBundleString("chart.axis.hoursSummarizedGroup"));
		plot.setRangeAxis(rAxis);

		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates a summarized Group Status Bar Chart with Horizontal Orientation.
	 *
	 * @param list The DataSet
	 * @return the j free chart
	 */
	public static JFreeChart createOperatorGroupStatusBarChart(DTOListBase<StateDurationsDTO> list) {
		CategoryDataset dataset = ChartDataSetFactory.createSummarizedOperatorGroupCatategoryDataset(list, null);

		OperatorStatusBarPlot plot = new OperatorStatusBarPlot(dataset);

		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates the operator summarized status group chart.
	 *
	 * @param list the StateDurationsDTO list
	 * @return the j free chart
	 */
	public static JFreeChart createOperatorSummarizedStatusGroupChart(List<StateDurationsDTO> list) {
		DefaultPieDataset dataset = ChartDataSetFactory.createOperatorSummarizedStatusGroupDataSet(list);
		PiePlot plot = null;

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			plot = new StatusPiePlot3D(dataset, false);
		} else {
			plot = new StatusPiePlot(dataset, false);
		}

		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the fragmented status chart.
	 *
	 * @param list the list
	 * @param stateId the state id
	 * @param clustered the clustered
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @return the j free chart
	 */
	public static JFreeChart createFragmentedStatusChart(StateDTOList list, Integer stateId, boolean clustered, int day, int hour, int minute) {

		ChartBase chart = null;


		// An IllegalArgumentException from building the fragment map or the plot is logged and
		// leaves the result null. Any other exception propagates to the caller.
		try {
		     FragmentedStateMap fragmentedStateMap = new FragmentedStateMap(list, day, hour, minute);
		     StatusCombindedXYPlot plot = new StatusCombindedXYPlot(fragmentedStateMap, stateId, clustered);
		     chart = new ChartBase(plot);
		} catch (IllegalArgumentException e) {
			log.error("runs into", e);
		}
		return chart;
	}

	/**
	 * Creates the Notifications Line Chart on Unit Group level.
	 *
	 * @param dtoList the DataSet
	 * @param showAxisLabels the show axis labels
	 * @return the j free chart
	 */
	public static JFreeChart createUnitGroupNotificationChart(DTOListBase<NotificationDTO> dtoList, boolean showAxisLabels) {
		CategoryDataset dataset = ChartDataSetFactory.createUnitGroupNotificationDataset(dtoList);
		NotificationPlot plot = new NotificationPlot(dataset, false, showAxisLabels);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the Notifications Scatter Chart on operator level.
	 *
	 * @param dtoList the dto list
	 * @param showAxisLabels the show axis labels
	 * @return the j free chart
	 */
	public static JFreeChart createOperatorNotificationScatterChart(DTOListBase<NotificationDTO> dtoList, boolean showAxisLabels) {
		CategoryDataset dataset = ChartDataSetFactory.createOperatorNotificationScatterDataset(dtoList);
		OperatorNotificationScatterPlot plot = new OperatorNotificationScatterPlot(dataset, showAxisLabels);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the operator notification pie chart.
	 *
	 * @param dtoList the dto list
	 * @return the j free chart
	 */
	public static JFreeChart createOperatorNotificationPieChart(DTOListBase<NotificationDTO> dtoList) {
		PieDataset dataset = ChartDataSetFactory.createOperatorNotificationPieDataset(dtoList);
		OperatorNotificationPiePlot plot = new OperatorNotificationPiePlot(dataset);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the operator notification stackedbar chart.
	 *
	 * @param list the list
	 * @return the j free chart
	 */
	public static JFreeChart createOperatorNotificationStackedBarChart(DTOListBase<NotificationDTO> list) {
		CategoryDataset dataset = ChartDataSetFactory.createOperatorNotificationStackedBarDataset(list);
		OperatorNotificationStackedBarPlot plot = new OperatorNotificationStackedBarPlot(dataset);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the Notifications Line Chart on Unit level.
	 *
	 * @param dtoList the DataSet
	 * @param showAxisLabels the show axis labels
	 * @return the j free chart
	 */
	public static JFreeChart createUnitNotificationChart(DTOListBase<NotificationDTO> dtoList, boolean showAxisLabels) {
		CategoryDataset dataset = ChartDataSetFactory.createUnitGroupNotificationDataset(dtoList);
		NotificationPlot plot = new NotificationPlot(dataset, true, showAxisLabels);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 *
	 * Write the chart's image map to the response stream.
	 *
	 * @param filename
	 *            the filename
	 * @param info
	 *            the info
	 */
	public static void writeImageMap(String filename, ChartRenderingInfo info) {
		if (log.isDebugEnabled()) {
			log.debug("writeImageMap called with file: " + filename);
		}
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
		try {
			// The last argument selects OverLIB-style tooltips in the written map. An IOException
			// is only logged, so the response may end without a map.
			ChartUtilities.writeImageMap(response.getWriter(), filename, info, true);
		} catch (IOException e) {
			log.error("cannot write image map", e);
		}
	}

	/**
	 * Creates a Chart URL plus ImageMap as a String path to be used by chart JSF-components.
	 *
	 * @param chart The Chart object
	 * @param imageWidth the image width
	 * @param imageHeight the image height
	 * @return The Path to the Chart plus the ImageMap
	 */
	public static ImagemapChart createChartUrlWithImageMap(JFreeChart chart, int imageWidth, int imageHeight) {

		ImagemapChart seldeliaChart = null;
		if (chart != null) {
			// getSession(true) creates a session if none exists. saveChartAsPNG ties the temporary
			// PNG to that session, so the file is removed when the session ends.
			HttpSession session = (HttpSession) RtsUtil.getContext().getExternalContext().getSession(true);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			String file;
			try {
				// Rendering the PNG is what fills info with the chart entities. The image map
				// therefore has to be built after this call, never before.
				file = ServletUtilities.saveChartAsPNG(chart, imageWidth, imageHeight, info, session);
				if (log.isDebugEnabled()) {
					log.debug("Generated Chart Filename :" + file);
				}
				// With tooltips switched off, the map stays an empty string and the chart is still
				// returned. The result is null only when chart is null or writing the PNG fails.
				String imageMap = "";
				if (RtsConfig.configuration.presentation.charts.global.showTooltips) {
					imageMap = ChartUtilities.getImageMap(file, info, new OverLIBToolTipTagFragmentGenerator(), new StandardURLTagFragmentGenerator());
				}

				seldeliaChart = new ImagemapChart(chart, file, imageMap, imageWidth, imageHeight);

			} catch (IOException e) {
				log.error("runs into", e);
			}
		}

		return seldeliaChart;
	}

	/**
	 * Creates the comparison chart url with image map.
	 *
	 * @param chart the chart
	 * @param imageWidth the image width
	 * @param imageHeight the image height
	 * @param statusModelId the status model id
	 * @param stateDtoList the state dto list
	 * @param selectionDTO the selection dto
	 * @return the comparison imagemap chart
	 */
	public static ComparisonImagemapChart createComparisonChartUrlWithImageMap(JFreeChart chart, int imageWidth, int imageHeight,
			Integer statusModelId, StateDTOList stateDtoList, ReportSelectionDTO selectionDTO) {

		ComparisonImagemapChart seldeliaChart = null;
		if (chart != null) {
			HttpSession session = (HttpSession) RtsUtil.getContext().getExternalContext().getSession(true);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			String file;
			try {
				// Same sequence as createChartUrlWithImageMap: the session is created if absent,
				// the PNG is saved, and then the image map is taken from the filled info.
				file = ServletUtilities.saveChartAsPNG(chart, imageWidth, imageHeight, info, session);
				if (log.isDebugEnabled()) {
					log.debug("Generated Chart Filename :" + file);
				}
				String imageMap = "";
				if (RtsConfig.configuration.presentation.charts.global.showTooltips) {
					imageMap = ChartUtilities.getImageMap(file, info, new OverLIBToolTipTagFragmentGenerator(), new StandardURLTagFragmentGenerator());
				}

				// The status model, state list and selection are only carried on the result
				// object; they play no part in rendering.
				seldeliaChart = new ComparisonImagemapChart(chart, file, imageMap, imageWidth, imageHeight, statusModelId, stateDtoList, selectionDTO);

			} catch (IOException e) {
				log.error("runs into", e);
			}
		}

		return seldeliaChart;
	}

	/**
	 * Creates the stacked status peaks interval xy chart.
	 *
	 * @param list the list
	 * @param stateIds the state ids
	 * @param orientation the orientation
	 * @param begin the begin
	 * @param end the end
	 * @param showRangeAxis the show range axis
	 * @param showDateAxis the show date axis
	 * @return the j free chart
	 */
	@SuppressWarnings("unchecked")
	public static JFreeChart createStackedStatusPeaksIntervalXYChart(StatusPeaksDTOList list, ArrayList<Integer> stateIds, String orientation,
			long begin, long end, boolean showRangeAxis, boolean showDateAxis) {
		TimeTableXYDataset dataset = ChartDataSetFactory.createStackedPeakIntervalXYDataset(list, stateIds);
		StackedStatusPeaksIntervalXYPlot plot = new StackedStatusPeaksIntervalXYPlot(dataset, list, stateIds, begin, end, showRangeAxis, showDateAxis);
		ChartBase chart = new ChartBase(plot);

		return chart;

	}

	/**
	 * Creates the group detail productivity chart.
	 *
	 * @param dtoList the dto list
	 * @return the j free chart
	 */
	public static JFreeChart createGroupDetailProductivityChart(DTOListBase<GseProductivityDTO> dtoList) {
		CustomXYIntervalSeriesCollection dataset = ChartDataSetFactory.createGroupDetailProductivityDataset(dtoList);

		ProductivityXYBarPlot plot = new ProductivityXYBarPlot(dataset);
		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates the performance indicators bar chart.
	 *
	 * @param dtoList The indicators list
	 * @return the j free chart
	 */

	public static JFreeChart createPerformanceIndicatorsBarChart(ArrayList<PerformanceIndicatorsDTO> dtoList) {
		CategoryDataset dataset = ChartDataSetFactory.createPerformanceIndicatorsDataset(dtoList);

		PerformanceIndicatorsBarPlot plot = new PerformanceIndicatorsBarPlot(dataset);
		ChartBase chart = new ChartBase(plot);

		return chart;
	}

	/**
	 * Creates the Performance Indicators Spider Web Graph.
	 *
	 * @param dtoList the dto list
	 * @return the j free chart
	 */
	public static JFreeChart createPerformanceIndicatorsSpiderWebChart(ArrayList<PerformanceIndicatorsDTO> dtoList) {
		CategoryDataset dataset = ChartDataSetFactory.createPerformanceIndicatorsSpiderWebDataSet(dtoList);

		PerformanceIndicatorsSpiderWebPlot plot = new PerformanceIndicatorsSpiderWebPlot(dataset, TableOrder.BY_COLUMN);
		ChartBase chart = new ChartBase(plot);
		// The spider web chart is shown without a legend.
		chart.removeLegend();
		return chart;
	}

	/**
	 * Creates the fuel meter chart.
	 *
	 * @param dto the dto
	 * @param rangeDownToUp the range down to up
	 * @return the j free chart
	 */
	public static JFreeChart createFuelMeterChart(StateDTO dto, List<Integer> rangeDownToUp) {
		ValueDataset dataset = ChartDataSetFactory.createFuelMeterDataset(dto);
		FuelMeterPlot plot = new FuelMeterPlot(dataset, rangeDownToUp);
		// The chart is built with an empty title and the default title font.
		ChartBase chart = new ChartBase("", JFreeChart.DEFAULT_TITLE_FONT, plot, false);

		return chart;
	}

	/**
	 * Creates the events statistics line chart.
	 *
	 * @param pcResult the pc result
	 * @param colorMap the color map
	 * @return the j free chart
	 */
	public static JFreeChart createEventsStatisticsLineChart(PerformanceCounterResult<?> pcResult, HashMap<String, Color> colorMap) {
		CustomXYSeriesCollection dataset = ChartDataSetFactory.createEventStatisticsXYDataset(pcResult);
		EventStatisticsXYPlot plot = new EventStatisticsXYPlot(dataset, colorMap, false);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the event statistics average line chart.
	 *
	 * @param source the source
	 * @param colorMap the color map
	 * @return the j free chart
	 */
	public static JFreeChart createEventStatisticsAverageLineChart(CustomXYSeriesCollection source, HashMap<String, Color> colorMap) {
		CustomXYSeriesCollection dataset = ChartDataSetFactory.createEventStatisticsAverageXYDataset(source);
		EventStatisticsXYPlot plot = new EventStatisticsXYPlot(dataset, colorMap, true);
		ChartBase chart = new ChartBase(plot);
		return chart;
	}

	/**
	 * Creates the empty chart.
	 *
	 * @param message the message
	 * @return the j free chart
	 */
	public static JFreeChart createEmptyChart(String message) {
		PiePlot plot = new PiePlot();
		// A plain pie plot with no dataset draws no sections. Only the grey background marks the
		// empty area.
		plot.setBackgroundPaint(Color.LIGHT_GRAY);
		return new ChartBase(plot);
	}

	/**
	 * Export to pdf and download.
	 *
	 * @param chart the chart
	 * @param fileName the file name
	 * @param width the width
	 * @param height the height
	 */
	public static void exportToPDFAndDownload(JFreeChart chart, String fileName, int width, int height) {
		log.debug("saveChartToPDF called");

		if (chart != null) {
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				Rectangle pagesize = new Rectangle(width, height);
				// The 50-point margins do not shrink the chart. It is drawn through the direct
				// content, which ignores document margins, across the full page size.
				Document document = new Document(pagesize, 50, 50, 50, 50);
				try {
					PdfWriter writer = PdfWriter.getInstance(document, out);
					document.addAuthor("");
					document.open();
					PdfContentByte cb = writer.getDirectContent();
					PdfTemplate tp = cb.createTemplate(width, height);
					Graphics2D g2 = tp.createGraphics(width, height, new DefaultFontMapper());
					Rectangle2D r2D = new Rectangle2D.Double(0, 0, width, height);
					// Passing null means no rendering info is collected, so the PDF carries no
					// entity data for tooltips.
					chart.draw(g2, r2D, null);
					g2.dispose();
					// PDF coordinates start at the bottom left. With a template the size of the
					// page, placing it at 0,0 covers the whole page.
					cb.addTemplate(tp, 0, 0);
				} catch (Exception e) {
					log.debug(e);
				} finally {
					// close() has to run before toByteArray(), because the PDF bytes are only
					// complete once the document is closed. Since this is in finally, a download
					// is sent even when drawing threw; it holds whatever was written.
					document.close();
					DownloadUtil.fileDownload(fileName + ".pdf", "application/pdf", out.toByteArray());
				}
			} catch (Exception e) {
				log.debug(e);
			} finally {
				// After a failure in the inner block the download has already been attempted. The
				// outer catch only logs at debug level.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Generate svg chart.
	 *
	 * @param chart the chart
	 * @param fileName the file name
	 * @param width the width
	 * @param height the height
	 */
	public static void genearteSVGChart(JFreeChart chart, String fileName, int width, int height) {
		log.debug("genearteSVGChart called");
		DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();

		// Create an instance of org.w3c.dom.Document.
		org.w3c.dom.Document document = domImpl.createDocument(null, "svg", null);

		// Create an instance of the SVG Generator.
		SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

		// The chart is drawn on an area three times the requested size. For example, 400 x 300
		// gives a 1200 x 900 drawing area in the SVG.
		chart.draw(svgGenerator, new Rectangle2D.Double(0, 0, width * 3, height * 3), null);
		// With CSS enabled, Batik writes styling as style attributes rather than as separate
		// presentation attributes.
		boolean useCSS = true; // we want to use CSS style attributes

		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			Writer out = new OutputStreamWriter(bo);
			svgGenerator.stream(out, useCSS);
			// The download is sent only when streaming the SVG succeeds. On
			// SVGGraphics2DIOException only an error is logged and nothing is sent.
			DownloadUtil.fileDownload(fileName + ".svg", "image/svg+xml", bo.toByteArray());
		} catch (SVGGraphics2DIOException e) {
			log.error("could not create SVG Chart");
		}
	}
}
