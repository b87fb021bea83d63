package de.seldelia.rts.web.util.charting;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.stateModel.State;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.joda.time.Interval;

/**
 * Static chart helpers. Dataset row keys are state or notification ids, and String keys may carry
 * a suffix after the first underscore.
 */
public class ChartingHelper {

    /**
     * Sets the standard design of JFreeChart for charts
     * @param chart chart object
     */
    public static void setStandardDesign(JFreeChart chart) {
        chart.setBackgroundPaint(Color.white);

        Plot plot = chart.getPlot();
        plot.setBackgroundPaint(Color.white);
    }

    /**
     * Sets the item colors for the dataset
     * @param dataSet chart data
     * @param renderer renderer for color setting
     * @param orientation chart orientation
     */
    public static void setItemColors(CategoryDataset dataSet, BarRenderer renderer, PlotOrientation orientation) {
        // Row keys are Integer or String. For a String key the part before the first underscore is
        // parsed, so "3_a" gives state 3. A non-numeric prefix throws NumberFormatException.
        for (int i=0; i<dataSet.getRowCount(); i++) {
            Object stateId = dataSet.getRowKey(i);
            if (stateId instanceof String) {
                String s = (String) stateId;
                if (s.contains("_")) {
                    int index = s.indexOf('_');
                    s = s.substring(0, index);
                }
                renderer.setSeriesPaint(i, RtsUtil.getStateColor(Integer.parseInt(s)));
            }
            else renderer.setSeriesPaint(i, RtsUtil.getStateColor((Integer) stateId));
        }
    }

    /**
     * Sets item color for messages in the dataset
     * @param dataSet
     * @param renderer
     */
    public static void setMessageItemColors(CategoryDataset dataSet, LineAndShapeRenderer renderer) {
        // String keys here must contain an underscore. Otherwise indexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException. Keys that are not Strings must be Long.
        for (int i=0; i<dataSet.getRowCount(); i++) {
            Object stateId = dataSet.getRowKey(i);
            if (stateId instanceof String) {
                String s = (String) stateId;
                int index = s.indexOf('_');
                s = s.substring(0, index);
                renderer.setSeriesFillPaint(i, RtsUtil.getNotificationColor(s));
            }
            else renderer.setSeriesPaint(i, RtsUtil.getNotificationColor((Long) stateId));
        }
    }

    /**
     * Sets the item colors for the dataset, related on the classifications in the datasets
     * @param dataSet
     * @param renderer
     */
    public static void setItemColorsForWeeklyPlot(CategoryDataset dataSet, BarRenderer renderer) {
        // String keys must be whole numbers with no suffix; "3_a" throws NumberFormatException.
        for (int i=0; i<dataSet.getRowCount(); i++) {
            Object stateId = dataSet.getRowKey(i);
            if (stateId instanceof String) {
                String s = (String) stateId;
                renderer.setSeriesPaint(i, RtsUtil.getStateColor(Integer.parseInt(s)));
            }
            else renderer.setSeriesPaint(i, RtsUtil.getStateColor((Integer) stateId));
        }
    }

    // strips everything from the first underscore on
    public static String cleanChartIdString(String id) {
            // For example, "12_week" gives "12"; an id without an underscore is returned
            // unchanged.
            int index = id.indexOf('_');
            if (index != -1) id = id.substring(0,index);
        return id;
    }

    /**
     * Determines the height of the chart depending on the selected period types and the selected interval
     * @param selection
     * @param periodType
     * @return the height factor
     */
    public static double calculateChartHeight(Interval selection, int periodType) {
        // The factor is the interval length in period units, kept as a double so partial periods
        // count. A 2-day interval with type 2 gives 48.0. Type 5 divides the week count by 4, so 8
        // weeks gives 2.0. Unknown types give 1.
        double factor = 1;

        switch (periodType) {
        case 1: // minute
            factor = selection.toDurationMillis()/(1000*60.);
            break;
        case 2: // hour
            factor = selection.toDurationMillis()/(1000*3600.);
            break;
        case 3: // day
            factor = selection.toDurationMillis()/(1000*86400.);
            break;
        case 4: // week
            factor = selection.toDurationMillis()/(1000*86400.*7);
            break;
        case 5: // week and all weekly lines
            factor = selection.toDurationMillis()/(1000*86400.*7);
            factor = factor/4;
            break;

        }
        return factor;
    }

    public static int getPeriodType1ForSelectedInterval() {
        int periodType = 4; //calculate a week period as default
        Interval interval = SessionController.getSelectedInterval();
        long duration = interval.toDurationMillis();
        // Up to one hour gives 2, up to one day gives 3, and longer gives 4. 24*60*60*1000 =
        // 86,400,000 still fits in an int.
        if (duration <= 60*60*1000) periodType = 2; // 1 Hour
        else if (duration <= 24*60*60*1000) periodType = 3;  // 1 Day
        return periodType;
    }

    public static int getPeriodType2ForSelectedInterval() {
        int periodType = 3; //calculate a day period as default
        Interval interval = SessionController.getSelectedInterval();
        long duration = interval.toDurationMillis();
        // Up to one hour gives 1; anything longer stays 3.
        if (duration <= 60*60*1000) periodType = 1; // 1 Hour
        return periodType;
    }

    public static int getPeriodType3ForSelectedInterval() {
        int periodType = 2; //calculate an hour period as default
        Interval interval = SessionController.getSelectedInterval();
        long duration = interval.toDurationMillis();
        // Up to one hour gives 1; anything longer stays 2.
        if (duration <= 60*60*1000) periodType = 1; // 1 Hour
        return periodType;
    }


    /**
     * Converts notifications from a dataset to an array of selectItems with message-ids and names
     * @param dataset the dataset
     * @return the array of selectItems
     */
    public static SelectItem[] getSelectNotificationItemsFromDataset(CategoryDataset dataset) {

        SelectItem[] notificationItems = null;
        List list = dataset.getRowKeys();

        // use a treeMap to sort the entries by messageId
        TreeMap<Long, String> map = new TreeMap<Long, String>();
        for (int i = 0; i<list.size(); i++) {
            // Row keys must be Strings with a numeric prefix. Keys sharing a prefix collapse into
            // one entry.
            String key = (String)list.get(i);
            key = StringUtils.substringBefore(key, "_");
            map.put(Long.parseLong(key), RtsUtil.getNotificationName(key));
        }

        Set<Long> keys = map.keySet();
        // Slot 0 holds the select-all item, so the length is the number of distinct ids + 1. An
        // empty dataset yields only that item.
        notificationItems = new SelectItem[keys.size()+1];
        notificationItems[0] = CommonData.SELECT_ALL_ITEM_LONG;
        int i=1;
        // create SelectItem array from map
        for (Long messageId : keys) {
            String messageName = map.get(messageId);
            notificationItems[i] = new SelectItem(messageId, messageName);
            i++;
        }

        return notificationItems;
    }


    /**
     * Can change the order of the stateLegend entries, based on the order of the states
     * @param legendItems The LegendItemCollection
     * @return The orderedStateLegend
     */
    public static LegendItemCollection orderStateLegend(LegendItemCollection legendItems) {
        LegendItemCollection newLegend = new LegendItemCollection();
        // Items are keyed by state order, so the output is ascending by order. If two states share
        // an order, only the later legend item is kept.
        TreeMap<Integer, LegendItem> map = new TreeMap<Integer, LegendItem>();
        for (Iterator iterator = legendItems.iterator(); iterator.hasNext();) {
            LegendItem element = (LegendItem) iterator.next();
            String seriesKey = element.getSeriesKey().toString();
            if (seriesKey.contains("_")) {
                int index = seriesKey.indexOf('_');
                seriesKey = seriesKey.substring(0,index);
            }
            State state = StateManager.getStateById(Integer.parseInt(seriesKey));
            int order = state.getOrder();
            map.put(order, element);
        }

        for (Map.Entry<Integer, LegendItem> entry : map.entrySet()) {
            newLegend.add(entry.getValue());
        }

        return newLegend;
    }
}
