/*
 * Splits a list of state records into fixed-length time buckets and builds the JFreeChart axes
 * that display them. The constructor checks three period types and takes its bucket length from
 * the third. It then walks the records twice: once to total each state's duration per bucket, once
 * to cut each record into per-bucket slices. No method changes the maps after construction, and
 * the getters return the maps themselves. The conversion, range-axis and period-axis methods all
 * switch on the same third period type, so bar heights, axis range and tick labels share one unit.
 */
package de.seldelia.rts.web.util.charting.data;

import de.seldelia.rts.web.util.charting.StateValues;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Month;
import org.jfree.data.time.Week;
import org.jfree.ui.RectangleInsets;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 *
 * This class is the basic data extraction class
 */
public class FragmentedStateMap {

    /**
     * Period units in ascending size; checkParameters compares them numerically, so the values
     * must keep this order.
     */
    public static final int MINUTE = 1;
    public static final int HOUR = 2;
    public static final int DAY = 3;
    public static final int WEEK = 4;
    public static final int MONTH = 5;

    /**
     * Three period types, coarsest first; only periodType3 drives bucketing, conversion and axes,
     * while the other two are just checked and returned by getters.
     */
    private int periodType1;
    private int periodType2;
    private int periodType3;
    /**
     * Bucket length in millis for periodType3; stays 0 for MONTH, which has no fixed length.
     */
    private long periodSummaryMillis;
    /**
     * JFreeChart time-period class matching the bucket unit, used as the period axis's auto-range
     * class; null for MONTH.
     */
    private Class regularTimePeriodClass;
    /**
     * State id mapped to bucket start millis, mapped in turn to the total millis that state spent
     * in that bucket.
     */
    private HashMap<Integer, HashMap<Long, Long>> stateSummerizedMap;
    /**
     * Bucket start millis, taken from each record's begin time, mapped to the per-bucket slices of
     * every record that began in that bucket.
     */
    private HashMap<Long, List<StateValues>> stateNotSummerizedMap;
    /**
     * Overall range of the list, used only by getInterval.
     */
    private long beginTime;
    private long endTime;

    /**
     * checkParameters must run before anything else is derived, and periodSummaryMillis must be
     * set before either map is built because both split records by it. Throws
     * IllegalArgumentException on a null list or misordered period types.
     */
    public FragmentedStateMap(StateDTOList dtoList, int peroid1, int period2, int period3) throws IllegalArgumentException {
        if (dtoList == null) {
            throw new IllegalArgumentException("StateDTOList cannot be null");
        }
        beginTime = dtoList.getBeginDate();
        endTime = dtoList.getEndDate();
        this.periodType1 = peroid1;
        this.periodType2 = period2;
        this.periodType3 = period3;
        checkParameters();
        switch (periodType3) {
            case MINUTE:
                periodSummaryMillis = 1000 * 60;
                regularTimePeriodClass = Minute.class;
                break;
            case HOUR:
                periodSummaryMillis = 1000 * 60 * 60;
                regularTimePeriodClass = Hour.class;
                break;
            case DAY:
                periodSummaryMillis = (long) (86400 * 1000);  // 1 day = 86400*1000 millis = 24 hours = 1440 minutes = 86400 seconds
                regularTimePeriodClass = Day.class;
                break;
            case WEEK:
                periodSummaryMillis = 86400 * 1000 * 7;  // 1 week = 86400*1000*7 millis = 168 hours = 10080 minutes = 604800 seconds
                regularTimePeriodClass = Week.class;
                break;
            case MONTH:
                break;
        }
        setStateSummerizedMap(dtoList);
        setStateNotSummerizedValue(dtoList);
    }

    /**
     * Rejects period types that are not coarsest-first. Outside MONTH ties are allowed: (DAY, DAY,
     * HOUR) passes and (HOUR, DAY, MINUTE) fails. With MONTH first the second type must be
     * strictly smaller, so (MONTH, MONTH, DAY) fails while (MONTH, WEEK, WEEK) passes. Values are
     * not range-checked.
     */
    private void checkParameters() throws IllegalArgumentException {
        if (periodType1 == MONTH) {
            if (periodType1 <= periodType2 || periodType2 < periodType3) {
                throw new IllegalArgumentException("periodTypes must be in the correct order");
            }
        } else if (periodType1 < periodType2 || periodType2 < periodType3) {
            throw new IllegalArgumentException("periodTypes must be in the correct order");
        }
    }

    /**
     * Creates a state's bucket map the first time its id appears; records of the same state that
     * share a bucket add up rather than overwrite.
     */
    private void setStateSummerizedMap(StateDTOList dtoList) {
        stateSummerizedMap = new HashMap<Integer, HashMap<Long, Long>>();
        DateTime periodStartTime = null;
        for (StateDTO dto : dtoList) {
            long stateBeginTime = dto.getBeginTime();
            long stateEndTime = dto.getEndTime();
            int stateId = dto.getStateId();
            periodStartTime = getPeriodStartTime(stateBeginTime);
            if (!stateSummerizedMap.containsKey(stateId)) {
                stateSummerizedMap.put(stateId, new HashMap<Long, Long>());
            }
            setSummerizedValue(stateSummerizedMap.get(stateId), stateBeginTime, stateEndTime, dto.getDuration(), periodStartTime.getMillis());
        }
    }

    /**
     * Walks bucket by bucket from the one holding the record's start. Each boundary crossing
     * credits the bucket with the time from the current start to the bucket end and deducts it
     * from restDuration. Example with hour buckets, 10:45 to 12:10 and 85 minutes: bucket 10:00
     * gets 15, bucket 11:00 gets 60, and bucket 12:00 gets the remaining 10.
     */
    private void setSummerizedValue(HashMap<Long, Long> value, long stateBeginTime, long stateEndTime, long duration, long periodStartTime) {
        long restDuration = duration;
        long currentStateBeginTime = stateBeginTime;
        // Strict comparison: a record ending exactly on a bucket boundary stays entirely in the
        // current bucket.
        while (stateEndTime > (periodStartTime + periodSummaryMillis)) {
            long newDuration;
            if (!value.containsKey(periodStartTime)) {
                newDuration = periodStartTime + periodSummaryMillis - currentStateBeginTime;
                restDuration = restDuration - newDuration;
            } else {
                long currentDuration = value.get(periodStartTime);
                long diff = periodStartTime + periodSummaryMillis - currentStateBeginTime;
                newDuration = currentDuration + diff;
                restDuration = restDuration - diff;
            }
            value.put(periodStartTime, newDuration); // total value for this period
            periodStartTime = periodStartTime + periodSummaryMillis; // go to the next period
            // After the first crossing the record counts as starting at the new bucket's start.
            currentStateBeginTime = periodStartTime;
        }
        // The last bucket gets what is left of the record's own duration, not end minus bucket
        // start, so a state's credits always sum to the durations given.
        if (!value.containsKey(periodStartTime)) {
            value.put(periodStartTime, restDuration);
        } else {
            long currentDuration = value.get(periodStartTime);
            long newDuration = currentDuration + restDuration;
            value.put(periodStartTime, newDuration);
        }
    }

    /**
     * Files every slice of a record under the bucket in which the record began, even slices that
     * lie in later buckets.
     */
    private void setStateNotSummerizedValue(StateDTOList dtoList) {
        stateNotSummerizedMap = new HashMap<Long, List<StateValues>>();
        DateTime periodStartTime = null;
        for (StateDTO dto : dtoList) {
            long stateBeginTime = dto.getBeginTime();
            long stateEndTime = dto.getEndTime();
            int stateId = dto.getStateId();
            periodStartTime = getPeriodStartTime(stateBeginTime);
            if (!stateNotSummerizedMap.containsKey(periodStartTime.getMillis())) {
                stateNotSummerizedMap.put(periodStartTime.getMillis(), new ArrayList<StateValues>());
            }
            setNotSummerizedValue(stateNotSummerizedMap.get(periodStartTime.getMillis()), stateId,
                    stateBeginTime, stateEndTime, periodStartTime.getMillis());
        }
    }

    /**
     * Cuts the record at each bucket boundary and appends one StateValues per piece, passing the
     * state id, piece start and piece end. Hour-bucket example, 10:45 to 12:10: pieces
     * 10:45-11:00, 11:00-12:00 and 12:00-12:10, all appended to the list keyed 10:00.
     */
    private void setNotSummerizedValue(List<StateValues> value, int stateId, long stateBeginTime, long stateEndTime, long periodStartTime) {
        long currentStateBeginTime = stateBeginTime;
        while (stateEndTime > (periodStartTime + periodSummaryMillis)) {
            periodStartTime = periodStartTime + periodSummaryMillis;
            value.add(new StateValues(stateId, currentStateBeginTime, periodStartTime));
            currentStateBeginTime = periodStartTime;
        }
        value.add(new StateValues(stateId, periodStartTime, stateEndTime));
    }

    /**
     * Truncates a timestamp to its bucket start in the default time zone by subtracting the
     * smaller fields. For WEEK it goes back to midnight and then dayOfWeek - 1 days; Joda's ISO
     * week has Monday as 1, so a Wednesday moves back two days. MONTH returns null.
     */
    private DateTime getPeriodStartTime(long stateBeginTime) {
        DateTime periodStartTime = null;
        switch (periodType3) {
            case MINUTE:
                periodStartTime = new DateTime(stateBeginTime);
                periodStartTime = periodStartTime.minus(periodStartTime.getMillisOfSecond());
                periodStartTime = periodStartTime.minusSeconds(periodStartTime.getSecondOfMinute());
                break;
            case HOUR:
                periodStartTime = new DateTime(stateBeginTime);
                periodStartTime = periodStartTime.minus(periodStartTime.getMillisOfSecond());
                periodStartTime = periodStartTime.minusSeconds(periodStartTime.getSecondOfMinute());
                periodStartTime = periodStartTime.minusMinutes(periodStartTime.getMinuteOfHour());
                break;
            case DAY:
                periodStartTime = new DateTime(stateBeginTime);
                periodStartTime = periodStartTime.minus(periodStartTime.getMillisOfDay());
                break;
            case WEEK:
                periodStartTime = new DateTime(stateBeginTime);
                periodStartTime = periodStartTime.minus(periodStartTime.getMillisOfDay());
                int dayOfWeek = periodStartTime.getDayOfWeek();
                periodStartTime = periodStartTime.minusDays(dayOfWeek - 1);
                break;
            case MONTH:
                // not implemented yet
                break;
        }
        return periodStartTime;
    }

    /**
     * With null, returns every state id seen, as the map's live key set. Otherwise returns a
     * one-element set holding the given id, whether or not that id occurs in the data.
     */
    public Set<Integer> getStateIds(Integer stateId) {
        if (stateId == null) {
            return stateSummerizedMap.keySet();
        }
        TreeSet<Integer> selectedStateId = new TreeSet<Integer>();
        selectedStateId.add(stateId);
        return selectedStateId;

    }

    public Set<Integer> getStateId() {
        return stateSummerizedMap.keySet();
    }

    /**
     * Bucket start millis mapped to summed millis for one state; null for an id that never
     * occurred.
     */
    public HashMap<Long, Long> getValue(int stateId) {
        return stateSummerizedMap.get(stateId);
    }

    public HashMap<Long, List<StateValues>> getNotSummerizedMap() {
        return stateNotSummerizedMap;
    }

    /**
     * Slices filed under one bucket start; null if no record began in that bucket.
     */
    public List<StateValues> getStateValues(long periodStartTime) {
        return stateNotSummerizedMap.get(periodStartTime);
    }

    public int getPeriodType1() {
        return periodType1;
    }

    public int getPeriodType2() {
        return periodType2;
    }

    public int getPeriodType3() {
        return periodType3;
    }

    /**
     * 0 when the bucket unit is MONTH.
     */
    public long getPeriod() {
        return periodSummaryMillis;
    }

    public Class getRegularTimePeriodClass() {
        return regularTimePeriodClass;
    }

    /**
     * Built fresh on each call; Joda throws IllegalArgumentException if the list's end date is
     * before its begin date.
     */
    public Interval getInterval() {
        return new Interval(beginTime, endTime);
    }

    /**
     * Expresses millis in the unit the range axis shows for the current bucket type: seconds for
     * MINUTE, minutes for HOUR, hours for DAY, days for WEEK, and 0 for MONTH. Example: 5,400,000
     * ms in DAY mode gives 1.5.
     */
    public double convertDurationToRegularTimePeriod(long duration) {
        double convertedDuration = 0;
        switch (periodType3) {
            case MINUTE:
                convertedDuration = duration / 1000.0; // millis to seconds
                break;
            case HOUR:
                convertedDuration = duration / (1000 * 60.0); // millis to minutes
                break;
            case DAY:
                convertedDuration = duration / (1000 * 60 * 60.0);
                break;
            case WEEK:
                convertedDuration = duration / (86400 * 1000.0);  // 1 day = 86400*1000 millis = 24 hours = 1440 minutes = 86400 seconds
                break;
            case MONTH:
                break;
        }
        return convertedDuration;
    }

    /**
     * Aligns the interval's start down to a boundary of the given period, which may differ from
     * the stored bucket type, then lists consecutive periods up to the end. Returns null for a
     * period value outside the five constants.
     */
    public HashMap<Comparable, Interval> getMapIntervalByPeriod(Interval interval, int period) {
        DateTime start = interval.getStart();
        DateTime end = interval.getEnd();
        DateTime current = null;
        long period2 = 0;
        switch (period) {
            case MINUTE:
                current = start.minusMillis(start.getMillisOfSecond()).minusSeconds(start.getSecondOfMinute());
                period2 = 1000 * 60; // millis of one minutes
                return getMapByPeriod(current, end, period);
            case HOUR:
                // Midnight plus the hour of day, which is the start of the current hour.
                current = start.minus(start.getMillisOfDay()).plusHours(start.getHourOfDay());
                period2 = 1000 * 60 * 60; // millis of one hour
                return getMapByPeriod(current, end, period);
            case DAY:
                current = start.minus(start.getMillisOfDay());
                period2 = (long) (86400 * 1000);  // 1 day = 86400*1000 millis = 24 hours = 1440 minutes = 86400 seconds
                return getMapByPeriod(current, end, period);
            case WEEK:
                current = start.minus(start.getMillisOfDay()).minusDays(start.getDayOfWeek() - 1);
                period2 = 86400 * 1000 * 7;  // 1 week = 86400*1000*7 millis = 168 hours = 10080 minutes = 604800 seconds
                return getMapByPeriod(current, end, period);
            case MONTH:
                int year = start.getYear();
                int monthOfYear = start.getMonthOfYear();
                // First day of the start's month at midnight, in the default time zone.
                current = new DateTime(year, monthOfYear, 1, 0, 0, 0, 0);
                return getMapByPeriod(current, end, period);
        }
        return null;
    }

    /**
     * Keys are 0, 1, 2 and so on in time order, and each value runs from current to the next
     * boundary. Periods are built with calendar arithmetic, so months keep their real lengths. The
     * last interval may run past end, and an aligned start at or after end gives an empty map.
     * Example: 10:30 to 13:00 by hour gives 0:[10:00,11:00), 1:[11:00,12:00), 2:[12:00,13:00).
     */
    private HashMap<Comparable, Interval> getMapByPeriod(DateTime current, DateTime end, int period) {
        HashMap<Comparable, Interval> map = new HashMap<Comparable, Interval>();
        int counter = 0;
        DateTime periodEnd = null;
        while (current.getMillis() < end.getMillis()) {
            switch (period) {
                case MINUTE:
                    periodEnd = current.plusMinutes(1);
                    break;
                case HOUR:
                    periodEnd = current.plusHours(1);
                    break;
                case DAY:
                    periodEnd = current.plusDays(1);
                    break;
                case WEEK:
                    periodEnd = current.plusWeeks(1);
                    break;
                case MONTH:
                    periodEnd = current.plusMonths(1);
                    break;
            }
            map.put(counter, new Interval(current, periodEnd));
            current = periodEnd;
            counter++;
        }
        return map;
    }

    /**
     * Fixed range and ticks in the unit convertDurationToRegularTimePeriod produces, sized to one
     * bucket: 0-60 seconds per minute, 0-60 minutes per hour, 0-24 hours per day, 0-7 days per
     * week. MONTH returns an unconfigured axis.
     */
    public NumberAxis getRangeAxis() {
        NumberAxis rangeAxis = new NumberAxis();
        switch (periodType3) {
            case MINUTE:
                rangeAxis.setRange(0, 60);
                rangeAxis.setTickUnit(new NumberTickUnit(5));
                rangeAxis.setLabel("Seconds");
                break;
            case HOUR:
                rangeAxis.setRange(0, 60);
                rangeAxis.setTickUnit(new NumberTickUnit(10));
                rangeAxis.setLabel("Minutes");
                break;
            case DAY:
                rangeAxis.setRange(0, 24);
                rangeAxis.setTickUnit(new NumberTickUnit(4));
                rangeAxis.setLabel("Hours");
                break;
            case WEEK:
                rangeAxis.setRange(0, 7);
                rangeAxis.setTickUnit(new NumberTickUnit(1));
                rangeAxis.setLabel("Days");
                break;
            case MONTH:
                break;
        }
        return rangeAxis;
    }

    /**
     * Two label rows: index 0 labels each bucket, and index 1 groups buckets by the next larger
     * unit in bold blue. For MONTH both entries stay null.
     */
    public PeriodAxisLabelInfo[] getPeriodAxisLabelInfos() {
        PeriodAxisLabelInfo[] labelInfo = new PeriodAxisLabelInfo[2];
        switch (periodType3) {
            case MINUTE:
                labelInfo[0] = new PeriodAxisLabelInfo(
                        Minute.class, new SimpleDateFormat("mm"));
                labelInfo[1] = new PeriodAxisLabelInfo(
                        Hour.class,
                        new SimpleDateFormat("HH"),
                        new RectangleInsets(2, 2, 2, 2),
                        new Font("SansSerif", Font.BOLD, 10),
                        Color.blue, false, new BasicStroke(0.0f), Color.lightGray);
                break;
            case HOUR:
                labelInfo[0] = new PeriodAxisLabelInfo(
                        Hour.class, new SimpleDateFormat("HH"));
                labelInfo[1] = new PeriodAxisLabelInfo(
                        Day.class,
                        new SimpleDateFormat("dd"),
                        new RectangleInsets(2, 2, 2, 2),
                        new Font("SansSerif", Font.BOLD, 10),
                        Color.blue, false, new BasicStroke(0.0f), Color.lightGray);
                break;
            case DAY:
                labelInfo[0] = new PeriodAxisLabelInfo(
                        Day.class, new SimpleDateFormat("dd"));
                labelInfo[1] = new PeriodAxisLabelInfo(
                        Week.class,
                        new SimpleDateFormat("ww"),
                        new RectangleInsets(2, 2, 2, 2),
                        new Font("SansSerif", Font.BOLD, 10),
                        Color.blue, false, new BasicStroke(0.0f), Color.lightGray);
                break;
            case WEEK:
                labelInfo[0] = new PeriodAxisLabelInfo(
                        Week.class, new SimpleDateFormat("ww"));
                labelInfo[1] = new PeriodAxisLabelInfo(
                        Month.class,
                        new SimpleDateFormat("MMM"),
                        new RectangleInsets(2, 2, 2, 2),
                        new Font("SansSerif", Font.BOLD, 10),
                        Color.blue, false, new BasicStroke(0.0f), Color.lightGray);
                break;
            case MONTH:
                break;
        }
        return labelInfo;
    }

    /**
     * Domain axis whose auto range steps in the bucket's period class, labelled with the two rows
     * above.
     */
    public PeriodAxis getPeriodAxis() {
        PeriodAxis domainAxis = new PeriodAxis("");
        domainAxis.setAutoRangeTimePeriodClass(regularTimePeriodClass);
        PeriodAxisLabelInfo[] labelInfo = getPeriodAxisLabelInfos();
        domainAxis.setLabelInfo(labelInfo);
        return domainAxis;
    }
}
