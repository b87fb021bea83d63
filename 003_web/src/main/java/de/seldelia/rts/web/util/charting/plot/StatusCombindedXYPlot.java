/*
 * Builds a two-level grid of bar charts showing how long each state lasted per time period, all
 * from one FragmentedStateMap. The full interval is split by periodType1 into rows, each a
 * CombinedRangeXYPlot sharing one range axis, and each row is split by periodType2 into subplots.
 * Every subplot gets its own dataset with one series per state id and one item per period step.
 * Durations are taken from the map and converted by it, and each entry read from a value map is
 * removed as it is consumed.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.util.charting.data.FragmentedStateMap;
import de.seldelia.rts.web.util.charting.renderer.CustomClusteredXYBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedXYBarRenderer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeTableXYDataset;
import org.joda.time.Interval;

public class StatusCombindedXYPlot extends CombinedDomainXYPlot {
    
    /** Logging. */
    private final static Log log = LogFactory.getLog(StatusCombindedXYPlot.class);
    
    /**
     * stateId selects the state id set through getStateIds, and clustered picks the renderer set
     * on each row plot.
     */
    public StatusCombindedXYPlot(FragmentedStateMap fragmentedStateMap, Integer stateId, boolean clustered) {
        Date timeStamp = new Date();
        Interval interval = fragmentedStateMap.getInterval();
        int periodType1 = fragmentedStateMap.getPeriodType1();
        int periodType2 = fragmentedStateMap.getPeriodType2();
        long period = fragmentedStateMap.getPeriod();
        Class regularTimePeriodClass = fragmentedStateMap.getRegularTimePeriodClass();
        Set<Integer> stateIdSet = fragmentedStateMap.getStateIds(stateId);
        HashMap<Comparable, Interval> type1 = fragmentedStateMap.getMapIntervalByPeriod(interval, periodType1);
        // The maps are read by the Integer counter, so they need to be keyed 0 to size minus one
        // for every interval to be found.
        for (int t1 = 0; t1 < type1.size(); t1++) {
            HashMap<Comparable, Interval> type2 = fragmentedStateMap.getMapIntervalByPeriod(type1.get(t1),
                periodType2);
            NumberAxis rangeAxis = fragmentedStateMap.getRangeAxis();
            CombinedRangeXYPlot rangePlot = new CombinedRangeXYPlot(rangeAxis);

            for (int t2 = 0; t2 < type2.size(); t2++) {

                Interval intervalT2 = type2.get(t2);
                TimeTableXYDataset timeTableDataset = new TimeTableXYDataset();

                // The loop steps from the interval start in steps of period milliseconds, with the
                // end excluded. period must be greater than zero for the loop to end.
                for (long current = intervalT2.getStartMillis(); current < intervalT2.getEndMillis(); current += period) {

                    for (Integer currentStateId : stateIdSet) {
                        long duration = 0L;

                        HashMap<Long, Long> valueMap = fragmentedStateMap.getValue(currentStateId);
                        // A period with no recorded value still adds an item with duration 0, so
                        // every series has a value at every step. A found entry is removed from
                        // the map that getValue returned.
                        if (valueMap != null && valueMap.containsKey(current)) {

                            duration = valueMap.get(current);
                            valueMap.remove(current);
                        }

                        try {
                            // regularTimePeriodClass needs a public constructor that takes a Date.
                            // If reflection fails, the error is logged and only this item is left
                            // out.
                            Constructor constructor = regularTimePeriodClass.getConstructor(java.util.Date.class);
                            RegularTimePeriod timePeriod = (RegularTimePeriod) constructor.newInstance(new Date(current));
                            timeTableDataset.add(timePeriod, fragmentedStateMap
                                    .convertDurationToRegularTimePeriod(duration), String.valueOf(currentStateId));

                        } catch (SecurityException e) {
                            log.error("runs into", e);
                        } catch (NoSuchMethodException e) {
                            log.error("runs into", e);
                        } catch (IllegalArgumentException e) {
                            log.error("runs into", e);
                        } catch (InstantiationException e) {
                            log.error("runs into", e);
                        } catch (IllegalAccessException e) {
                            log.error("runs into", e);
                        } catch (InvocationTargetException e) {
                            log.error("runs into", e);
                        }

                    }
                }

                PeriodAxis domainAxis = fragmentedStateMap.getPeriodAxis();
                XYItemRenderer renderer = null;
                if (clustered) {
                    renderer = new CustomClusteredXYBarRenderer();
                } else {
                    renderer = new CustomStackedXYBarRenderer();
                }

                // The subplot draws with its own StackedXYBarRenderer and the period axis from the
                // map. It has no range axis of its own, so it uses the row's shared axis.
                XYPlot subPlot = new XYPlot(timeTableDataset, domainAxis, null, new StackedXYBarRenderer());

                // Weight 1 for every subplot gives them equal width within the row.
                rangePlot.add(subPlot, 1);
                rangePlot.setGap(20);
                rangePlot.setRenderer(renderer);
            }
            add(rangePlot, 1);
        }
        // The outer axis stays hidden, while each subplot shows its own period axis.
        getDomainAxis().setVisible(false);
        setGap(20);
        
        if (log.isDebugEnabled()) {
            // Logs the elapsed milliseconds since construction began.
            log.debug("Chart generation performance: " + (new Date().getTime() - timeStamp.getTime()));
        }
    }
}
