/*
 * Builds the operation status report. It loads the current unit states for the session's selection
 * and state model, keeps only the states that match the selected filter, and from that list fills
 * the table model, a pie chart and a bar chart with image maps, and a per-state count table.
 * updateStatusCategoryDataSet must run before updateStatusCount, because the counts are read back
 * from the dataset that it builds.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.StatusCountDTO;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collections;

import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Managed bean for operation status report.
 */
public class OperationStatusBean extends UpdateableContent {

	private static final long serialVersionUID = -4399482273065917114L;

	/** Logger instance */
	private static final Log log = LogFactory.getLog(OperationStatusBean.class);

	/**
	 * Holds the filtered current states, the shared input for the table model, both charts and the
	 * count dataset.
	 */
	private StateDTOList stateDtoList;

	private ImagemapChart imagePieChart;
	private ImagemapChart imageBarChart;

	/**
	 * Marked transient, so the bound panel grid is not serialized with the bean; this class only
	 * stores and returns it.
	 */
	private transient HtmlPanelGrid statusCountGrid;

	/**
	 * Has one row per state id, with every count stored under column key 0.
	 */
	private DefaultCategoryDataset statusCategoryDataSet;
	private ArrayList<StatusCountDTO> statusCountList;
	/**
	 * Holds the sum of all per-state counts, which equals the filtered list size once
	 * updateStatusCount has run.
	 */
	private int totalStatusCount;

	/*
	 * Methods
	 */

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update");

		this.executionTimeStart();
		this.stateDtoList = CurrentDataAccess.getCurrentState(ReportSelectionDTOFactory
				.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false),
				SessionController.getSelectedStateModelId(), null);
		// Narrows the fetched states to those whose getStateId matches the selected state model
		// filter, then casts the result back to StateDTOList.
		this.stateDtoList = (StateDTOList) DTOUtil.filter((DTOListBase) stateDtoList, "getStateId",
				SessionController.getSelectedStateModelIdFilter());

		// only try to create chart if data list is available
		if (checkData(stateDtoList)) {
			// The table, the charts and the counts are all rebuilt from the same filtered list,
			// and only when checkData accepts it.
			dataModel = new ListDataModel(stateDtoList);
			JFreeChart chart;
			ChartDimensions cd;

			// get chart and create pie chart from it
			chart = Charting.createOperationsPieChart(stateDtoList);
			// Both chart sizes are read from the NONE orientation entry of the state chart
			// configuration, keyed by chart type.
			cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE)
					.get(RtsConfig.OrientationsTypes.NONE);
			imagePieChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

			// get chart and create bar chart from it
			chart = Charting.createOperationsBarChart(stateDtoList);
			cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.BAR)
					.get(RtsConfig.OrientationsTypes.NONE);
			imageBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);

			updateStatusCategoryDataSet();

			updateStatusCount();
		}
		AuditDataAccess.createOperationStatusReportAudit(timeStamp, listDataSize, selection);
	}

	/**
	 * Counts the units per state id into a fresh dataset. For example, states 3, 5, 3 give row 3
	 * with value 2 and row 5 with value 1, both in column 0.
	 */
	public void updateStatusCategoryDataSet() {
		// update value of status category count dataset
		this.statusCategoryDataSet = new DefaultCategoryDataset();

		int unitCount = this.stateDtoList.size();
		for (int i = 0; i < unitCount; i++) {
			StateDTO unit = this.stateDtoList.get(i);

			Integer stateId = unit.getStateId();

			Integer index = statusCategoryDataSet.getRowIndex(stateId);
			Integer column = 0;

			// getRowIndex returns -1 for a state id not yet added, so the first unit of a state
			// sets the value 1. Each later unit reads the current value, adds one and writes it
			// back.
			if (index.intValue() == -1) {
				statusCategoryDataSet.setValue(1.0, stateId, column);
			} else {
				statusCategoryDataSet.setValue(statusCategoryDataSet.getValue(stateId, column).intValue()
						+ 1, stateId, column);
			}
		}
	}

	/**
	 * Updates the value of the status count map.
	 */
	private void updateStatusCount() {
		statusCountList = new ArrayList<>();
		totalStatusCount = 0;

		ArrayList<Integer> stateIdList = new ArrayList<>();

		int rowCount = this.statusCategoryDataSet.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			Comparable<?> stateId = this.statusCategoryDataSet.getRowKey(i);
			stateIdList.add((Integer) stateId);
		}

		// Dataset rows come in first-seen order. Sorting the ids makes the count table ascend by
		// state id, so a seen order of 5, 3 becomes 3, 5.
		Collections.sort(stateIdList);

		for (int j = 0; j != rowCount; j++) {
			Integer stateId = stateIdList.get(j);
			// Integer.valueOf(0) equals the column key 0 used when filling, so each lookup finds
			// the stored count for that state.
			int unitCount = statusCategoryDataSet.getValue(stateId, Integer.valueOf(0)).intValue();
			this.statusCountList.add(new StatusCountDTO(stateId, unitCount));
			// Recomputed from zero on every call, so repeated updates do not accumulate.
			this.totalStatusCount += unitCount;
		}
	}

	/**
	 * @return the imagePieChart
	 */
	public ImagemapChart getImagePieChart() {
		return imagePieChart;
	}

	/**
	 * @return the imageBarChart
	 */
	public ImagemapChart getImageBarChart() {
		return imageBarChart;
	}

	/**
	 * @return the statusCountGrid
	 */
	public HtmlPanelGrid getStatusCountGrid() {
		return statusCountGrid;
	}

	/**
	 * @param statusCountGrid the statusCountGrid to set
	 */
	public void setStatusCountGrid(HtmlPanelGrid statusCountGrid) {
		this.statusCountGrid = statusCountGrid;
	}

	/**
	 * @return the totalStatusCount
	 */
	public int getTotalStatusCount() {
		return totalStatusCount;
	}

	/**
	 * @return the statusCountList
	 */
	public ArrayList<StatusCountDTO> getStatusCountList() {
		return statusCountList;
	}
}
