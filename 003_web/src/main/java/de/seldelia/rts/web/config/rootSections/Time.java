package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.time.FormatPatterns;
import de.seldelia.rts.web.config.time.TimeSelection;
import de.seldelia.rts.web.config.time.TimeZones;

import org.simpleframework.xml.Element;

/**
 * Groups the time selection, format pattern and time zone settings, all required.
 */
public class Time {
    @Element
    public TimeSelection timeSelection;

    @Element
    public FormatPatterns formatPatterns;

    /**
     * The element name is the lowercase "timezones".
     */
    @Element(name = "timezones")
    public TimeZones timezones;
}
