package de.seldelia.rts.web.util.time;

/**
 * A duration that prints itself as hours, minutes and (optionally) seconds, e.g. "27:05" or "27:05:09".
 * The hours are not limited to a day.
 */
public class TimePeriod
{
    /**
     * Smallest unit printed
     */
    public static enum TimeFormat { MINUTES, SECONDS };

    private final long duration;
    private final TimeFormat format;

    /**
     * @param duration the duration in milliseconds
     * @param format the smallest unit printed; smaller parts are cut off
     */
    public TimePeriod(long duration, TimeFormat format)
    {
        this.duration = duration;
        this.format = format;
    }

    /**
     * @return the duration in the form HH:MM or HH:MM:SS, negative durations with a leading "-"
     */
    @Override
    public String toString()
    {
        long seconds = Math.abs(duration) / 1000L;
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;

        StringBuilder sb = new StringBuilder();
        if (duration < 0 && (format == TimeFormat.SECONDS ? seconds > 0 : hours + minutes > 0))
        {
            sb.append('-');
        }
        appendTwoDigits(sb, hours).append(':');
        appendTwoDigits(sb, minutes);
        if (format == TimeFormat.SECONDS)
        {
            sb.append(':');
            appendTwoDigits(sb, seconds % 60L);
        }
        return sb.toString();
    }

    private static StringBuilder appendTwoDigits(StringBuilder sb, long value)
    {
        if (value < 10)
        {
            sb.append('0');
        }
        return sb.append(value);
    }
}
