/*
 * Holds the time zone settings: a required enabled attribute, an optional showAllZones attribute
 * and an inline list of timezone entries.
 */
package de.seldelia.rts.web.config.time;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class TimeZones {

    @Attribute(name = "enabled")
    public boolean enabled = false;

    /**
     * Is optional, so it stays false when the attribute is absent.
     */
    @Attribute(name = "showAllZones", required = false)
    public boolean showAllZones = false;

    @ElementList(inline = true, entry = "timezone")
    public List<TimeZone> timezoneList;

}
