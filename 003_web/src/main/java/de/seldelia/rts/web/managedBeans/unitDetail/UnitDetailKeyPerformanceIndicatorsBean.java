/*
 * Builds the key performance indicator view for the session's unit. updateBean fetches summarized
 * status durations for every state model id from StateManager and turns each usable list into a
 * pie chart. While charting, it keeps the lists for ids 2050 and 2010, and these two feed a
 * one-row indicators table. getGrid then renders the stored charts into a fresh JSF panel grid on
 * every call, one image plus its HTML image map per panel. Until updateBean has run, charts is
 * null and the grid is empty.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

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
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlOutputText;
import org.jfree.chart.JFreeChart;

/**
 * Bean for KPI display on unit detail page. Has to retrieve various averaged data, transform it and send it to the webpage
 * 
 *
 */
public class UnitDetailKeyPerformanceIndicatorsBean extends UpdateableContent
{

	private static final long serialVersionUID = 4918187856623216008L;
	private static final Log log = LogFactory.getLog(UnitDetailKeyPerformanceIndicatorsBean.class);
 
	/**
	 * Holds exactly one DTO after updatePerformanceIndicators, so the indicators table shows a
	 * single row.
	 */
	private ArrayList<PerformanceIndicatorsDTO> performanceIndicators;
	/**
	 * Set inside getPieChart for the ids 2050 and 2010 respectively. This includes null when the
	 * map has no entry for that id. If the id is not in the state model list, the field keeps its
	 * value from an earlier update.
	 */
	private StatusDurationsDTOList operationDurations;
	private StatusDurationsDTOList motorDurations;

	/**
	 * Transient, so it is null after the bean is deserialized until updatePerformanceIndicators
	 * builds it again.
	 */
	private transient ListDataModel performanceIndicatorsDataModel;

	private ArrayList<JFreeChart> charts;

	public HtmlPanelGrid getGrid()
	{
		HtmlPanelGrid grid = new HtmlPanelGrid();
		// Component ids are suffixed with the chart index, e.g. panelGroup0/chart0/imageMap0, so
		// they stay unique within this grid.
		grid.setId("chartGrid");

		if (charts != null)
		{
			for (int i = 0; i < charts.size(); i++)
			{
				HtmlPanelGroup group = new HtmlPanelGroup();
				group.setId("panelGroup" + i);

				// Every chart is drawn at the configured pie size with no orientation; the lookup
				// is repeated for each chart.
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
				ImagemapChart chart = Charting.createChartUrlWithImageMap(charts.get(i), cd.width, cd.height);

				HtmlGraphicImage image = new HtmlGraphicImage();
				image.setStyleClass("chartImage");
				image.setUrl(RtsUtil.getChartImageURL(chart.getFileName()));
				// The usemap reference is built from the chart file name, so it has to match the
				// map name in the markup from getImageMap.
				image.setUsemap("#" + chart.getFileName());
				image.setId("chart" + i);
				group.getChildren().add(image);

				HtmlOutputText outputText = new HtmlOutputText();
				// Escaping is off so the image map markup is written as raw HTML rather than shown
				// as text.
				outputText.setEscape(false);
				outputText.setValue(chart.getImageMap());
				outputText.setId("imageMap" + i);
				group.getChildren().add(outputText);

				grid.getChildren().add(group);
			}

		}

		return grid;
	}
	public void setGrid(HtmlPanelGrid grid) {

	}
	@Override
	public void updateBean(ChangedSelection invoker) {
		
		log.debug("update called");
		executionTimeStart();
		int[] stateModelIds = StateManager.getStatusModelIdsArray();
		// Charts are reset before fetching, so a failed update leaves an empty list and getGrid
		// shows no stale charts.
		charts = new ArrayList<JFreeChart>();

		try
		{
			HashMap<Integer, StatusDurationsDTOList> map = SummarizedDataAccess.getSummarizedDurations(
					ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true), stateModelIds);

			// Charts follow the order of the state model ids. An id missing from the map yields a
			// null list, getPieChart returns null for it, and it is skipped.
			for (Integer key : stateModelIds)
			{
				JFreeChart chart = getPieChart(map.get(key), key);
				if (chart != null)
				{
					charts.add(chart);
				}
			}
			// Indicators are rebuilt only when checkData accepts the chart list; otherwise the
			// previous indicators model stays.
			if (checkData(charts))
			{
				updatePerformanceIndicators();
			}
		}
		catch (Exception e)
		{
			errorOccured(e);
		}

		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, invoker);
	}
	/**
	 * Returns null when the list is null, has no data, or has a total duration of 0. It also
	 * returns null when chart creation throws; that exception is reported through errorOccured.
	 */
	private JFreeChart getPieChart(StatusDurationsDTOList list, Integer stateModelId) {
		JFreeChart pieChart = null;

		try
		{
			// The lists are stored before the emptiness check, so the indicators also see lists
			// that produce no chart.
			if (stateModelId.intValue() == 2050)
			{
				operationDurations = list;
			}
			else if (stateModelId.intValue() == 2010)
			{
				motorDurations = list;
			}
			if (list != null && (list.dataAvailable() && list != null && list.getTotalDuration() != 0L))
			{
				pieChart = Charting.createAverageStautsPieChart(list);
				pieChart.setTitle(LanguageUtil.getStateModelName(stateModelId));
			}
		}
		catch (Exception e)
		{
			errorOccured(e);
		}

		return pieChart;
	}
	public void updatePerformanceIndicators() {
		performanceIndicators = new ArrayList<PerformanceIndicatorsDTO>();
		// Combines both duration lists into one DTO; either list may be null at this point.
		performanceIndicators.add(PerformanceIndicatorsDTO.createPerformanceIndicatorsDTO(operationDurations, motorDurations));
		performanceIndicatorsDataModel = new ListDataModel(performanceIndicators);
	}

	public ListDataModel getPerformanceIndicatorsDataModel()
	{
		return performanceIndicatorsDataModel;
	}
	public void setPerformanceIndicatorsDataModel(ListDataModel performanceIndicatorsDataModel) {
		this.performanceIndicatorsDataModel = performanceIndicatorsDataModel;
	}
}
