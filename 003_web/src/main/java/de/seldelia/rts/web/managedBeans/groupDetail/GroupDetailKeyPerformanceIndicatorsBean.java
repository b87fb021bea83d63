/*
 * Builds the key performance indicator view of a unit group. updateBean loads summarized status
 * durations for every status model id from StateManager and turns each duration list with data
 * into a titled pie chart. While doing so, getPieChart keeps the operation and motor duration
 * lists as a side effect. When checkData accepts the chart list, both indicator tables are built
 * from those kept lists. getGrid renders whatever charts the last updateBean stored into a JSF
 * panel grid, one image plus HTML image map per chart.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.PerformanceIndicatorsDTO;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;

import org.apache.myfaces.component.html.ext.HtmlOutputText;
import org.apache.myfaces.component.html.ext.HtmlPanelGroup;
import org.jfree.chart.JFreeChart;

public class GroupDetailKeyPerformanceIndicatorsBean extends UpdateableContent {
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -973302084651106133L;
	
	/**
	 * Pie charts from the last updateBean, in the order of the status model ids; models without
	 * data get no entry, so a list index need not match a model's position in the id array.
	 */
	private ArrayList<JFreeChart> charts;
	private ArrayList<PerformanceIndicatorsDTO> performanceIndicators;
	/**
	 * Set inside getPieChart before its data check, so they can hold null or empty lists; both
	 * indicator builders read them.
	 */
	private StatusDurationsDTOList operationDurations;
	private StatusDurationsDTOList motorDurations;
	
	/**
	 * Transient, so both models are null after the bean is deserialized until updateBean builds
	 * them again.
	 */
	private transient ListDataModel performanceIndicatorsDataModel;
	private transient ListDataModel performanceUnitIndicatorsDataModel;
	
	/**
	 * Builds and returns a panel grid component that contains a chart and an imagemap
	 * for every chart in the charts list.
	 * 
	 * @return HtmlPanelGrid instance
	 */
	public HtmlPanelGrid getGrid() {
		HtmlPanelGrid grid = new HtmlPanelGrid();
		grid.setId("chartGrid");
		
		// Null only before the first updateBean; then an empty grid is returned.
		if(this.charts != null){
			for(int i=0; i<this.charts.size(); i++){
				HtmlPanelGroup group = new HtmlPanelGroup();
				// Ids carry the loop index so each group, image and image map stays unique within
				// the grid.
				group.setId("panelGroup" + i);
				
				// All charts share the configured pie size without orientation.
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
				// The returned file name serves both for the image URL and as the map name that
				// usemap references with a leading '#'.
				ImagemapChart chart = Charting.createChartUrlWithImageMap(this.charts.get(i), cd.width, cd.height);
				
				HtmlGraphicImage image = new HtmlGraphicImage();
				image.setStyleClass("chartImage");
				image.setUrl(RtsUtil.getChartImageURL(chart.getFileName()));
				image.setUsemap("#" + chart.getFileName());
				image.setId("chart" + i);
				
				group.getChildren().add(image);
				
				HtmlOutputText outputText = new HtmlOutputText();
				// Escaping is off because the value is the HTML image map markup that the image's
				// usemap attribute points at.
				outputText.setEscape(false);
				outputText.setValue(chart.getImageMap());
				outputText.setId("imageMap" + i);
				
				group.getChildren().add(outputText);
				grid.getChildren().add(group);
			}
		}
		return grid;
	}
	
	/**
	 * Empty Setter
	 * @param grid
	 */
	public void setGrid(HtmlPanelGrid grid) {}
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {

		executionTimeStart();
		// A fresh list on each call, so charts from an earlier selection never remain, even when
		// the load below throws.
		this.charts = new ArrayList<JFreeChart>();
		int[] stateModelIds = StateManager.getStatusModelIdsArray();
		
		try{
			// One query covers all status models; a model id missing from the map gives null,
			// which getPieChart treats as no data.
			HashMap<Integer, StatusDurationsDTOList> map = SummarizedDataAccess.getSummarizedDurations(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(),true), stateModelIds);
			for (Integer stateModelID : stateModelIds) {
				JFreeChart chart = getPieChart(map.get(stateModelID), stateModelID);
				if(chart != null)charts.add(chart);
			}
			// The indicator tables are only rebuilt when checkData accepts the chart list;
			// otherwise the previous data models stay as they were.
			if(checkData(this.charts)){
				updatePerformanceIndicators();
				updateUnitPerformanceIndicators();
			}
		} catch (Exception e) {
			errorOccured(e);
		}
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);		
	}
	
	/**
	 * Creates a pie chart for the given status durations, titled with the
	 * name of the state model. The durations of the operation (2050) and
	 * motor (2010) state models are remembered for the performance indicators.
	 * 
	 * @param list
	 * @param stateModelId
	 * 
	 * @return JFreeChart pie chart for the given status durations, or null if there is no data
	 */
	private JFreeChart getPieChart(StatusDurationsDTOList list, Integer stateModelId){
		JFreeChart pieChart = null;
		try {
			
			// Remembered before the data check, so the indicator builders also receive null or
			// empty lists.
			if(stateModelId.intValue() == 2050) 
			{
				operationDurations = list;
			} 
			else if(stateModelId.intValue() == 2010) 
			{
				motorDurations = list;
			}
			
			// A chart needs available data and a non-zero total; a list whose total duration is 0
			// yields null and updateBean skips it.
			if(list != null && list.dataAvailable() && list != null && list.getTotalDuration() != 0) 
			{
				pieChart = Charting.createAverageStautsPieChart(list);
				pieChart.setTitle(LanguageUtil.getStateModelName(stateModelId));
			}
		} catch (Exception e) {
			// The error is reported and null returned, so a failing model only loses its own
			// chart.
			errorOccured(e);
		}
		return pieChart;
	}
	
	public void updatePerformanceIndicators(){
		performanceIndicators = new ArrayList<PerformanceIndicatorsDTO>();

		// A single aggregate row built from both remembered lists.
		performanceIndicators.add(PerformanceIndicatorsDTO.createPerformanceIndicatorsDTO(operationDurations, motorDurations));
		performanceIndicatorsDataModel = new ListDataModel(performanceIndicators);				
	}
	
	public void updateUnitPerformanceIndicators(){
		// Reuses the performanceIndicators field, so after updateBean it holds the per-unit rows;
		// the aggregate row stays reachable through performanceIndicatorsDataModel.
		performanceIndicators = PerformanceIndicatorsDTO.createUnitPerformanceIndicatorsList(operationDurations, motorDurations);
		performanceUnitIndicatorsDataModel = new ListDataModel(performanceIndicators);	
		checkData(performanceIndicators);
	}
	
	public ListDataModel getPerformanceIndicatorsDataModel() {
		return performanceIndicatorsDataModel;
	}

	public void setPerformanceIndicatorsDataModel(
			ListDataModel performanceIndicatorsDataModel) {
		this.performanceIndicatorsDataModel = performanceIndicatorsDataModel;
	}

	public ListDataModel getPerformanceUnitIndicatorsDataModel() {
		return performanceUnitIndicatorsDataModel;
	}

	public void setPerformanceUnitIndicatorsDataModel(
			ListDataModel performanceUnitIndicatorsDataModel) {
		this.performanceUnitIndicatorsDataModel = performanceUnitIndicatorsDataModel;
	}
}
