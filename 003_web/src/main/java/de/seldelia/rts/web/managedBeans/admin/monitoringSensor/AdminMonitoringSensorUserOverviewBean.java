/*
 * Overrides only the details action of the sensor overview for the user area, keeping the
 * inherited loading, filtering and delete behaviour. The clicked sensor's group type again picks
 * the target, but each branch opens the user variant of the signal list or chart bean and page.
 * The user overview is recorded as parent view, so Back on those pages leads here.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.admin.monitoringCharts.AdminMonitoringChartUserBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;

import java.util.Date;

/**
 * This bean extends a AdminMonitoringSensorOverviewBean, contains all sensors for a user.
 */
public class AdminMonitoringSensorUserOverviewBean extends AdminMonitoringSensorOverviewBean {

    /**
     * Row lookup and type dispatch mirror the parent; only bean names, outcomes and the parent
     * view differ, so both must be changed together when a user page is renamed.
     */
    @Override
    public String detailsMonitoringSensor() {
        // get selected SensorDataSet
        SensorDataSet set = (SensorDataSet) dataModel.getRowData();

        // get MonitoringSensorDefn of SensorDataSet
        MonitoringSensorDefn monitoringSensor = (MonitoringSensorDefn) set.getDm().getRowData();
        String returnValue;

        // check type of MonitoringGroup
        if (monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.system_signal.name())) {
            AdminMonitoringSensorSignalUserBean bean = (AdminMonitoringSensorSignalUserBean) RtsUtil
                    .getManagedBean("adminMonitoringSensorSignalUser");
            bean.setCallingValues(monitoringSensor);
            returnValue = "adminMonitoringSensorSignalUser";
        }
        else if (monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.unit_signal.name())) {
            AdminMonitoringSensorUnitSignalUserBean bean = (AdminMonitoringSensorUnitSignalUserBean) RtsUtil
                    .getManagedBean("adminMonitoringSensorUnitSignalUser");
            bean.setCallingValues(monitoringSensor);
            returnValue = "adminMonitoringSensorUnitSignalUser";
        }
        else {
            // Any group type other than the two signal types opens the user chart, covering the
            // window from now minus getDuration up to now in epoch milliseconds.
            AdminMonitoringChartUserBean bean = (AdminMonitoringChartUserBean) RtsUtil.getManagedBean("adminMonitoringChartUser");
            // get the actual time
            Date now = new Date();
            // create a new chart
            bean.createChart(monitoringSensor.getChartType(), monitoringSensor.getMonitoringGroup(), null, now.getTime()
							- monitoringSensor.getDuration(), now.getTime(), null);
            returnValue = "adminMonitoringChartUser";
        }

        // Set after the branch, so all three targets return to the user overview.
        SessionController.setParentView("adminMonitoringSensorUserOverview");
        return returnValue;
    }

}
