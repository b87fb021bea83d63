package de.seldelia.rts.web.util.time;

import de.seldelia.rts.web.config.data.TimeSelection;
import de.seldelia.rts.web.controller.SessionController;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Creates the time intervals of the time selection: whole hours, days, weeks, months and years, and intervals
 * relative to now. Intervals start at the beginning of their first unit and end (exclusive) at the beginning of
 * the next one, in the default time zone.
 */
public class TimeIntervalFactory
{
    private TimeIntervalFactory()
    {
    }

    /**
     * @param begin begin of the interval
     * @param end end of the interval
     * @return the interval between the two dates
     */
    public static Interval getInterval(Date begin, Date end)
    {
        return new Interval(begin.getTime(), end.getTime());
    }

    /**
     * @param time an instant of the hour (milliseconds)
     * @return the whole hour containing the instant
     */
    public static Interval getWholeHour(long time)
    {
        DateTime begin = new DateTime(time).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        return new Interval(begin, begin.plusHours(1));
    }

    /**
     * @param time an instant of the day (milliseconds)
     * @return the whole day containing the instant
     */
    public static Interval getWholeDay(long time)
    {
        return new LocalDate(time).toInterval();
    }

    /**
     * @param date a date of the day
     * @return the whole day containing the date
     */
    public static Interval getWholeDay(Date date)
    {
        return getWholeDay(date.getTime());
    }

    /**
     * @param week the week of the week based year (ISO, weeks start on Monday)
     * @param year the week based year
     * @return the whole week
     */
    public static Interval getWholeWeekOfYear(int week, int year)
    {
        // counted from the first week, so that a week 53 of a year with 52 weeks is the first of the next year
        LocalDate monday = new LocalDate().withWeekyear(year).withWeekOfWeekyear(1).withDayOfWeek(1).plusWeeks(week - 1);
        return new Interval(monday.toDateTimeAtStartOfDay(), monday.plusWeeks(1).toDateTimeAtStartOfDay());
    }

    /**
     * @param year the year
     * @param month the month of the year, 1 = January
     * @return the whole month
     */
    public static Interval getWholeMonth(int year, int month)
    {
        LocalDate first = new LocalDate(year, month, 1);
        return new Interval(first.toDateTimeAtStartOfDay(), first.plusMonths(1).toDateTimeAtStartOfDay());
    }

    /**
     * @param year the year
     * @return the whole year
     */
    public static Interval getWholeYear(int year)
    {
        LocalDate first = new LocalDate(year, 1, 1);
        return new Interval(first.toDateTimeAtStartOfDay(), first.plusYears(1).toDateTimeAtStartOfDay());
    }

    /**
     * @param timeSelection time unit and offset, e.g. a preselected interval of the configuration
     * @return the interval of the time selection
     * @see #getIntervalWithOffset(SessionController.TimeSelectionMode, int)
     */
    public static Interval getIntervalWithOffset(TimeSelection timeSelection)
    {
        return getIntervalWithOffset(timeSelection.getTimeUnit(), timeSelection.getOffset());
    }

    /**
     * Calculates the whole time unit lying the offset back from the current one: offset 0 is the current unit
     * (e.g. today), offset 1 the one before (yesterday) and so on. Custom selections cover whole days; the point
     * selections are the current instant.
     * 
     * @param timeUnit unit of the interval
     * @param offset number of units back from the current one
     * @return the interval
     */
    public static Interval getIntervalWithOffset(SessionController.TimeSelectionMode timeUnit, int offset)
    {
        DateTime now = new DateTime();

        switch (timeUnit)
        {
            case SECOND:
            {
                DateTime begin = now.withMillisOfSecond(0).minusSeconds(offset);
                return new Interval(begin, begin.plusSeconds(1));
            }
            case MINUTE:
            {
                DateTime begin = now.withSecondOfMinute(0).withMillisOfSecond(0).minusMinutes(offset);
                return new Interval(begin, begin.plusMinutes(1));
            }
            case HOUR:
                return getWholeHour(now.minusHours(offset).getMillis());
            case WEEK:
            {
                LocalDate day = new LocalDate().minusWeeks(offset);
                return getWholeWeekOfYear(day.getWeekOfWeekyear(), day.getWeekyear());
            }
            case MONTH:
            {
                LocalDate day = new LocalDate().minusMonths(offset);
                return getWholeMonth(day.getYear(), day.getMonthOfYear());
            }
            case YEAR:
                return getWholeYear(now.getYear() - offset);
            case POINT:
            case POINT_NOW:
                return new Interval(now, now);
            case DAY:
            case CUSTOM:
            default:
                return new LocalDate().minusDays(offset).toInterval();
        }
    }
}
