/*
 * Holds two settings that apply to every section.
 */
package de.seldelia.rts.web.config.sections;

import org.simpleframework.xml.Element;

public class Global {
    @Element
    public ShowContentInvolvedUnits showContentInvolvedUnits;

    @Element
    public SafetyChecklist safetyChecklist;
}
