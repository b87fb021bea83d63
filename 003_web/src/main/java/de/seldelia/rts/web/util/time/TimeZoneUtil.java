package de.seldelia.rts.web.util.time;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Daylight saving time changes of the default time zone, in which the charts divide time into days.
 */
public class TimeZoneUtil
{
    private TimeZoneUtil()
    {
    }

    /**
     * @param year the year
     * @return the instant (milliseconds) at which the clock is put forward in the year, null if it is not
     */
    public static Long getSummerClockChange(int year)
    {
        return getClockChange(year, true);
    }

    /**
     * @param year the year
     * @return the instant (milliseconds) at which the clock is put back in the year, null if it is not
     */
    public static Long getWinterClockChange(int year)
    {
        return getClockChange(year, false);
    }

    /**
     * Finds the first transition of the default time zone within the year which puts the clock forward
     * (summer) or back (winter).
     */
    private static Long getClockChange(int year, boolean forward)
    {
        DateTimeZone zone = DateTimeZone.getDefault();
        long yearEnd = new LocalDate(year + 1, 1, 1).toDateTimeAtStartOfDay(zone).getMillis();
        long current = new LocalDate(year, 1, 1).toDateTimeAtStartOfDay(zone).getMillis() - 1;
        long transition = zone.nextTransition(current);
        while (transition != current && transition < yearEnd)
        {
            boolean putForward = zone.getOffset(transition) > zone.getOffset(transition - 1);
            if (putForward == forward)
            {
                return Long.valueOf(transition);
            }
            current = transition;
            transition = zone.nextTransition(current);
        }
        return null;
    }
}
