/*
 * Holds one keyed peak interval entry. Its text is optional, so value may be null.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class PeakInterval {
    @Attribute
    public String key;
    @Text(required = false)
    public String value;
}
