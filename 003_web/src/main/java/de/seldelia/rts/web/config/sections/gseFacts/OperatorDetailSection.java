/*
 * Adds one required showUnits element to SectionBase for the operator detail section.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import de.seldelia.rts.web.config.sections.SectionBase;

import org.simpleframework.xml.Element;

public class OperatorDetailSection extends SectionBase {
    @Element
    public boolean showUnits;
}
