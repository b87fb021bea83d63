/*
 * Accumulates audit report figures in six string-keyed TreeMaps: three hold occurrence counts and
 * three hold summed durations, one each for section, selection and user keys. Each increment
 * method either starts a key, at 1 for counts or at the given duration for durations, or adds to
 * its current total. Because the maps are TreeMaps, the getters return entries already in
 * ascending key order with no separate sort step.
 */
package de.seldelia.rts.web.util.charting.data;

import java.util.TreeMap;

/**
 * This Class describes audit report data for grids
 */
public class ReportAuditChartGridData {

    // Main dataset containers
    TreeMap<String, Long> sectionCountData, selectionCountData, userCountData, sectionDurationData,
            selectionDurationData, userDurationData;

    /**
     * Initialize all DataSets
     */
    public ReportAuditChartGridData() {
        // Natural String ordering, so keys iterate in ascending, case-sensitive order.
        sectionCountData = new TreeMap<String, Long>();
        selectionCountData = new TreeMap<String, Long>();
        userCountData = new TreeMap<String, Long>();
        sectionDurationData = new TreeMap<String, Long>();
        selectionDurationData = new TreeMap<String, Long>();
        userDurationData = new TreeMap<String, Long>();

    }

    /**
     * Getters of data sets
     */
    public TreeMap<String, Long> getSectionCountData() {
        // Returns the live map, so changes made by the caller show up alongside later increments.
        return sectionCountData;
    }

    public TreeMap<String, Long> getSelectionCountData() {
        return selectionCountData;
    }

    public TreeMap<String, Long> getUserCountData() {
        return userCountData;
    }

    public TreeMap<String, Long> getSectionDurationData() {
        return sectionDurationData;
    }

    public TreeMap<String, Long> getSelectionDurationData() {
        return selectionDurationData;
    }

    public TreeMap<String, Long> getUserDurationData() {
        return userDurationData;
    }

    /**
     * Function to update datasets by sections count
     */
    public void incrementSectionCountData(String key) {
        // A count starts at 1 on a key's first occurrence; a null key makes the TreeMap throw
        // NullPointerException.
        if (!sectionCountData.containsKey(key)) {
            sectionCountData.put(key, Long.valueOf(1));
        } else {
            sectionCountData.put(key, sectionCountData.get(key) + 1);
        }
    }

    /**
     * Function to update datasets by selections count
     */
    public void incrementSelectionCountData(String key) {
        if (!selectionCountData.containsKey(key)) {
            selectionCountData.put(key, Long.valueOf(1));
        } else {
            selectionCountData.put(key, selectionCountData.get(key) + 1);
        }
    }

    /**
     * Function to update datasets by users count
     */
    public void incrementUserCountData(String key) {
        if (!userCountData.containsKey(key)) {
            userCountData.put(key, Long.valueOf(1));
        } else {
            userCountData.put(key, userCountData.get(key) + 1);
        }
    }

    /**
     * Function to update datasets by sections duration
     */
    public void incrementSectionDurationData(String key, long duration) {
        if (!sectionDurationData.containsKey(key)) {
            // A duration starts at the given value, so a first call with 0 still creates the key,
            // and negative durations are stored and added as given.
            sectionDurationData.put(key, duration);
        } else {
            // Example: calls with 300 and then 450 for the same key leave 750.
            sectionDurationData.put(key, sectionDurationData.get(key) + duration);
        }
    }

    /**
     * Function to update datasets by selections duration
     */
    public void incrementSelectionDurationData(String key, long duration) {
        if (!selectionDurationData.containsKey(key)) {
            selectionDurationData.put(key, duration);
        } else {
            selectionDurationData.put(key, selectionDurationData.get(key) + duration);
        }
    }

    /**
     * Function to update datasets by users duration
     */
    public void incrementUserDurationData(String key, long duration) {
        if (!userDurationData.containsKey(key)) {
            userDurationData.put(key, duration);
        } else {
            userDurationData.put(key, userDurationData.get(key) + duration);
        }
    }
}
