/*
 * Builds the dashboard for one unit, and all of its work is driven by setCurrentAllDTO. That
 * setter calls update(), which first builds a selection covering the last 24 hours for the DTO's
 * unit. It then loads the notification, use-history and maintenance-forecast lists into JSF list
 * models. Finally it renders a stacked bar chart of the unit's state models and a meter chart for
 * state model 2030. Every step after the first reads the shared selectionDTO, so the order inside
 * update() matters. The getters only expose what the last update produced.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.Status24HoursStackedBarPlot;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.joda.time.Interval;

public class OperationUnitDashboardBean {
    
    private final static Log log = LogFactory.getLog(OperationNotificationBean.class);
    private CurrentAllDTO dto;
    private UseDTO currentUser;
    private ReportSelectionDTO selectionDTO;
    private int pageIndex;
    
    private ListDataModel notificationDataModel;
    private ListDataModel gseUsageDataModel;
    private ListDataModel maintenanceDataModel;
    
    private ImagemapChart imageMapStackedBarChart;
    private ImagemapChart fuelChart;
    
    /**
     * Returns the outcome string that JSF navigation uses to go back to the overview page.
     */
    public String backAction() {
        OperationOverviewBean bean = (OperationOverviewBean) RtsUtil.getManagedBean("operationOverview");
        return "operationOverview";
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public CurrentAllDTO getCurrentAllDTO() {
        return dto;
    }

    /**
     * This setter is the bean's only entry point for data, and each call reloads every model and
     * chart with a fresh 24-hour window. The DTO must not be null and must carry a unit, because
     * generateReportSelectionDTO calls dto.getUnit().
     */
    public void setCurrentAllDTO(CurrentAllDTO dto) {
        this.dto = dto;
        update();
    }

    public UseDTO getCurrentUser() {
        return currentUser;
    }
    
    /**
     * Each of the three loads has its own try block, so a failure in one still lets the others
     * run. A load that fails or returns null leaves that model holding its value from the previous
     * update.
     */
    private void generateDataModels() {
        try {
            ReportDTOListBase<NotificationDTO> notificationList = HistoryDataAccess.getNotificationData(selectionDTO, null);
            if (notificationList != null) {
                notificationDataModel = new ListDataModel(notificationList);
            }
        } catch (Exception e) {
            log.error("runs into", e);
        }
        
        try {
            // This reset means a unit with no open use shows no current user, instead of the user
            // kept from an earlier call.
            currentUser = null;
            ReportDTOListBase<UseDTO> useList = HistoryDataAccess.getUseHistoryData(selectionDTO);
            if (useList != null) {
                // An open use is one whose end time is 0. If several uses are open, the last one
                // in list order becomes currentUser.
                for (UseDTO useDTO : useList) {
                    if (useDTO.getEndTime() == 0) {
                        currentUser = useDTO;
                    }
                }
                // The current user is shown on its own, so that entry is taken out of the list
                // behind the usage history table.
                useList.remove(currentUser);
                gseUsageDataModel = new ListDataModel(useList);
            }
        } catch (Exception e) {
            log.error("runs into", e);
        }
        
        try { // clone selection and clear the time interval
            ReportSelectionDTO copySelectionDTO = selectionDTO.copy(); // without time interval
            copySelectionDTO.setInterval(null);
            // The forecast is queried without an interval, so it is not limited to the last 24
            // hours. Only RemoteException is caught here, so any other exception leaves update()
            // and the chart steps are skipped.
            List<MaintenanceForecastDTO> maintenanceList = MaintenanceDataAccess.getMaintenanceForecastDTO(copySelectionDTO);
            if (maintenanceList != null) {
                maintenanceDataModel = new ListDataModel(maintenanceList);
            }
        } catch (RemoteException e) {
            log.error("runs into: ", e);
        }
    }
    
    /**
     * The selection must be built first because the data and chart steps all read selectionDTO.
     */
    private void update() {
        generateReportSelectionDTO();
        generateDataModels();
        generateAllStatesChart();
        generateFuelChart();
    }
    

    /** Prepares data for the 24 Hours Stacked Bar Chart */
    private void generateAllStatesChart() {
        List<StateDTOList> allLists = new ArrayList<StateDTOList>();
        
        int[] statusModelIds = StateManager.getStatusModelIdsArray();
        for(int i : statusModelIds)
        {
            Integer stateModel = i;
            // Model 2030 is left out of the stacked bar chart because generateFuelChart draws that
            // model as a separate meter chart.
            if(stateModel == 2030) {
                continue;
            }
            // Only state models that appear in the DTO's current states are queried, so the chart
            // shows just the models this unit reports.
            if(dto.getStates().containsKey(stateModel))
            {
                StateDTOList stateDTOList = null;
                try {
                    stateDTOList = HistoryDataAccess.getStateData(selectionDTO, stateModel, false);
                } catch (Exception e) {
                    log.error("runs into", e);
                }
                if(stateDTOList != null) {
                    allLists.add(stateDTOList);
                }
            }
        }
        
        // With no lists to draw, imageMapStackedBarChart keeps its previous value, or stays null
        // on the first call.
        if(!allLists.isEmpty()) {
            JFreeChart chart = Charting.create24HoursAllStatesStackedBarChartVertical(allLists);
            chart.getLegend().setVisible(false);
            ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
            // The width comes from configuration, while the height is computed by the plot from
            // the per-entry height, so the image grows with the number of rows.
            imageMapStackedBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, ((Status24HoursStackedBarPlot)chart.getPlot()).calculateChartHeight(cd.entryHeight) );
        }
    }
    
    /** Prepares the data for the Fuel Meter Chart. */
    private void generateFuelChart() {
        // The values -1 and 9999 are removed from the list of state values for model 2030, and the
        // rest are sorted in ascending order before the list is passed to the meter chart.
        List<Integer> fuelStateList = StateManager.getStateModelMap().get(2030);
        fuelStateList.remove(new Integer(-1));
        fuelStateList.remove(new Integer(9999));
        Collections.sort(fuelStateList);
        
        // Current state is queried without the 24-hour interval, in the same way as the
        // maintenance forecast.
        ReportSelectionDTO copySelectionDTO = selectionDTO.copy(); // without time interval
        copySelectionDTO.setInterval(null);
        
        List<StateDTO> stateDtoList = CurrentDataAccess.getCurrentState(copySelectionDTO, 2030, null);
        JFreeChart meterChart = null;
        // If several current states are returned, only the chart built for the last one is kept.
        for (StateDTO stateDTO : stateDtoList) {
            meterChart = Charting.createFuelMeterChart(stateDTO, fuelStateList);
            meterChart.setTitle(LanguageUtil.getBundleString("stateModel.2030"));
        }
        ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.METER).get(RtsConfig.OrientationsTypes.NONE);
        fuelChart = Charting.createChartUrlWithImageMap(meterChart, cd.width, cd.height);
    }
    
    /**
     * The selection spans the 24 hours before the moment of the call and contains only the DTO's
     * single unit.
     */
    private void generateReportSelectionDTO() {
        long currentTime = System.currentTimeMillis();
        Interval interval = new Interval(currentTime - 86400000L, currentTime); // now-24h to now
        List<UnitDTO> units = new ArrayList<UnitDTO>();
        units.add(dto.getUnit());
        selectionDTO = new UnitReportSelectionDTO(interval, units, false);
    }
    

 

    public ImagemapChart getStackedBarChart() {
        return imageMapStackedBarChart;
    }

    public ImagemapChart getFuelChart() {
        return fuelChart;
    }
    
    public String getUnitIconUrl() {
        return RtsUtil.getUnitImageUrlBig(dto.getUnit());
    }

    public ListDataModel getMaintenanceDataModel() {
        return maintenanceDataModel;
    }

    public ListDataModel getNotificationDataModel() {
        return notificationDataModel;
    }

    public ListDataModel getGseUsageDataModel() {
        return gseUsageDataModel;
    }

	/**
	 * Each of these render flags checks the user's section role again on every call.
	 */
	public boolean isNotificationRendered() {
		return RtsUtil.isUserInSectionRole("section.operation.operationNotification");
	}
	
	public boolean isStatusRendered() {
		return RtsUtil.isUserInSectionRole("section.operation.operationStatus");
	}
	
	public boolean isKeepAliveRendered() {
		return RtsUtil.isUserInSectionRole("section.operation.operationKeepAlive");
	}
}
