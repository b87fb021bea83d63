package de.seldelia.rts.web.util.time;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.PeriodType;

/**
 * This class formats epoch milliseconds in the current user's time zone, caching one
 * SimpleDateFormat per pattern, and builds the labels for selected time ranges.
 */
public class TimeConvert
{
	private static final Log log = LogFactory.getLog(TimeConvert.class);
    /**
     * The default zone is read once at class load; later changes to the JVM default zone are not
     * picked up.
     */
    private static TimeZone defaultTimezone = TimeZone.getDefault();
    /* remembers already created formatter with their formats */
    private static HashMap<String,SimpleDateFormat> formatters = new HashMap<String, SimpleDateFormat>();

    /**
     * This runs at class initialisation, so RtsConfig.configuration must already be loaded when
     * this class is first used.
     */
    static
    {
        // fill formatters with standards
        formatters.put(RtsConfig.configuration.time.formatPatterns.time,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.time));
        formatters.put(RtsConfig.configuration.time.formatPatterns.dateTime.shortDateTime,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortDateTime));
        formatters.put(RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear));
        formatters.put(RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute));
        formatters.put(RtsConfig.configuration.time.formatPatterns.dateTime.shortHour,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.shortHour));
        formatters.put(RtsConfig.configuration.time.formatPatterns.dateTime.longDateTime,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.dateTime.longDateTime));
        formatters.put(RtsConfig.configuration.time.formatPatterns.date.shortDate,
                new SimpleDateFormat(RtsConfig.configuration.time.formatPatterns.date.shortDate));
    }

    /**
     * Converts a Long to format(DateTime) according to given parameter.
     * Stores referenced SimpleDateFormat; time &lt;= 0 displays "-"
     * @param time (milliseconds)
     * @param pattern String to define TimeFormat
     * @return String with in given format written time
     */
    public static String convertToPattern(long time, String pattern)
    {
        // Zero and negative times render as "-", so the epoch itself is never shown as a date.
        if(time <= 0 )
        {
            return "-";
        }

        // The zone is resolved outside the lock; only the map and the shared formatter are
        // guarded.
        TimeZone userTimezone = getUserTimezone();
        // The cached SimpleDateFormat instances are shared and mutable. setTimeZone and format
        // must run under the same lock, or another thread could switch the zone between the two
        // calls. The map lookup and insertion are guarded here too.
        synchronized (formatters)
        {
            // put a new formatter in list, if not existing
            if(formatters.get(pattern)==null)
            {
                formatters.put(pattern, new SimpleDateFormat(pattern));
            }
            SimpleDateFormat formater = formatters.get(pattern);
            formater.setTimeZone(userTimezone);

            // DateFormat.format(Object) accepts the boxed long as a millisecond timestamp.
            return (formater.format(time));
        }
    }

    /**
     * returns the user's configured, or tenant's or (finally) system timezone.
     * falls back to default value if anything's missing.
     * @return timezone for the currently logged in user, falls back to default timezone
     */
    public static TimeZone getUserTimezone()
    {
        Account currentLoginAccount = RtsUtil.getCurrentLoginAccount();
        TimeZone tenantTimeZone = getTenantTimeZone(currentLoginAccount);

        if (currentLoginAccount != null) {
            // With per-user zones disabled, the account's own zone is ignored and the tenant zone
            // wins.
            if (RtsConfig.configuration.time.timezones.enabled) {
                String zoneId = currentLoginAccount.getTimezone();
                if (zoneId != null) {
                    // TimeZone.getTimeZone returns GMT for an unknown id, not null. A misspelt
                    // account zone therefore yields GMT rather than the tenant zone.
                    TimeZone timezone = TimeZone.getTimeZone(zoneId);
                    if (timezone != null) {
                        // use user-specific timezone
                        return timezone;
                    }
                }
                // user not configured, fall back to default:
                return (tenantTimeZone == null) ? defaultTimezone : tenantTimeZone;
            } else {
                // timezone fixed in the tenant
                return (tenantTimeZone == null) ? defaultTimezone : tenantTimeZone;
            }
        } else {
            // not logged in, fall back to system's/vm's timezone
            return defaultTimezone;
        }
    }

    /**
     * extracts the time zone of the given account's tenant or
     * falls back to default timezone
     * @param currentLoginAccount the user's account
     * @return default timezone if no logged in user, no tenant or no tenant timezone
     */
    private static TimeZone getTenantTimeZone(Account currentLoginAccount)
    {
        // This method never returns null: every missing piece falls back to defaultTimezone.
        if (currentLoginAccount == null) {
            return defaultTimezone;
        }
        if (currentLoginAccount.getTenant() == null) {
            log.warn("can't get tenant of user" + currentLoginAccount);
            return defaultTimezone; // no tenant, return the system's timezone
        }
        if (currentLoginAccount.getTenant().getTimezone() == null) {
            return defaultTimezone; // tenant not configured, return the system's timezone
        }
        // An unrecognised tenant zone id gives GMT here as well.
        return TimeZone.getTimeZone(currentLoginAccount.getTenant().getTimezone());
    }


    /**
     * Converts a Long using the configured time pattern
     * @param time (milliseconds)
     * @return formatted time
     */
    public static String convertToShortTime(long time){
        return convertToPattern(time,RtsConfig.configuration.time.formatPatterns.time);
    }

    /**
     * Converts a Long using the configured short date time pattern
     * @param time (milliseconds)
     * @return formatted date time
     */
    public static String convertToShortDateTime(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.dateTime.shortDateTime);
    }

    /**
     * Converts a Long using the configured short date time pattern with full year
     * @param time (milliseconds)
     * @return formatted date time
     */
    public static String convertToShortDateTimeFullYear(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear);
    }

    public static String convertToShortDateTimeMinute(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute);
    }

    public static String convertToShortDateTimeHour(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.dateTime.shortHour);
    }

    /**
     * Converts a Long using the configured long date time pattern
     * @param time (milliseconds)
     * @return formatted date time
     */
    public static String convertToLongDateTime(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.dateTime.longDateTime);
    }

    /**
     * Converts a Long using the configured short date pattern
     * @param time (milliseconds)
     * @return formatted date
     */
    public static String convertToShortDate(long time)
    {
        return convertToPattern(time, RtsConfig.configuration.time.formatPatterns.date.shortDate);
    }

    /**
     * converts a formatted string to date
     * @param dateString formatted by dateFormatPattern
     * @param dateFormatPattern formatPattern to custom parse given dateString
     * e.g. "dd.MM.yyyy"
     * @return the parsed date, null if parsing failed
     */
    public static Date parseStringToDate(String dateString, String dateFormatPattern)
    {
        Date date = null;
        try {
            // A fresh formatter is made per call, so no lock is needed, and the text is read in
            // the user's zone. SimpleDateFormat is lenient by default, so out-of-range fields roll
            // over and text after a successful match is ignored.
            SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern);
            format.setTimeZone(getUserTimezone());
            date = format.parse(dateString);
        } catch (ParseException e) {
            log.error("Could not parse dateString "+dateString+" with pattern "+dateFormatPattern);
        }

        return date;
    }

    /**
     * Formats given time in millis to seconds
     * @param millis time in milliseconds
     * @return until ".xx" seconds
     */
    public static String formatMillisToSeconds(long millis)
    {
        double d = millis / 1000.0;
        // "###.00" always prints two decimals and no leading zero, using the default locale's
        // separator: 500 ms gives ".50" and 1234 ms gives "1.23" where "." is the separator.
        DecimalFormat df = new DecimalFormat("###.00");

        return df.format(d);
    }

    public static String getShortDateFormat()
    {
        //TODO: handle right format
        return RtsConfig.configuration.time.formatPatterns.date.shortDate;
    }

    public static double convertMillisToSeconds(long millis)
    {
        double d = millis / 1000.0;
        return d;
    }

    public static double convertMillisToWeek(long milliseconds)
    {
        // The 7.0 makes the division floating point; 604800000 ms gives 1.0.
        return (milliseconds / (1000 * 60 * 60 * 24 * 7.0));
    }

    public static double convertMillisToDay(long milliseconds)
    {
        return (milliseconds / (1000.0 * 60 * 60 * 24));
    }

    public static double convertMillisToHours(long milliseconds)
    {
        return (milliseconds / (1000.0 * 60 * 60));
    }

    public static double convertMillisToMinutes(long milliseconds)
    {
        return (milliseconds / (1000.0 * 60));
    }

    public static TimeSelectionString getTimeSelectionString(SessionController.TimeSelectionMode timeSelectionMode, long selectedBeginTime, long selectedEndTime)
    {
        String shortSelection = "";
        String longSelection = "";

        switch (timeSelectionMode)
        {
            case POINT_NOW:
                longSelection = shortSelection = LanguageUtil.getBundleString("timeSelection.current");
                break;
            case YEAR:
            case MONTH:
            case WEEK:
                // The end is exclusive, so the last date shown is end - 1 ms. A range ending at
                // midnight shows the previous day as its last date.
                shortSelection = convertToShortDate(selectedBeginTime) + " - " + convertToShortDate(selectedEndTime - 1);

                int days = getDays(selectedBeginTime, selectedEndTime);
                shortSelection += " (" + days + " " + LanguageUtil.getBundleString(days == 1 ? "timeConstants.day" : "timeConstants.days") + ")";

                longSelection = shortSelection;
                break;
            case DAY:
                // DateMidnight uses the JVM default zone, not the user's zone. "today" appears
                // only when the begin equals midnight of the current day in that default zone.
                if (selectedBeginTime == new DateMidnight(new Date().getTime()).getMillis()) {
                    shortSelection = LanguageUtil.getBundleString("timeSelection.today");
                } else {
                    shortSelection = convertToShortDate(selectedBeginTime);
                }
                // Whole hours are counted first, then total minutes reduced mod 60 to the
                // remainder: 90 minutes gives "(1 hour 30 minutes)". The parenthesis opened here
                // is closed after the minutes.
                int hours = TimeConvert.getHours(selectedBeginTime, selectedEndTime);
                shortSelection += " (" + hours + " " + LanguageUtil.getBundleString(hours == 1 ? "timeConstants.hour" : "timeConstants.hours");
                int minutes = TimeConvert.getMinutes(selectedBeginTime, selectedEndTime);
                minutes %= 60;

                if (minutes > 0) {
                    shortSelection += " " + minutes + " " + LanguageUtil.getBundleString(minutes == 1 ? "timeConstants.minute" : "timeConstants.minutes");
                }

                shortSelection += ")";
                longSelection = shortSelection;

                break;
            case CUSTOM:
                // Unlike the date ranges, the end is shown as is at minute precision. The long
                // form contains "<br/>", so it must be rendered as markup.
                shortSelection = convertToShortDateTimeMinute(selectedBeginTime) + " - " + convertToShortDateTimeMinute(selectedEndTime);
                longSelection = shortSelection + "<br/>(";
                longSelection = longSelection + createCustomLongSelection(selectedBeginTime, selectedEndTime);
                longSelection = longSelection + ")";
                break;
            default:
                // Other modes show only the date range, without a length.
                longSelection = shortSelection = TimeConvert.convertToShortDate(selectedBeginTime) + " - " + TimeConvert.convertToShortDate(selectedEndTime - 1);
                break;
        }
        return new TimeSelectionString(shortSelection, longSelection);
    }

    public static String createCustomLongSelection(long beginTime, long endTime)
    {
        String longSelection = "";
        Interval interval = new Interval(beginTime, endTime);

           // Only the minute count is used further. Days and hours are recomputed from it with a
           // fixed 1440-minute day, so a daylight-saving day still counts as 1440 minutes. For
           // example, 1530 minutes gives "1 day 1 hour 30 minutes", and anything under one minute
           // gives an empty string.
           int minutes = interval.toPeriod(PeriodType.minutes()).getMinutes();
           int hours = interval.toPeriod(PeriodType.hours()).getHours();
           int days = interval.toPeriod(PeriodType.days()).getDays();

           days = minutes / (1440);

           minutes = minutes % 1440;
           hours = minutes / 60;
           minutes %= 60;
           boolean separatorFlag = false;
           if (days > 0) {
               longSelection += (separatorFlag ? " " : "") + Integer.toString(days) + " " + LanguageUtil.getBundleString((days == 1 ? "timeConstants.day" : "timeConstants.days"));
               separatorFlag = true;
           }

           if (hours > 0) {
               longSelection += (separatorFlag ? " " : "") + Integer.toString(hours) + " " + LanguageUtil.getBundleString((hours == 1 ? "timeConstants.hour" : "timeConstants.hours"));
               separatorFlag = true;
           }

           if (minutes > 0) {
               longSelection += (separatorFlag ? " " : "") + Integer.toString(minutes) + " " + LanguageUtil.getBundleString((minutes == 1 ? "timeConstants.minute" : "timeConstants.minutes"));
               separatorFlag = true;
           }

           return longSelection;
    }

    /**
     * Format an interval given in minutes to the format [days] [hours] [minutes]
     * @param intervalMin in minutes
     * @return the formatted interval
     */
    public static String formatPeakInterval(int intervalMin)
    {
    	// The text is built from the smallest unit upwards, with each larger unit prepended: 1530
    	// gives "1 day 1 hour 30 minutes". With zero minutes the text ends in a space, so 60 gives
    	// "1 hour ". Zero or negative input gives "".
    	String formattedString = "";
    	int min = 0;
    	int h = 0;
    	int days = 0;

    	min = intervalMin % 60;
    	if(min > 0){
    		formattedString = min + " "+LanguageUtil.getBundleString(min == 1 ? "timeConstants.minute" : "timeConstants.minutes");
    	}

    	h= (intervalMin/60) % 24;
    	if(h > 0){
    		formattedString = h + " "+LanguageUtil.getBundleString(h == 1 ? "timeConstants.hour" : "timeConstants.hours")+" " + formattedString;
    	}

    	days = intervalMin / 1440;
    	if(days > 0){
    		formattedString = days + " "+LanguageUtil.getBundleString(days == 1 ? "timeConstants.day" : "timeConstants.days")+" " + formattedString;
    	}

    	return formattedString;
    }

     /**
     * Calculate the minutes between two time values
     * @param beginTime time at the begin
     * @param endTime time at the end
     * @return number of whole minutes
     */
    public static int getMinutes(long beginTime, long endTime)
    {
    	// Interval uses the JVM default zone and throws IllegalArgumentException when endTime is
    	// before beginTime. The count is truncated, so 119999 ms gives 1.
    	Interval interval = new Interval(beginTime, endTime);

    	return interval.toPeriod(PeriodType.minutes()).getMinutes();
    }

    /**
     * Calculate the hours between two time values
     * @param beginTime time at the begin
     * @param endTime time at the end
     * @return number of whole hours
     */
    public static int getHours(long beginTime, long endTime)
    {
    	Interval interval = new Interval(beginTime, endTime);

    	return interval.toPeriod(PeriodType.hours()).getHours();
    }

    /**
     * Calculate the days between two time values
     * @param beginTime time at the begin
     * @param endTime time at the end
     * @return number of whole days
     */
    public static int getDays(long beginTime, long endTime)
    {
    	// Days are calendar days in the default zone. Midnight to midnight across a
    	// daylight-saving change counts as 1 even though it lasts 23 or 25 hours.
    	Interval interval = new Interval(beginTime, endTime);

    	return interval.toPeriod(PeriodType.days()).getDays();
    }

    /**
     * Calculate the months between two time values
     * @param beginTime time at the begin
     * @param endTime time at the end
     * @return number of whole months
     */
    public static int getMonths(long beginTime, long endTime)
    {
    	Interval interval = new Interval(beginTime, endTime);

    	return interval.toPeriod(PeriodType.months()).getMonths();
    }

    /**
     * Calculate the years between two time values
     * @param beginTime time at the begin
     * @param endTime time at the end
     * @return number of whole years
     */
    public static int getYears(long beginTime, long endTime)
    {
    	Interval interval = new Interval(beginTime, endTime);

    	return interval.toPeriod(PeriodType.years()).getYears();
    }
}
