/*
 * Builds the group status peaks report: it fetches peak data for the selected state model and time
 * range, then turns it into two reports with image-mapped charts. updateBean reads the state
 * model's peak state string, keeps or recomputes the interval, loads a PeakDataDTO and, only when
 * the stacked peaks pass checkData, rebuilds the stacked-group charts and then the per-state
 * charts. The report objects, chart lists and interval live in the bean between requests and are
 * read by the page through the getters. The detail page is reached in two steps:
 * initPeakDetailReport passes the clicked row to the peak detail bean, then showPeakDetailReport
 * returns the navigation outcome.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.PeakReportDTO;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.CustomListDataModel;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.richfaces.component.UIDataTable;

/**
 * Bean for group status peaks report page
 */
public class GroupDetailStatusPeaksBean extends UpdateableContent implements ILifeCycleAware {
	/** Serial Version UID */
	private static final long serialVersionUID = 3192975831427600920L;
	
	// *****************************************************************************
	// *** INSTANCE DATA
	// *****************************************************************************
	/** Apache logging **/
	private static final Log log = LogFactory.getLog(GroupDetailStatusPeaksBean.class);
	
	/** Selected orientation */
	private String selectedOrientation = "VERTICAL";

	/** Object containing all data for this report */
	private PeakDataDTO peakDataDTO;
	/** Imagemap charts */
	private ArrayList<ImagemapChart> stackedPeakImagemapCharts = null;
	/**
	 * Stacked-group report; it shares its column model layout with statePeakReport but holds the
	 * stacked peak list.
	 */
	private PeakReportDTO stackedPeakReport = null;
	
	/**
	 * One chart per available state of the model, rebuilt only inside updateStatusPeaks.
	 */
	private ArrayList<ImagemapChart> stateImagemapCharts = null;
	private PeakReportDTO statePeakReport = null;
	
	/**
	 * Peak interval sent to the data query; it survives between updates so a value chosen through
	 * setInterval is kept.
	 */
	private String interval;
	
	// *****************************************************************************
	// *** PUBLIC METHODS
	// *****************************************************************************
	
	public void updatePeakInterval() {
		// PEAK_INTERVAL is neither TIME nor a null interval, so updateBean keeps the interval that
		// was just set instead of recomputing it.
		updateBean(ChangedSelection.PEAK_INTERVAL);
	}
	
	// --------------------------------------------------------------------------------
	/**
	 * Updates the bean according to the {@link SessionController} selections
	 * 
	 * @param selection
	 *            element that was changed
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		executionTimeStart();
		// Cleared before loading, so a failed or empty query leaves no stacked charts; the state
		// charts and both reports are only replaced when checkData passes.
		stackedPeakImagemapCharts = new ArrayList<>();
		
		String peakStatesString = StateManager.getStateModelById(SessionController.getSelectedStateModelId()).getPeakStateIds();
		// Recomputed only on first use or when the time range changed, from the selected begin and
		// end times.
		if(interval == null || selection == ChangedSelection.TIME) {
			interval = "";
			interval = RtsUtil.getPeakInterval(interval, SessionController.getSessionDataBean().getSelectedBeginTime(), SessionController.getSessionDataBean().getSelectedEndTime());
		}
		
		try {
			// Parse errors in the peak state string also surface here, because
			// updateStackedStatusReport runs inside this try and its failures reach errorOccured.
			peakDataDTO = HistoryDataAccess.getPeakData(
					ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true),
					SessionController.getSelectedStateModelId(),
					interval,
					peakStatesString);
			
			// checkData judges only the stacked peaks; the per-state peaks are charted whenever
			// the stacked list passes.
			if(checkData(peakDataDTO.getStackedPeaks())) {
				updateStackedStatusReport(peakDataDTO.getStackedPeaks(), peakStatesString);
				updateStatusPeaks(peakDataDTO.getStatusPeaks());
			}
		}
		catch (Exception e) {
			errorOccured(e);
		}		
		// Runs after the try, so an audit entry is written even when loading failed.
		AuditDataAccess.createDetailStatusReportAudit(timeStamp, listDataSize, selection);
		
	}
	
	/**
	 * Returns a new model on each call, so the stacked and state reports each get their own column
	 * model built from the model's available state ids.
	 */
	private CustomListDataModel getColumnListDataModel() {
		Integer[] statusArr = RtsUtil.getAvailableStateIds(SessionController.getSelectedStateModelId());
		ArrayList<Integer> columnIds = new ArrayList<Integer>();
		
		for(int i = 0; i < statusArr.length; i++)
			columnIds.add(statusArr[i]);
		
		return new CustomListDataModel(columnIds);
	}
	
	/**
	 * Produces one chart per state group in peakStatesString; a non-numeric state id makes
	 * Integer.parseInt throw, aborting the remaining groups.
	 */
	private void updateStackedStatusReport(StatusPeaksDTOList stackedStatusDTO, String peakStatesString) {
		int stateModelId = SessionController.getSelectedStateModelId();
		ArrayList<Integer> modelStates = new ArrayList<Integer>();
		
		stackedPeakReport = new PeakReportDTO();
		stackedPeakReport.setStateModelId(stateModelId);
		stackedPeakReport.setColumnDataModel(getColumnListDataModel());
		stackedPeakReport.setStatusPeakDTOList(stackedStatusDTO);

		long begin = SessionController.getSelectedBeginTime();
		long end = SessionController.getSelectedEndTime();
		
		// groups are separated by ';', the states of a group by ','
		String[] stateGroups = peakStatesString.split(";");
		
		// For example "1,2;3" yields two groups, [1,2] and [3], giving up to two charts.
		for(int i = 0; i < stateGroups.length; i++) {
			String[] stateGroup = stateGroups[i].split(",");
			// The same list is refilled for each group, so it holds only the current group's state
			// ids when the chart is built.
			modelStates.clear();
			
			for(int j = 0; j < stateGroup.length; j++) {
				modelStates.add(Integer.parseInt(stateGroup[j]));
			}
			
			JFreeChart chart = Charting.createStackedStatusPeaksIntervalXYChart(stackedStatusDTO, modelStates, selectedOrientation, begin, end, true,
					true);
			
			if(chart != null) {
				// Size comes from the PEAK_BAR horizontal dimensions while the chart itself is
				// built with selectedOrientation.
				ImagemapChart imagemapChart = Charting.createChartUrlWithImageMap(chart,
						RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL).width,
						RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL).height);
				// Every stacked chart gets the state model's name as its title, not a per-group
				// title.
				imagemapChart.setTitle(LanguageUtil.getStateModelName(stateModelId));
				stackedPeakImagemapCharts.add(imagemapChart);
			}
		}
	}
	
	private void updateStatusPeaks(StatusPeaksDTOList statusPeaksDTOList) {
		statePeakReport = new PeakReportDTO();
		statePeakReport.setStateModelId(SessionController.getSelectedStateModelId());
		statePeakReport.setColumnDataModel(getColumnListDataModel());
		statePeakReport.setStatusPeakDTOList(statusPeaksDTOList);
		
		Integer[] states = RtsUtil.getAvailableStateIds(SessionController.getSelectedStateModelId());
		stateImagemapCharts = new ArrayList<ImagemapChart>();
		long begin = SessionController.getSelectedBeginTime();
		long end = SessionController.getSelectedEndTime();
		
		// Each available state id gets its own single-element list, so state 4 yields a chart of
		// only that state's peaks; null charts are skipped, so the list can be shorter than the
		// states array.
		for(int i = 0; i < states.length; i++) {
			ArrayList<Integer> modelStates = new ArrayList<Integer>();
			modelStates.add(states[i]);
			
			JFreeChart chart = Charting.createStackedStatusPeaksIntervalXYChart(statusPeaksDTOList, modelStates, selectedOrientation, begin, end, true,
					true);
			
			if(chart != null) {
				ImagemapChart imagemapChart = Charting.createChartUrlWithImageMap(chart,
						RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL).width,
						RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR).get(RtsConfig.OrientationsTypes.HORIZONTAL).height);
				
				stateImagemapCharts.add(imagemapChart);
			}
		}
	}
	
	public void initPeakDetailReport(ActionEvent e) {
		// Walks two parents up from the clicked component to the row's data table and takes that
		// row's data as the peak map.
		final UIDataTable table  = (UIDataTable)e.getComponent().getParent().getParent();
		StatusPeaksDTOMap peakDTOMap = (StatusPeaksDTOMap)table.getRowData();
		
		final GroupDetailPeakDetailBean bean =
			(GroupDetailPeakDetailBean)RtsUtil.getManagedBean("groupDetailPeakDetail");
		bean.setPeakDTOMap(peakDTOMap);
	}
	
	/**
	 * The parent view is stored first so the detail page can navigate back to this report.
	 */
	public String showPeakDetailReport() {
		SessionController.setParentView("groupDetailStatusPeaks");
		return "groupDetailPeakDetail";
	}

	// *****************************************************************************
	// *** GETTER & SETTER
	// *****************************************************************************

	public ArrayList<ImagemapChart> getStackedPeakImagemapCharts() {
		return stackedPeakImagemapCharts;
	}
	
	public ArrayList<ImagemapChart> getStateImagemapCharts() {
		return stateImagemapCharts;
	}
	
	public PeakReportDTO getStackedPeakReport() {
		return stackedPeakReport;
	}
	
	public PeakReportDTO getStatePeakReport() {
		return statePeakReport;
	}
	
	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}
	
	/**
	 * Builds the interval choices from configured minute values; null and non-numeric values are
	 * skipped.
	 */
	public List<SelectItem> getIntervals() {
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
		HashMap<String, String> peakIntervalsMap = RtsConfig.configuration.sections.gseFacts.groupDetail.peakEvaluation.peakIntervals;
		Collection<String> values = peakIntervalsMap.values();
		// TreeSet sorts ascending and drops duplicates, so values "60", "15", "60" and "abc" give
		// the choices 15 and 60.
		Set<Integer> intervalSet = new TreeSet<Integer>();
		
		for (String intervalValue : values) {
			if (intervalValue == null) {
				//do nothing
			} else {
				try {
					int minutes = Integer.parseInt(intervalValue); 
					intervalSet.add(minutes);
				} catch (NumberFormatException e) {
					//could not add interval, so dont add interval
				}
			}
		}
		
		// Each item's value is the minute count as text, matching the String type of interval.
		for(Integer intervalMinutes : intervalSet) {
			int minutes = intervalMinutes;
			String label = TimeConvert.formatPeakInterval(minutes);
			selectItems.add(new SelectItem(Integer.toString(minutes), label));
		}
		
		return selectItems;
	}
	
	/**
	 * Repeats the data check on each page load while peak data is held, so it runs again without a
	 * new query.
	 */
	@Override
	public void onPageLoad() {
		if(peakDataDTO != null)
			checkData(peakDataDTO.getStackedPeaks());
	};
}
