/*
 * Holds six required date-time format pattern strings, among them the minute, hour, full-year and
 * calendar formats.
 */
package de.seldelia.rts.web.config.time;

import org.simpleframework.xml.Element;

public class DateTime {

    @Element
    public String shortMinute;

    @Element
    public String shortHour;

    @Element
    public String shortDateTime;

    @Element
    public String shortFullYear;

    @Element
    public String longDateTime;

    @Element
    public String calendar;
}
