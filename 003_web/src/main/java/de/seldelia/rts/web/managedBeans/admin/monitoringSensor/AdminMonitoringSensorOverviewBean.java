/*
 * Builds and drives the sensor overview page: each sensor group becomes one SensorDataSet holding
 * the group name and its own ListDataModel of sensors, and all sets are wrapped in the outer
 * dataModel for a nested JSF table. The model is built once and cached in the bean, so only
 * initialize refreshes it, which delete calls after removing a sensor. Row actions read the
 * clicked sensor from the outer model's current row and then that set's inner model, then hand it
 * to the target page's bean. Each action records this view as the parent before returning its
 * navigation outcome.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringSensor;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.admin.monitoringCharts.AdminMonitoringChartBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorGroupDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This bean extends a DataBean, is serializable and implements ILifeCycleAware, it shows all created monitoring sensors.
 */
public class AdminMonitoringSensorOverviewBean extends DataBean implements Serializable, ILifeCycleAware {

    private static final Log log = LogFactory.getLog(AdminMonitoringSensorOverviewBean.class);

    /**
     * Rows are SensorDataSet objects, one per sensor group; it stays null until the first
     * initialize, which is what onPageLoad tests.
     */
    protected ListDataModel dataModel;

    @Override
    public void onPageLoad() {
        // Later page loads reuse the cached model, so any action that changes sensors must call
        // initialize itself or the page shows stale rows.
        if (dataModel == null) {
            initialize();
        }
    }

    public void initialize() {
        // find list of all groups
        List<MonitoringSensorGroupDefn> list = AdminMonitoringAccess.allMonitoringSensorsGroups();
        // for every group, find the related sensors
        List<SensorDataSet> data = new ArrayList<SensorDataSet>();
        for (MonitoringSensorGroupDefn group : list) {
            SensorDataSet set = new SensorDataSet();
            List<MonitoringSensorDefn> listSensor;
            // Super admins see every sensor of a group; other users get the list from the
            // non-admin query, so the same group can show different rows per user.
            if (RtsUtil.isUserSuperAdmin()) {
                // if user is superadmin get all sensors of the group
                listSensor = AdminMonitoringAccess.getMonitoringSensorDefnsByMonitoringSensorGroup(group);
            }
            else {
                // if user is not superadmin get only the sensors for non admins
                listSensor = AdminMonitoringAccess.getMonitoringSensorDefnsByMonitoringSensorGroupForNoneAdmin(group);
            }
            // When checkData rejects the list, the set gets a ListDataModel wrapping no list,
            // whose getRowCount is -1; isEmptyGroup relies on that value.
            if (checkData(listSensor)) {
                set.setDm(new ListDataModel(listSensor));
            }
            else {
                set.setDm(new ListDataModel());
            }
            // set the group name
            set.setGroupName(group.getName());
            data.add(set);
        }

        if (checkData(data)) {
            dataModel = new ListDataModel(data);
        }
        else {
            dataModel = new ListDataModel();
        }
    }

    /**
     * Sets no sensor on the target bean, so the sensor page opens without an edit value; the
     * parent view lets that page navigate back here.
     */
    public String newMonitoringSensor() {
        SessionController.setParentView("adminMonitoringSensorOverview");
        return "adminMonitoringSensor";
    }

    /**
     * The two getRowData calls resolve the clicked sensor in the nested table: the outer row gives
     * the group set, the inner model's current row gives the sensor, so this works only during a
     * row action while JSF has both models positioned.
     */
    public String editMonitoringSensor() {
        // get selected SensorDataSet
        SensorDataSet set = (SensorDataSet) dataModel.getRowData();

        // get MonitoringSensorDefn of SensorDataSet
        MonitoringSensorDefn monitoringSensor = (MonitoringSensorDefn) set.getDm().getRowData();

        AdminMonitoringSensorBean bean = (AdminMonitoringSensorBean) RtsUtil.getManagedBean("adminMonitoringSensor");
        bean.setEditValue(monitoringSensor);
        SessionController.setParentView("adminMonitoringSensorOverview");

        return "adminMonitoringSensor";
    }

    public String deleteMonitoringSensor() {
        // get selected SensorDataSet
        SensorDataSet set = (SensorDataSet) dataModel.getRowData();

        // get MonitoringSensorDefn of SensorDataSet
        MonitoringSensorDefn monitoringSensor = (MonitoringSensorDefn) set.getDm().getRowData();
        // After the delete the cached model would still list the sensor, so it is rebuilt;
        // returning null keeps the user on this page.
        AdminMonitoringAccess.deleteMonitoringSensor(monitoringSensor);

        initialize();
        return null;
    }

    public String detailsMonitoringSensor() {
        // get selected SensorDataSet
        SensorDataSet set = (SensorDataSet) dataModel.getRowData();

        // get MonitoringSensorDefn of SensorDataSet
        MonitoringSensorDefn monitoringSensor = (MonitoringSensorDefn) set.getDm().getRowData();
        String returnValue;

        // check type of MonitoringGroup
        if (monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.system_signal.name())) {
            AdminMonitoringSensorSignalBean bean = (AdminMonitoringSensorSignalBean) RtsUtil.getManagedBean("adminMonitoringSensorSignal");
            bean.setCallingValues(monitoringSensor);
            returnValue = "adminMonitoringSensorSignal";
        }
        else if (monitoringSensor.getMonitoringGroup().getType().equals(MonitoringGroupTypes.unit_signal.name())) {
            AdminMonitoringSensorUnitSignalBean bean = (AdminMonitoringSensorUnitSignalBean) RtsUtil
                    .getManagedBean("adminMonitoringSensorUnitSignal");
            bean.setCallingValues(monitoringSensor);
            returnValue = "adminMonitoringSensorUnitSignal";
        }
        else {
            AdminMonitoringChartBean bean = (AdminMonitoringChartBean) RtsUtil.getManagedBean("adminMonitoringChart");
            
            // The chart window is taken in epoch milliseconds from now minus getDuration up to
            // now; a duration of 3,600,000 gives the last hour.
            Date now = new Date();
            // create a new chart
            bean.createChart(monitoringSensor.getChartType(), monitoringSensor.getMonitoringGroup(), null, now.getTime()
							- monitoringSensor.getDuration(), now.getTime(), null);
            returnValue = "adminMonitoringChart";
        }

        SessionController.setParentView("adminMonitoringSensorOverview");
        return returnValue;
    }

    /**
     * check if the group has entries.
     * 
     * @return boolean: true if the group's data model holds rows, false if not
     */
    public boolean isEmptyGroup() {
        // get selected SensorDataSet
        SensorDataSet set = (SensorDataSet) dataModel.getRowData();
        ListDataModel dm = set.getDm();
        // A model built from a list, even an empty one, reports a row count of 0 or more and
        // yields true; only the no-list model from initialize yields -1 and false.
        return dm != null && dm.getRowCount() != -1;
    }

    public ListDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public String getHeading() {
        return LanguageUtil.getBundleString("adminMonitoringSensorOverview.head.create");
    }
    
    /**
     * Returns the image name for the highest state value over all sensors, regardless of user
     * role.
     */
    public String getSensorStateOverview() {
        // find list of all sensors
        List<MonitoringSensorDefn> list = AdminMonitoringAccess.allMonitoringSensors();
        // Starting at 0 means negative values never win and an empty sensor list still yields a
        // value.
        int buffer = 0;
        
        // check all sensor states of all sensors and take the highest
        for (MonitoringSensorDefn sensor : list) {
            if (buffer < sensor.getValue().getValue()) {
                buffer = sensor.getValue().getValue();
            }
        }
        
        // For sensor values 1, 3 and 2 the buffer ends at 3, giving "3.sensorstate.png"; with no
        // sensors it is "0.sensorstate.png".
        String returnValue = buffer + ".sensorstate.png";
        
        return returnValue;
    }

}
