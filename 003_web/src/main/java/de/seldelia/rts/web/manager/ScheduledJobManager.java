/*
 * Keeps a static, id-keyed cache of scheduled job definitions loaded from AdminScheduledJobAccess.
 * init and update both refill the cache through updateScheduledJobs.
 * AbstractManager.initAllManagers does not call init, so lookups return null until init or update
 * has run.
 */
package de.seldelia.rts.web.manager;

import de.seldelia.rts.web.logicAccess.masterData.AdminScheduledJobAccess;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import java.util.HashMap;
import java.util.Map;

/**
 * scheduled job manager
 * 
 * 
 */
public class ScheduledJobManager extends AbstractManager {
    private static Map<Integer, ScheduledJobDefn> scheduledJobs = new HashMap<Integer, ScheduledJobDefn>();

    /**
     * initialize manager
     */
    public static void init() {
        update();
    }

    /**
     * update manager
     */
    public static void update() {
        updateScheduledJobs();
    }

    /**
     * update manager cache
     */
    private static void updateScheduledJobs() {
        // The map is emptied before reloading so deleted jobs vanish; for duplicate ids, the job
        // read last replaces earlier ones.
        scheduledJobs.clear();
        for (ScheduledJobDefn scheduledJob : AdminScheduledJobAccess.allScheduledJobDefns()) {
            scheduledJobs.put(scheduledJob.getId(), scheduledJob);
        }
    }

    /**
     * @param scheduledJobId
     *            id of job
     * 
     * @return job definition
     */
    public static ScheduledJobDefn getScheduledJobById(int scheduledJobId) {
        // The id is boxed to Integer for the map lookup; missing ids yield null, not an exception.
        return scheduledJobs.get(scheduledJobId);
    }

}
