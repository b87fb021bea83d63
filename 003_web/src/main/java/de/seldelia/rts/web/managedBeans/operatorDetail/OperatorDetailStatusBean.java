package de.seldelia.rts.web.managedBeans.operatorDetail;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.payloadData.OperatorDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorStatusBarPlot;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

/**
 * Managed Bean for state summarized of operators. 
 */
public class OperatorDetailStatusBean extends UpdateableContent {
	
	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(OperatorDetailStatusBean.class);
	
	/**
	 * available state ids of the selected state model
	 */
	private List<Integer> columnDataList;
	
	/**
	 * summarized data state list of operators
	 */
	private ReportDTOListBase<StateDurationsDTO> summarizedDataList;
	
	/**
	 * single data list 
	 */
	private StateDTOList singleDataList;
	
	/**
	 * filtered single data list 
	 */
	private StateDTOList filterDataList;
	
	/**
	 * total duration map
	 */
	private HashMap<Integer, Long> totalDurationMap;
	
	/**
	 * represents the group chart for the summarized data tab
	 */
	private ImagemapChart summarizedGroupChart;
	
	/**
	 * represents the operator chart for the summarized data tab
	 */
	private ImagemapChart summarizedOperatorChart;

	/**
	 * update Bean 
	 * 
	 * (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection selection) {

		log.debug("update called");

		try {
			/*
			 * loads all data which corresponds to the session data selection
			 */
			singleDataList = OperatorDataAccess.getStateSingleData(ReportSelectionDTOFactory.buildOperatorReportSelectionDTO(SessionController.getSessionDataBean()), SessionController.getSelectedStateModelId());
			
			/*
			 * set the default state model filter to select all state modell values
			 */
			if (ChangedSelection.INITIAL.equals(selection)) {
				// The filter is reset before updateAction runs, because updateAction reads it. On
				// the first load, every state model value is shown.
				SessionController.setSelectedStateModelIdFilter(WebConstants.SELECT_ALL_STATES_VALUE);
			}
			
			updateAction();
			
		} catch (Exception e) {
			// Any exception ends the update here. Fields already reassigned keep their new values,
			// and the others keep those from the previous run.
			e.printStackTrace();
		}
	}
	
	/**
	 * update the charts for the value from "summarizedDataList"
	 */
	public void updateCharts() {
		JFreeChart chart = Charting.createOperatorSummarizedStatusGroupChart(summarizedDataList);
		ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(
								RtsConfig.ChartTypes.PIE).get(
								RtsConfig.OrientationsTypes.NONE);
		summarizedGroupChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);
		
		chart = Charting.createOperatorGroupStatusBarChart(summarizedDataList);
		cd = RtsConfig.configuration.presentation.charts.state.get(
							RtsConfig.ChartTypes.STACKED_BAR).get(
							RtsConfig.OrientationsTypes.VERTICAL);
		// The chart height grows with the number of plotted entries, each entry taking
		// cd.entryHeight. The plot must be an OperatorStatusBarPlot for this cast.
		summarizedOperatorChart = Charting.createChartUrlWithImageMap(
				chart, cd.width, 
				((OperatorStatusBarPlot)chart.getPlot()).calculateChartHeight(cd.entryHeight));
		
	}
	
	/**
	 * update the total duration map for each state
	 */
	public void updateTotalDurationMap() {
		// initializes the total duration map
		totalDurationMap = new HashMap<Integer, Long>();
		if (summarizedDataList != null) {
			// all summarized data entries
			for (StateDurationsDTO dto : summarizedDataList) {
				// the state durations of all states of a dto entry
				for (Map.Entry<Integer, Long> entry : dto.getStateDurations().entrySet()) {
					// The first occurrence of a state starts from 0. Two operators with 100 and
					// 250 in state 3 give 350 for state 3.
					Long oldDuration = totalDurationMap.get(entry.getKey()) == null ? 
							0L : 
								totalDurationMap.get(entry.getKey());
					totalDurationMap.put(entry.getKey(), oldDuration + entry.getValue());
				}
			}
		}
	}
	
	/**
	 * update the column data for the "summarizedDataList"
	 */
	public void updateColumnDataList() {
		// load the state model and display all values of the StateModel instance
		columnDataList = new ArrayList<Integer>();
		// The column order follows the order returned for the selected state model.
		for (Integer state : RtsUtil.getAvailableStateIds(SessionController.getSelectedStateModelId())) {
			columnDataList.add(state);
		}
	}
	
	/**
	 * update the summarized data list for operator state report
	 */
	public void updateSummarizedDataList() {
		
		// init the summarized data List
		summarizedDataList = DTOListFactory.buildReportDTOListBase(ReportSelectionDTOFactory.buildOperatorReportSelectionDTO(SessionController.getSessionDataBean()));
		
		// summarized the durations of one state to one operator
		HashMap<Long, StateDurationsDTO> operatorStateDurationMap = new HashMap<Long, StateDurationsDTO>();
		
		// the parent operator
		HashMap<Long, UseUser> useUserMap = new HashMap<Long, UseUser>();
		
		// build the operator state durations
		for (StateDTO stateDTO : filterDataList) {
			// Entries without a user are skipped, so their durations count toward no operator.
			if (stateDTO != null && stateDTO.getUseUser() != null) {
				UseUser useUser = stateDTO.getUseUser();
				Long useUserId = useUser.getId();
				Integer stateId = stateDTO.getStateId();
				// first get or create the summarized state dto object 
				// which will represent the operator with all state durations
				StateDurationsDTO stateDurationsDTO = DTOFactory.buildStateDurationsDTO(
						stateDTO.getStateModelId(), 0L, new IDTOAttachable[] { stateDTO.getUseUser() });
				if (operatorStateDurationMap.containsKey(useUserId)) {
					stateDurationsDTO = operatorStateDurationMap.get(useUserId);
				}
				// summarized the durations
				if (stateDurationsDTO.getStateDurations().containsKey(stateId)) {
					// Durations of the same state add up per operator. For example, entries of 30
					// and 45 for one state give 75.
					stateDurationsDTO.getStateDurations().put(stateId, stateDurationsDTO.getStateDurations().get(stateId) + stateDTO.getDuration());
				} else {
					stateDurationsDTO.getStateDurations().put(stateId, stateDTO.getDuration());
				}
				
				// put the operatorEntry to the state duration map
				operatorStateDurationMap.put(useUserId, stateDurationsDTO);
				// also add the operator relation to the map 
				useUserMap.put(useUserId, useUser);
			}
		}
		
		// iterate over the operatorStateDurationMap and fill the summarizedDataList
		for (Map.Entry<Long, StateDurationsDTO> operatorState : operatorStateDurationMap.entrySet()) {
			// attach the operator to its state durations
			UseUser useUser = useUserMap.get(operatorState.getKey());
			// Rows are added in HashMap order, so the operator order in the list is not fixed.
			StateDurationsDTO operatorStatusDTO = operatorState.getValue();
			operatorStatusDTO.addDTOAttachable(useUser);
			
			// now check the complete model and fill gabs with 0 values
			for (Integer stateId : columnDataList) {
				// This relies on columnDataList having been filled first. Every row then has a
				// value for each available state, using 0 where the operator had none. States
				// outside the column list are left as they are.
				if (!operatorStatusDTO.getStateDurations().containsKey(stateId)) {
					operatorStatusDTO.setDuration(stateId, 0L);
				}
			}
			
			// add the parsed dto to the summarized data list
			this.summarizedDataList.add(operatorStatusDTO);
		}
	}

	@Override
	public void updateAction() {
		log.debug("Filtering status");
		
		// Filter all data from the selected StateModel 
		this.filterDataList = (StateDTOList) DTOUtil.filter(
				(DTOListBase) this.singleDataList, 
				"getStateId", 
				SessionController.getSelectedStateModelIdFilter());
		
		// Columns, summaries, totals and charts are rebuilt only when checkData accepts the
		// filtered list. Otherwise they keep the values from the last accepted run.
		if(checkData(filterDataList)) {
			/* update the column data for the "summarizedDataList" */
			updateColumnDataList();
			
			/* prepare the data for the summarized data */
			updateSummarizedDataList();
			
			// Totals and charts are derived from summarizedDataList, so both must run after
			// updateSummarizedDataList.
			updateTotalDurationMap();
			
			updateCharts();
		}
	}
	
	/**
	 * returns the total duration for all states
	 * @return long total duration
	 */
	public long getTotalDuration() {
		// This is 0 when nothing has been summarized yet.
		long totalDuration = 0;
		if (summarizedDataList != null) {
			for (StateDurationsDTO dto : summarizedDataList) {
				totalDuration += dto.getTotalDuration();
			}
		}
		return totalDuration;
	}

	public List<Integer> getColumnDataList() {
		return columnDataList;
	}

	
	public ListDataModel getSummarizedDataModel() {
		// An empty model lets the table render before the first successful update.
		if (summarizedDataList == null) {
			return new ListDataModel();
		} else {
			return new ListDataModel(summarizedDataList);
		}
	}
	
	public ListDataModel getSingleDataModel() {
		if (filterDataList == null) {
			return new ListDataModel();
		} else {
			return new ListDataModel(filterDataList);
		}
	}

	/**
	 * This is null until updateTotalDurationMap has run at least once.
	 */
	public HashMap<Integer, Long> getTotalDurationMap() {
		return totalDurationMap;
	}

	public ImagemapChart getSummarizedGroupChart() {
		return summarizedGroupChart;
	}

	public ImagemapChart getSummarizedOperatorChart() {
		return summarizedOperatorChart;
	}
	
}
