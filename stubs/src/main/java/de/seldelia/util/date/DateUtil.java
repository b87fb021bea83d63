/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): date helpers.
 */
package de.seldelia.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for dates and durations.
 */
public final class DateUtil {

	/** the pattern of {@link #getDatestring4Timestamp(long)} */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The units a duration can be entered in (e.g. maintenance or licence intervals, monitoring periods).
	 */
	public enum DurationType {
		HOUR, DAY, WEEK, MONTH, YEAR
	}

	private DateUtil() {
	}

	/**
	 * Formats a timestamp as date and time of day ("yyyy-MM-dd HH:mm:ss") in the time zone of the JVM.
	 *
	 * @param timestamp milliseconds since 1970-01-01 UTC
	 * @return the formatted date
	 */
	public static String getDatestring4Timestamp(long timestamp) {
		// SimpleDateFormat is not thread-safe, so each call takes its own
		return new SimpleDateFormat(DATE_PATTERN).format(new Date(timestamp));
	}
}
