package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.StandStateProgressiveStackedBarPlot;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

/**
 * Class for handling the operational reports for the Location of Uniten Detail Report
 * 
 */
public class DetailStandStateBean extends UpdateableContent {

	/** Logger object */
	protected static final Log log = LogFactory.getLog(DetailStandStateBean.class);

	/* Chart Objects */
	private ImagemapChart progressiveImagemapChart;
	private JFreeChart progressiveFreeChart;

	/* Data Lists */
	protected DTOListBase dataList;

	/** Zoom factor (multiplier) of the chart image */
	private int zoomFactor = 1;

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection selection) {

		log.debug("update!");

		// Times the data fetch; the result is logged under "getData".
		Stopwatch stopwatch = new Stopwatch(this.getClass(), "DetailStandStateBean");

		/** Get Data from DB */
		stopwatch.start("getData");
		// The selection is rebuilt from the session on every update, so a changed filter takes
		// effect here.
		dataList = HistoryDataAccess.getStandStateData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true));
		stopwatch.stop("getData", true);

		// The table model is only set when checkData accepts the list; otherwise it is null and
		// the view shows no rows.
		if (checkData(dataList)) {

			/** Filling Data Model */
			dataModel = new ListDataModel(dataList);
		} else {

			dataModel = null;
		}

		/** Check if data list size is empty and if less than defined maximum, otherwise cancel */
		try {

			// Cleared first so a failed or skipped build never leaves the previous selection's
			// chart behind.
			progressiveFreeChart = null;
			// A chart is built only for a non-null list whose size is strictly below the
			// configured maxDataCount for stacked bars; at or above the limit both chart fields
			// stay null.
			if ((dataList != null) && (dataList.size() < RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).maxDataCount)) {

				progressiveFreeChart = Charting.createStandStateProgressiveChart(dataList);
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
				// Only the width is scaled by the zoom factor, for example 600 px at x5 gives 3000
				// px; the height comes from the plot and the entry height alone, and the cast
				// requires the plot to be a StandStateProgressiveStackedBarPlot.
				progressiveImagemapChart = Charting.createChartUrlWithImageMap(progressiveFreeChart, cd.width * zoomFactor, ((StandStateProgressiveStackedBarPlot) progressiveFreeChart.getPlot())
						.calculateChartHeight(cd.entryHeight));

			} else {

				progressiveFreeChart = null;
				progressiveImagemapChart = null;
			}
		} catch (OutOfMemoryError e) {

			log.error("Not enough Memory to create chart");
			RtsUtil.addMessageFromBundle("chart.outOfMemory", "");
			progressiveImagemapChart = null;
		}

		// The audit entry is written whatever the data or chart outcome was.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
	}

	/**
	 * The Function "update" is used to trigger update if a new selection is done.
	 */
	public void update() {

		// Manual refresh is always audited as a filter change.
		updateBean(ChangedSelection.FILTER);
	}
	
	/**
	 * Get status SelectItem list for filter table 
	 *
	 * @return SelectItem list
	 */
	public List<SelectItem> getStatusSelectItems(){
		
		List<SelectItem> lst = new ArrayList<>();
		// Offers only the states of state model 1010.
		List<Integer> states = StateManager.getStateIdsForStateModel(1010);
		
		// The null-valued "---" entry comes first and stands for no status filter.
		lst.add(new SelectItem(null, "---"));
		
		for (Integer i : states) {
			// Item values are Long, not Integer; the label is looked up by the id's string form.
			long s = i;
			lst.add(new SelectItem(s, LanguageUtil.getStateName(String.valueOf(s))));
		}
		
		return lst;
	}

	/**
	 * Gets the data list.
	 *
	 * @return the data list
	 */
	public DTOListBase getDataList() {
	
	
		return dataList;
	}

	/**
	 * Sets the data list.
	 *
	 * @param dataList the new data list
	 */
	public void setDataList(DTOListBase dataList) {
	
	
		this.dataList = dataList;
	}

	/**
	 * Gets current zoom factor (multiplier) of charts.
	 * 
	 * @return the zoom factor
	 */
	public int getZoomFactor() {

		return zoomFactor;
	}

	/**
	 * Sets current zoom factor (multiplier) of charts.
	 * 
	 * @param zoomFactor
	 *          the zoom factor
	 */
	public void setZoomFactor(int zoomFactor) {

		this.zoomFactor = zoomFactor;
	}

	/**
	 * Gets the Chart of the progressive Visualization as an ImagemapChart-object.
	 * 
	 * @return the progrssiveImagemapChart
	 */
	public ImagemapChart getProgressiveImagemapChart() {

		return progressiveImagemapChart;
	}

	/**
	 * Sets the Chart of the progressive Visualization as an ImagemapChart-object.
	 * 
	 * @param progressiveImagemapChart
	 *          the progrssiveImagemapChart to set
	 */
	public void setProgressiveImagemapChart(ImagemapChart progressiveImagemapChart) {

		this.progressiveImagemapChart = progressiveImagemapChart;
	}

	/**
	 * Return different zoom factors.
	 * 
	 * @return the zoom factors as an array of SelectItems.
	 */
	public SelectItem[] getZoomFactors() {

		// Fixed zoom choices; each value is the multiplier stored by setZoomFactor.
		SelectItem[] items = new SelectItem[5];
		items[0] = new SelectItem(1, "x1");
		items[1] = new SelectItem(2, "x2");
		items[2] = new SelectItem(5, "x5");
		items[3] = new SelectItem(10, "x10");
		items[4] = new SelectItem(20, "x20");

		return items;
	}
	
	/**
	 * Go to table detail view.
	 *
	 * @return the string for navigation purposes
	 */
	public String detailAction() {
		
		// Passes the selected row to the details bean, or null if none is available.
		StandStateDetailsBean bean = (StandStateDetailsBean) RtsUtil.getManagedBean("standStateDetails");
		bean.setDto(getSelectedRow());
		return "standStateDetails";
	}
	
	/**
	 * Gets the selected row data.
	 *
	 * @return the selected row
	 */
	private StandStateHistoryDTO getSelectedRow() {
		
		// Null when no model exists or the current row index points at no row.
		return (dataModel != null && dataModel.isRowAvailable()) ? (StandStateHistoryDTO) dataModel.getRowData() : null;
	}
		
	
}
