/*
 * Keeps a static, id-keyed cache of monitoring sensor definitions read from AdminMonitoringAccess,
 * for views to look up. init and update both refill the map. AbstractManager.initAllManagers does
 * not call init, so it has to be called on its own before lookups find anything.
 */
package de.seldelia.rts.web.manager;

import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;

import java.util.HashMap;
import java.util.Map;

/**
 * monitoring sensor manager
 * 
 * 
 */
public class MonitoringSensorManager extends AbstractManager {
    private static Map<Integer, MonitoringSensorDefn> monitoringSensors = new HashMap<Integer, MonitoringSensorDefn>();

    /**
     * init manager
     */
    public static void init() {
        update();
    }

    /**
     * update manager with monitoring sensor definitions
     */
    public static void update() {
        // The map is cleared first so sensors that are no longer returned drop out; if two sensors
        // share an id, the last one read wins.
        monitoringSensors.clear();
        for (MonitoringSensorDefn monitoringSensor : AdminMonitoringAccess.allMonitoringSensors()) {
            monitoringSensors.put(monitoringSensor.getId(), monitoringSensor);
        }
    }

    /**
     * @param monitoringSensorId
     *            id of sensor
     * 
     * @return sensor definition
     */
    public static MonitoringSensorDefn getMonitoringSensorById(int monitoringSensorId) {
        // The int id is boxed to match the map's keys; an unknown id, or any id before init, gives
        // null.
        return monitoringSensors.get(monitoringSensorId);
    }

}
