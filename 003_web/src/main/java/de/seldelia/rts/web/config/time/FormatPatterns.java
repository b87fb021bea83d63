/*
 * Groups the date patterns, a single time pattern and the date-time patterns.
 */
package de.seldelia.rts.web.config.time;

import org.simpleframework.xml.Element;

public class FormatPatterns {

    @Element
    public Date date;

    @Element
    public String time;

    @Element
    public DateTime dateTime;

}
