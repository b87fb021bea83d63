package de.seldelia.rts.web.util.time;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * This class turns millisecond durations into display text through TimePeriod and parses
 * "HH:MM:SS" text back to milliseconds.
 */
public class DurationConvert
{
    /**
     * Level of details to use for conversion
     */
    public static enum DurationDetail { HOURS_TO_MINUTES, HOURS_TO_SECONDS };

    /**
     * Form der convert-Methode
     */
    public static enum DurationOutputFormat { LONG, SHORT };

    public static String convertDuration(long duration, DurationDetail detail, DurationOutputFormat outputFormat)
    {
        return (outputFormat == DurationOutputFormat.LONG ?
                    convertDurationLong(duration, detail) : convertDurationShort(duration, detail));
    }

    public static String convertDuration(long beginDuration,Long endDuration, DurationDetail detail, DurationOutputFormat outputFormat)
    {
        // endDuration is unboxed, so a null end throws NullPointerException. An end before the
        // begin gives a negative duration.
        return convertDuration(endDuration.longValue() - beginDuration, detail, outputFormat);
    }

    public static String convertHours(double beginDuration, DurationDetail detail, DurationOutputFormat outputFormat)
    {
        // Hours are converted to milliseconds, truncating toward zero: 1.5 gives 5400000 and
        // 0.0000001 gives 0.
        long durationAsLong = (long) (beginDuration*3600000);
        return (outputFormat == DurationOutputFormat.LONG ?
                convertDurationLong(durationAsLong, detail) : convertDurationShort(durationAsLong, detail));
    }

    /**
     * Formt Millisekunden zu einem String; liefert derzeit dieselbe Ausgabe wie die kurze Form
     * @param duration (in Millisekunden)
     * @param detail Anzuzeigender Detailgrad
     * @return Die formatierte Dauer
     */
    public static String convertDurationLong(long duration, DurationDetail detail)
    {
        // Because of this delegation, both output formats currently produce identical text.
        return convertDurationShort(duration, detail);
    }

    /**
     * Konvertiert ein Millisekunden-Wert
     * @param duration (in Millisekunden)
     * @param detail Anzuzeigender Detailgrad
     * @return Die formatierte Dauer
     */
    public static String convertDurationShort(long duration, DurationDetail detail)
    {
        TimePeriod period = null;

        // Any other detail, null included, falls through to minute precision.
        if (detail == DurationDetail.HOURS_TO_SECONDS)
        {
            period = new TimePeriod(duration, TimePeriod.TimeFormat.SECONDS);
        }
        else
        {
            // wir sind standardmässig bei MINUTEN!
            period= new TimePeriod(duration, TimePeriod.TimeFormat.MINUTES);
        }

        return period.toString();
    }

    /**
     * Konvertiert String mit der Form HH:MM:SS in Millisekunden
     * @param durationString String which shall be converted
     * @return Dauer in Millisekunden, 0 wenn der String nicht geparst werden kann
     */
    public static long convertDurationStringToMillis(String durationString)
    {
        PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
        builder.minimumPrintedDigits(2).appendHours().appendSeparator(":").minimumPrintedDigits(2)
        	.appendMinutes().appendSeparator(":").appendSeconds();

        PeriodFormatter formatter = builder.toFormatter();


        Period p= null;
        long millis = 0;

        try{
        	// Unparseable text makes parsePeriod throw IllegalArgumentException, and that case
        	// yields 0. A result of 0 therefore cannot be told apart from "00:00:00".
        	p= formatter.parsePeriod(durationString);
        }catch(IllegalArgumentException e){            return millis;
        }
        // The long literals keep the sum in long arithmetic: "01:30:15" gives 3600000 + 1800000 +
        // 15000 = 5415000.
        if (p != null) millis = p.getHours()*3600000L + p.getMinutes()*60000L + p.getSeconds()*1000L;
        return millis;
    }

    public static void main(String[] args)
    {
        PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
        builder.printZeroIfSupported().minimumPrintedDigits(2).appendHours().appendSeparator(":").appendMinutes();
        builder.appendSeparator(":").minimumPrintedDigits(2).appendSeconds();

        builder.toFormatter();

        Period p= new Period(99999951110L);
        DateTime now = new DateTime();
        Duration dur = p.toDurationFrom(now);

        dur.getMillis();

        System.out.println(new Date().getTime());
        System.out.println(System.currentTimeMillis());

        System.out.println(new Date());
        System.out.println(new Date(System.currentTimeMillis()));
    }
}
