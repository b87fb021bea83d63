package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.RtsConfig.ChartTypes;
import de.seldelia.rts.web.config.RtsConfig.OrientationsTypes;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.controller.SessionController.TimeSelectionMode;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.detail.DetailStatusBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.StatusStackedBarPlot;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.StateDTOComparator;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTOList;

import java.util.Collections;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * JSF managed bean for the unit detail page ("Detail data view" --> Summary of data
 * for one Unit)
 * The bean displays a summary of the status durations for a unit and a state model.
 *
 */
public class UnitDetailStatusBean extends DetailStatusBean implements ILifeCycleAware {

	/**
	 * Generated Id
	 */
	private static final long serialVersionUID = 4737084643952463853L;

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(UnitDetailStatusBean.class);

	//dataModel inherited

	//GROUP TABLE

	/**
	 * Chart image map url for the average status split pie
	 */
	private ImagemapChart imageMapPieChart;

	/**
	 * Chart image map url for the average status split bar
	 */
	private ImagemapChart imageMapBarChart;

	/**
	 * Chart image map url for stacked bar chart for overview of status
	 * durations that barely fit into one data slice of the requested interval
	 */
	private ImagemapChart imageMapStackedBarChart;

	/**
	 * Chart image map url for the summarized stacked bar chart for better
	 * overview of many data slices that are, together as a group, labelled
	 * by their status
	 */
	private ImagemapChart imageMapSummarizedStackedBarChart;

	/**
	 * Chart image map url for the summarized stacked bar chart for better
	 * overview of combined status durations when no group or substatus is
	 * labelled at all
	 */
	private ImagemapChart imageMapSummarizedFragmentedBarChart;// not used

	/**
	 * Plot of the stacked bar chart
	 */
	private StatusStackedBarPlot progressivePlot;

	private JFreeChart progressiveFreeChart;

	/**
	 * Summarized status durations of the currently selected unit
	 */
	private StatusDurationsDTOList statusDurationsDTOList;

	/**
	 * Summarized data containing status and payload durations of the unit
	 */
	private SummarizedDTOList summarizedDTOList; // status time per timeslot, group, substate

	//SUBSTATE TABLE

	/**
	 * Status events happening during the currently selected interval of the
	 * unit data view period
	 */
	private StateDTOList stateDTOList;

	/**
	 * Constructor
	 */
	public UnitDetailStatusBean() {
		super();
	}

	/**
	 * Get the data model for the substatus (or status, if no substates) table
	 */
	@Override
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * Update the view (refresh the data)
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		log.debug("update called");

		executionTimeStart();

		//if not called by filter action,
		if(changedSelection != ChangedSelection.FILTER) {
			//reset the state model id filter
			SessionController.setSelectedStateModelIdFilter(WebConstants.SELECT_ALL_STATES_VALUE);
		}

		// The casts below depend on getGroupStatusData returning summarized data, status durations
		// and state events at indexes 0, 1 and 2. A different order throws ClassCastException,
		// which the outer catch hands to errorOccured.
		try {
		    // Load data
			DTOListBase<?>[] dataLists = SummarizedDataAccess.getGroupStatusData(
				    ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true),
				    SessionController.getSelectedStateModelId(),
				    isSummarized());

		    //create summarized values
			summarizedDTOList = (SummarizedDTOList) dataLists[0];

			//create status durations
			statusDurationsDTOList = (StatusDurationsDTOList) dataLists[1];

			//if a filter is configured, filter the list
			stateDTOList = filterList((StateDTOList) dataLists[2]);

			// sort by begin time
			if(stateDTOList != null) {
				// Only the begin time is compared, so both the event table and the stacked bar
				// chart below get the events in chronological order.
				Collections.sort(stateDTOList, new StateDTOComparator(new StateDTOComparator.CompareType[]{StateDTOComparator.CompareType.BEGIN_TIME}));
			}
			//if data are available,
			if (checkData(statusDurationsDTOList)) {
				// if size is less than MAX_ROWS
				if ( stateDTOList != null && stateDTOList.getMaxRowsLimit() == 0 ) {
					//update the event list data model for rendering
					dataModel = new ListDataModel(stateDTOList);
					updateEventsCount(stateDTOList);
				} else {
					// A non-zero row limit means the event list was cut off. Dropping it here
					// keeps the event table and the progressive chart from being built, and
					// dataModel keeps its previous value.
					stateDTOList = null;
				}

				// Only OutOfMemoryError is caught here. Charts created before the failure keep
				// their new values, later ones keep those of the previous update.
				// updateStatusDurations and the audit still run.
				try {
					// create chart to summarize avg status data by status id
					JFreeChart chart = Charting.createAverageStautsPieChart(statusDurationsDTOList);
					ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(ChartTypes.PIE).get(OrientationsTypes.NONE);
					imageMapPieChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

					// create chart to summarize avg status data by substatus id
					chart = Charting.createBarChart(statusDurationsDTOList);
					cd = RtsConfig.configuration.presentation.charts.state.get(ChartTypes.BAR).get(OrientationsTypes.NONE);
					imageMapBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

					//make payload data summary map
					chart = Charting.createGroupStatusBarChart(summarizedDTOList);
					cd = RtsConfig.configuration.presentation.charts.state.get(ChartTypes.STACKED_BAR).get(OrientationsTypes.VERTICAL);
					// The width is fixed by configuration, but the height comes from the plot's
					// entry count times entryHeight, so it grows with the data.
					imageMapSummarizedStackedBarChart = Charting.createChartUrlWithImageMap(
						chart, cd.width, ((StatusStackedBarPlot)chart.getPlot()).calculateChartHeight(cd.entryHeight));
					//no substatus map
					imageMapStackedBarChart = null;

					// The progressive chart is built only for a kept event list with strictly
					// fewer entries than maxDataCount. Otherwise imageMapStackedBarChart stays
					// null from just above.
					if ( stateDTOList != null && stateDTOList.size() < RtsConfig.configuration.presentation.charts.state.get(ChartTypes.STACKED_BAR).maxDataCount ) {

						progressiveFreeChart = Charting.createStateStackedBarChartVertical(stateDTOList, null, SessionController.getSelectedInterval());
						cd = RtsConfig.configuration.presentation.charts.state.get(ChartTypes.STACKED_BAR).get(OrientationsTypes.VERTICAL);
						imageMapStackedBarChart = Charting.createChartUrlWithImageMap(
								progressiveFreeChart, cd.width, ((StatusStackedBarPlot)progressiveFreeChart.getPlot()).calculateChartHeight(cd.entryHeight));
						// progressivePlot is set together with imageMapStackedBarChart, and
						// isToolTipsDisabled reads it only while that chart is non-null.
						progressivePlot = (StatusStackedBarPlot) progressiveFreeChart.getPlot();
					} else {
						// progressivePlot keeps its old value here. isToolTipsDisabled does not
						// read it because imageMapStackedBarChart is null on this path.
						progressiveFreeChart = null;
					}
				} catch (OutOfMemoryError e) {
					log.error("Not enough Memory to create chart");
					RtsUtil.addMessageFromBundle("chart.outOfMemory", "");
				}
			}

			//update status durations for table rendering
			updateStatusDurations(statusDurationsDTOList);
		} catch (Exception e) {
			errorOccured(e);
		}

		// Exceptions are caught above, so an audit entry is written even for a failed update.
		AuditDataAccess.createDetailStatusReportAudit(timeStamp, listDataSize, changedSelection);
	}

	/**
	 * Filter the Substate list with the selected state
	 * @return StateDTOList
	 *        Filtered StateDTOList
	 */
	private StateDTOList filterList(StateDTOList unfilteredList) {
		// The filter matches each entry's getStateId against the session filter. updateBean resets
		// that filter to SELECT_ALL_STATES_VALUE unless the change came from the filter action.
		return DTOUtil.filter(unfilteredList,
				"getStateId",
				SessionController.getSelectedStateModelIdFilter());
	}

	/**
	 * Update the view (refresh the data)
	 */
	@Override
	public void updateAction() {
		// FILTER keeps the state model id filter the user just chose instead of resetting it.
		updateBean(ChangedSelection.FILTER);
	}

	@Override
	public void onPageLoad() {
		log.debug("onPageLoad called");

		String date = RtsUtil.getQueryStringParameter("common.date");
		// Without the parameter the page keeps the current time selection and no update runs.
		if(date != null) {
			// A date with a four-digit year fits in 10 characters, so a longer value is taken as
			// date plus time and selects the whole hour containing it. Shorter values select the
			// whole day.
			if(date.length() > 10) { //short date positive from year zero has maximum length of 10
				// hour
				DateTimeFormatter df = DateTimeFormat.forPattern(RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear);
				// Joda throws IllegalArgumentException for a value that does not match the
				// pattern, and nothing in this method catches it.
				DateTime dt = df.parseDateTime(date);
				Interval interval = TimeIntervalFactory.getWholeHour(dt.getMillis());
				SessionController.setTimeSelection(interval, TimeSelectionMode.HOUR);
			} else {
				// day
				DateTimeFormatter df = DateTimeFormat.forPattern(RtsConfig.configuration.time.formatPatterns.date.shortFullYear);
				DateTime dt = df.parseDateTime(date);
				Interval interval = TimeIntervalFactory.getWholeDay(dt.getMillis());
				SessionController.setTimeSelection(interval, TimeSelectionMode.DAY);
			}
			// now update it
			updateBean(ChangedSelection.TIME);
		}
	}

	/**
	 * @return the averagePieChart
	 */
	public ImagemapChart getPieChart() {
		return imageMapPieChart;
	}

	/**
	 * @return the averageBarChart
	 */
	public ImagemapChart getBarChart() {
		return imageMapBarChart;
	}

	/**
	 * @return the progressiveBarChart
	 */
	public ImagemapChart getStackedBarChart() {
		return imageMapStackedBarChart;
	}

	/**
	 * @return the imageMapSummarizedStackedBarChart
	 */
	public ImagemapChart getSummarizedStackedBarChart() {
		return imageMapSummarizedStackedBarChart;
	}

	/**
	 * @return the imageMapSummarizedFragmentedBarChart
	 */
	public ImagemapChart getSummarizedFragmentedBarChart() {
		return imageMapSummarizedFragmentedBarChart;
	}

	/**
	 * @return whether rendering tool tips for the stacked bar plot is disabled
	 * or not
	 */
	public boolean isToolTipsDisabled() {
		// We worry only about the progressive chart
		if(imageMapStackedBarChart != null) {
			return progressivePlot.isToolTipsDisabled();
		}
		return false;
	}
}
