/*
 * Adds two required role and unit permission switches and an input subsection to the common
 * SectionBase menu handling.
 */
package de.seldelia.rts.web.config.sections;

import de.seldelia.rts.web.config.sections.administration.Input;

import org.simpleframework.xml.Element;

public class AdministrationSection extends SectionBase {
    @Element
    public boolean rolesEnabled;

    @Element
    public boolean unitPermissioningEnabled;

    @Element
    public Input input;
}
