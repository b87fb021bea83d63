package de.seldelia.rts.web.util.charting.data;

import org.jfree.data.UnknownKeyException;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.SortOrder;

/**
 * This Class describes audit report data as pie datasets
 */
public class ReportAuditChartDataSets {

    // Main dataset containers
    DefaultPieDataset sectionCountDataSet, selectionCountDataSet, userCountDataSet, sectionDurationDataSet,
            selectionDurationDataSet, userDurationDataSet;

    /**
     * Initialize all DataSets
     */
    public ReportAuditChartDataSets() {
        sectionCountDataSet = new DefaultPieDataset();
        selectionCountDataSet = new DefaultPieDataset();
        userCountDataSet = new DefaultPieDataset();
        sectionDurationDataSet = new DefaultPieDataset();
        selectionDurationDataSet = new DefaultPieDataset();
        userDurationDataSet = new DefaultPieDataset();

    }

    /**
     * Getters of data sets
     */
    public DefaultPieDataset getSectionCountDataSet() {
        return sectionCountDataSet;
    }

    public DefaultPieDataset getSelectionCountDataSet() {
        return selectionCountDataSet;
    }

    public DefaultPieDataset getUserCountDataSet() {
        return userCountDataSet;
    }

    public DefaultPieDataset getSectionDurationDataSet() {
        return sectionDurationDataSet;
    }

    public DefaultPieDataset getSelectionDurationDataSet() {
        return selectionDurationDataSet;
    }

    public DefaultPieDataset getUserDurationDataSet() {
        return userDurationDataSet;
    }

    /**
     * Function to update datasets by sections count
     */
    public void incrementSectionCountDataSet(String key) {
        // getValue throws UnknownKeyException for a key not yet present, so the catch seeds the
        // first count.
        try {
            // The stored value is truncated with intValue before adding one.
            sectionCountDataSet.setValue(key, sectionCountDataSet.getValue(key).intValue() + 1);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            sectionCountDataSet.setValue(key, 1.0);
        }
    }

    /**
     * Function to update datasets by selections count
     */
    public void incrementSelectionCountDataSet(String key) {
        try {
            selectionCountDataSet.setValue(key, selectionCountDataSet.getValue(key).intValue() + 1);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            selectionCountDataSet.setValue(key, 1.0);
        }
    }

    /**
     * Function to update datasets by users count
     */
    public void incrementUserCountDataSet(String key) {
        try {
            userCountDataSet.setValue(key, userCountDataSet.getValue(key).intValue() + 1);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            userCountDataSet.setValue(key, 1.0);
        }
    }

    /**
     * Function to update datasets by sections duration
     */
    public void incrementSectionDurationDataSet(String key, long duration) {
        try {
            // Durations are summed as long values, in whatever unit the caller passes.
            sectionDurationDataSet.setValue(key, sectionDurationDataSet.getValue(key).longValue() + duration);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            sectionDurationDataSet.setValue(key, duration);
        }
    }

    /**
     * Function to update datasets by selections duration
     */
    public void incrementSelectionDurationDataSet(String key, long duration) {
        try {
            selectionDurationDataSet.setValue(key, selectionDurationDataSet.getValue(key).longValue() + duration);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            selectionDurationDataSet.setValue(key, duration);
        }
    }

    /**
     * Function to update datasets by users duration
     */
    public void incrementUserDurationDataSet(String key, long duration) {
        try {
            userDurationDataSet.setValue(key, userDurationDataSet.getValue(key).longValue() + duration);
        } catch (UnknownKeyException e) {
            // first occurrence of this key
            userDurationDataSet.setValue(key, duration);
        }
    }

    /**
     * Sort all datasets by keys in ascending/alphabetical order.
     */
    public void sortAllDataSets() {
        // Sorting fixes the slice order by key. Call this after all increments, because later new
        // keys are appended at the end.
        sectionCountDataSet.sortByKeys(SortOrder.ASCENDING);
        selectionCountDataSet.sortByKeys(SortOrder.ASCENDING);
        userCountDataSet.sortByKeys(SortOrder.ASCENDING);
        sectionDurationDataSet.sortByKeys(SortOrder.ASCENDING);
        selectionDurationDataSet.sortByKeys(SortOrder.ASCENDING);
        userDurationDataSet.sortByKeys(SortOrder.ASCENDING);
    }
}
