package de.seldelia.rts.web.manager;

import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager for using monitoring in the views, caches the needed data and updates
 * it if needed.
 * 
 * 
 */
public class MonitoringManager extends AbstractManager {
    /**
     * Both maps are keyed by definition id and rebuilt on every update. Before init they are
     * empty, so lookups return null.
     */
    private static Map<Integer, MonitoringKeyDefn> monitoringKeys = new HashMap<Integer, MonitoringKeyDefn>();
    private static Map<Integer, MonitoringGroupDefn> monitoringGroups = new HashMap<Integer, MonitoringGroupDefn>();

    /**
     * init the monitoring key and group cache
     */
    public static void init() {
        update();
    }

    /**
     * update the monitoring key and group cache
     */
    public static void update() {
        // Groups must load first, because the key cache is built only from the ids of the cached
        // groups.
        updateMonitoringGroups();
        updateMonitoringKeys();
    }

    /**
     * update the monitoring group cache
     */
    private static void updateMonitoringGroups() {
        // Clearing first drops groups that no longer exist. If two groups share an id, the last
        // one returned wins.
        monitoringGroups.clear();
        for (MonitoringGroupDefn monitoringGroup : AdminMonitoringAccess.allMonitoringGroups()) {
            monitoringGroups.put(monitoringGroup.getId(), monitoringGroup);
        }
    }

    /**
     * update the monitoring key cache
     */
    private static void updateMonitoringKeys() {
        monitoringKeys.clear();
        // A key whose group is not in the group cache never enters the key cache.
        for (Integer monitoringGroupId : monitoringGroups.keySet()) {
            for (MonitoringKeyDefn monitoringKey : AdminMonitoringAccess.getAllKeyforGroup(monitoringGroupId)) {
                monitoringKeys.put(monitoringKey.getId(), monitoringKey);
            }
        }
    }

    /**
     * @return returns a list of monitoring key ids
     */
    public static List<Integer> getMonitoringKeyIds() {
        List<Integer> result = new ArrayList<Integer>();
        result.addAll(monitoringKeys.keySet());

        Collections.sort(result);

        return result;
    }

    /**
     * @param monitoringGroupId
     *            id of group
     * 
     * @return list of key ids for this group
     */
    public static List<Integer> getMonitoringKeyIdsForMonitoringGroup(Integer monitoringGroupId) {
        List<Integer> result = new ArrayList<Integer>();
        // This reads from the data access on every call instead of the key cache, so it also
        // answers for groups that are not cached.
        List<MonitoringKeyDefn> allKeyforGroup = AdminMonitoringAccess.getAllKeyforGroup(monitoringGroupId);
        for (MonitoringKeyDefn key : allKeyforGroup) {
            result.add(key.getId());
        }
        Collections.sort(result);
        return result;
    }

    /**
     * @param monitoringGroupId
     *            id of group
     * 
     * @return group definition
     */
    public static MonitoringGroupDefn getMonitoringGroupById(int monitoringGroupId) {
        // Returns null for an unknown id or before init.
        return monitoringGroups.get(monitoringGroupId);
    }

    /**
     * @param monitoringKeyId
     *            id of keys
     * 
     * @return key definition
     */
    public static MonitoringKeyDefn getMonitoringKeyById(int monitoringKeyId) {
        return monitoringKeys.get(monitoringKeyId);
    }

}
