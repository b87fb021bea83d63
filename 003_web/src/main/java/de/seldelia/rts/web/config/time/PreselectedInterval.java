/*
 * Holds one preselected interval: the section attribute names the section it applies to, followed
 * by a time unit and an offset.
 */
package de.seldelia.rts.web.config.time;

import de.seldelia.rts.web.controller.SessionController;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class PreselectedInterval {

    @Attribute
    public SessionController.Sections section;

    @Element
    public SessionController.TimeSelectionMode timeUnit;

    @Element
    public int offset;

}
