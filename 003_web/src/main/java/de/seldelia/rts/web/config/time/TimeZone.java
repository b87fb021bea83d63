/*
 * Holds a single time zone id, read from the element text.
 */
package de.seldelia.rts.web.config.time;

import org.simpleframework.xml.Text;

public class TimeZone {

    @Text
    public String id;
}
