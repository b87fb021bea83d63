/*
 * Loads the operator notifications for the session's operator selection. From them it builds a
 * table model, a stacked bar chart, a scatter chart, a pie chart and the list of message ids for
 * the select box. updateBean keeps messageIdFilter only for a FILTER change with a non-zero id,
 * and clears it for any other change. After the fetch, if checkData accepts the list, the models
 * and charts are built. The select items are rebuilt only for changes that are not FILTER, so they
 * keep listing the ids from the unfiltered load. update() is the page action for the filter, and
 * the audit entry is written on every call.
 */
package de.seldelia.rts.web.managedBeans.operatorDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.OperatorDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.NotificationPlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorNotificationScatterPlot;
import de.seldelia.rts.web.util.charting.plot.operator.OperatorNotificationStackedBarPlot;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

/**
 * This report bean stores all operator notifications for a given period.
 * 
 */
@SuppressWarnings("serial")
public class OperatorDetailNotificationBean extends UpdateableContent {
    private static final Log log = LogFactory.getLog(OperatorDetailNotificationBean.class);
    
    private ReportDTOListBase<NotificationDTO> dtoList;
    private transient ListDataModel dataModel;
    private Long messageIdFilter;
    
    private SelectItem[] notificationItems;
    
    private ImagemapChart notificationScatterChart;
    private ImagemapChart notificationStackedBarChart;
    private ImagemapChart notificationGroupPieChart;
    
    @Override
    public void updateBean(ChangedSelection changedSelection) {
        log.debug("update called");
        executionTimeStart();
        // For example, FILTER with id 5 keeps 5, FILTER with 0 or null clears the filter, and any
        // other change clears it even when an id is set.
        if(changedSelection != ChangedSelection.FILTER || messageIdFilter == null || messageIdFilter.longValue() == 0) {
            messageIdFilter = null;
        }
        try {
            OperatorReportSelectionDTO dto = ReportSelectionDTOFactory.buildOperatorReportSelectionDTO(SessionController.getSessionDataBean());
            dtoList = OperatorDataAccess.getNotifications(dto, messageIdFilter);
            if (checkData(dtoList)) {
                
                dataModel = new ListDataModel(dtoList);
                
                // Bar Chart
                JFreeChart chart = Charting.createOperatorNotificationStackedBarChart(dtoList);
                ChartDimensions chartDimensions = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
                // The chart height is computed by the plot from the configured per-entry height,
                // so it grows with the data.
                notificationStackedBarChart = Charting.createChartUrlWithImageMap(chart, chartDimensions.width, ((OperatorNotificationStackedBarPlot)chart.getPlot()).calculateChartHeight(chartDimensions.entryHeight) );

                // Scatter Plot
                JFreeChart chart2 = Charting.createOperatorNotificationScatterChart(dtoList, true);
                ChartDimensions chartDimensions2 = RtsConfig.configuration.presentation.charts.notification.get(RtsConfig.ChartTypes.SCATTERED).get(RtsConfig.OrientationsTypes.NONE);
                // The scatter chart reads its size from the notification chart settings, while the
                // bar and pie charts use the state chart settings.
                notificationScatterChart = Charting.createChartUrlWithImageMap(chart2, chartDimensions2.width, ((OperatorNotificationScatterPlot)chart2.getPlot()).calculateChartHeight(chartDimensions2.entryHeight) );

                // Pie Chart
                JFreeChart chart3 = Charting.createOperatorNotificationPieChart(dtoList);
                ChartDimensions chartDimensions3 = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
                // The pie chart uses the fixed configured height.
                notificationGroupPieChart = Charting.createChartUrlWithImageMap(chart3, chartDimensions3.width, chartDimensions3.height);
                
                if (changedSelection != ChangedSelection.FILTER) { // if called from the filter, dont update the items
                    updateNotificationItems();
                }
            }
            
        } catch (Exception e) {
            // Any exception from the fetch or from chart building goes to errorOccured, and the
            // audit below still runs.
            errorOccured(e);
        }
        log.debug("update finished");
        AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);
    }
    
    /**
     * Generates the notification items for the selection combo box on client side
     */
    private void updateNotificationItems() {
        log.debug("update Notification Items");
        // The set removes duplicate ids. Because it is a HashSet, the items after the first slot
        // come out in no defined order.
        Set<Long> items = new HashSet<Long>();
        
        for (NotificationDTO dto : dtoList) {
            items.add(dto.getMessageId());
        }

        // One extra slot is reserved for the select-all entry at index 0. For example, ids {7, 7,
        // 12} give a set of 2 and an array of length 3.
        notificationItems = new SelectItem[items.size() + 1];
        Iterator<Long> it = items.iterator();
        int i = 0;
        notificationItems[i++] = CommonData.SELECT_ALL_ITEM_LONG;
        while(it.hasNext()) {
            long id = it.next();
            notificationItems[i] = new SelectItem(id, LanguageUtil.getNotificationName(Long.valueOf(id)));
            i++;
        }
    }
    
    /**
     * Passes FILTER so that the current messageIdFilter is applied and the select items stay
     * unchanged.
     */
    public void update() {
        log.debug("update");
        updateBean(ChangedSelection.FILTER);
    }

    public Long getMessageIdFilter() {
        return messageIdFilter;
    }

    public void setMessageIdFilter(Long messageIdFilter) {
        this.messageIdFilter = messageIdFilter;
    }
    
    public SelectItem[] getNotificationItems() {
        return notificationItems;
    }

    @Override
    public ListDataModel getDataModel() {
        return dataModel;
    }

    public ImagemapChart getNotificationChart() {
        return notificationScatterChart;
    }
    
    public ImagemapChart getStackedBarChart() {
        return notificationStackedBarChart;
    }
    
    public ImagemapChart getPieChart() {
        return notificationGroupPieChart;
    }
    
    /**
     * Disable jfreechart tooltips for x-axis hyperlink rollover.
     * 
     * @return true for disabling the tooltips, false otherwise.
     */
    public boolean isToolTipsDisabled() {
        // Before any scatter chart has been built, tooltips stay enabled.
        if (notificationScatterChart != null) {
            NotificationPlot plot = (NotificationPlot) notificationScatterChart.getChart().getPlot();
            return plot.isToolTipsDisabled();
        } else {
            return false;
        }
    }
}
