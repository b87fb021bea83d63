/*
 * Loads notifications for the session's units within the operation section's preselected interval,
 * restricted to the notification ids selected in the session. Each update fills the table model
 * and renders a stacked bar chart with an image map from the same list. When there is no data,
 * both are cleared. An audit entry is written on every call, including after a failure.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.NotificationStackedBarPlot;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.joda.time.Interval;

public class OperationNotificationBean extends UpdateableContent {

	/**
	 * Null whenever the last successful load found no data, so the page can hide the chart.
	 */
	private ImagemapChart imageMapStackedBarChart;

	@Override
	public void updateBean(ChangedSelection changedSelection) {		
		log.debug("update");
		executionTimeStart();

		Interval interval = TimeIntervalFactory.getIntervalWithOffset(RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(SessionController.Sections.OPERATION).getTimeUnit(), RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(SessionController.Sections.OPERATION).getOffset());
		
		try {
			ReportDTOListBase<NotificationDTO> list = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), interval), SessionController.getSelectedNotificationlIdFilter());
            
            if (checkData(list)) {
            	
            	dataModel = new ListDataModel(list);
            	
                // The chart's width is fixed by the configured vertical stacked-bar dimensions,
                // and its height is worked out by the plot from the per-entry height, so the image
                // grows with the number of entries. The cast requires that the chart factory
                // produced a NotificationStackedBarPlot.
                JFreeChart chart = Charting.createNotificationsStackedBarChart(list);
            	ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
                imageMapStackedBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, ((NotificationStackedBarPlot)chart.getPlot()).calculateChartHeight(cd.entryHeight));
            } else {
            	// The model is reset to an empty one and the chart to null, so no stale rows or
            	// chart remain.
            	dataModel = new ListDataModel();
            	imageMapStackedBarChart = null;
            }
        } catch (Exception e) {
        	// If the load or the chart rendering throws, the model and chart keep whatever values
        	// they held at that point.
        	errorOccured(e);
        }

		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, changedSelection);
	}

	public ImagemapChart getImageMapStackedBarChart() {
		return imageMapStackedBarChart;
	}
	
	private static final Log log = LogFactory.getLog(OperationNotificationBean.class);
}
