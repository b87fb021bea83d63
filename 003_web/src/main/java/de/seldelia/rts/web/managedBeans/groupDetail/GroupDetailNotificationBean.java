/*
 * Shows the notifications of the selected unit group as a table and as a scattered chart with an
 * HTML image map, optionally limited to one message id. updateBean loads the data, builds the
 * chart, and sizes its height through the plot from the configured entry height. It also refreshes
 * the message-id choices. The filter path goes through setMessageIdFilter and update(), which
 * calls updateBean with ChangedSelection.FILTER, so the filter is kept and the choices are left
 * unchanged.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.NotificationPlot;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

public class GroupDetailNotificationBean extends UpdateableContent {

	private static final long serialVersionUID = 7013514867332327052L;
	private static final Log log = LogFactory.getLog(GroupDetailNotificationBean.class);
	
	private SelectItem[] notificationItems;
	private ReportDTOListBase<NotificationDTO> dtoList;
	private JFreeChart chart;
	/**
	 * Hides the inherited data model; the overridden getDataModel returns this field.
	 */
	private transient ListDataModel dataModel;
	private ImagemapChart notificationChart;
	/**
	 * Null means no filter; setMessageIdFilter stores a value of 0 as null.
	 */
	private Long messageIdFilter;	
	
	public ImagemapChart getNotificationChart() {
		return notificationChart;
	}
	
	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		log.debug("update called");
		executionTimeStart();
		// Any change other than a filter change clears the message filter, so a new selection
		// shows all notifications again.
		if(changedSelection != ChangedSelection.FILTER) messageIdFilter = null;
		
    	try {
			dtoList = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(),true), messageIdFilter);
			if(checkData(dtoList)){
				dataModel = new ListDataModel(dtoList);
				chart = Charting.createUnitGroupNotificationChart(dtoList, true);
				ChartDimensions d = RtsConfig.configuration.presentation.charts.notification.get(RtsConfig.ChartTypes.SCATTERED).get(RtsConfig.OrientationsTypes.NONE);
									
				// The width comes from configuration and the height from the plot; the cast
				// requires the created chart to use a NotificationPlot.
				notificationChart = Charting.createChartUrlWithImageMap(chart, d.width, ((NotificationPlot)chart.getPlot()).calculateChartHeight(d.entryHeight));
				// On a filter change the select items are kept, so they still list the messages of
				// the unfiltered data.
				if(changedSelection != ChangedSelection.FILTER) updateNotificationItems();
			}
		} catch (Exception e) {
			errorOccured(e);
    	}
    	AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);
	}
	
	public void update() {
		log.debug("update");
		updateBean(ChangedSelection.FILTER);
	}

	public Long getMessageIdFilter() {
		return messageIdFilter;
	}
	
	public void setMessageIdFilter(Long messageIdFilter) {
		// 0 is treated like no filter and stored as null, the value passed to getNotificationData
		// for that case.
		if(messageIdFilter.equals(0L)) messageIdFilter = null;
		this.messageIdFilter = messageIdFilter;
	}
	
	@Override
	public ListDataModel getDataModel() {
		return dataModel;
	}
	
	/**
	 * Extracts the notification select items from the chart dataset
	 */
	private void updateNotificationItems(){
		// Needs chart to be set and to carry a CategoryPlot; it is only called right after the
		// chart was created.
		CategoryDataset dataset = ((CategoryPlot)this.chart.getPlot()).getDataset();
		
		notificationItems = ChartingHelper.getSelectNotificationItemsFromDataset(dataset); 
	}
	
	public SelectItem[] getNotificationItems(){
		// Empty array before the first successful load, so the page never gets null here.
		if(notificationItems == null)return new SelectItem[0];
		return notificationItems;
	}
	
	public boolean isToolTipsDisabled() {
		// False when no chart has been built yet.
		if(this.chart != null){
			NotificationPlot plot = (NotificationPlot)this.chart.getPlot();
			return plot.isToolTipsDisabled();
		}
		return false;
	}
	
	
}
