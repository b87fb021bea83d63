/*
 * Holds three required date format pattern strings.
 */
package de.seldelia.rts.web.config.time;

import org.simpleframework.xml.Element;

public class Date {

    @Element
    public String shortDate;

    @Element
    public String shortFullYear;

    @Element
    public String longDate;
}
