/*
 * Holds the required on/off switch for the safety checklist.
 */
package de.seldelia.rts.web.config.sections;

import org.simpleframework.xml.Attribute;

public class SafetyChecklist {
    @Attribute
    public boolean enabled;
}
