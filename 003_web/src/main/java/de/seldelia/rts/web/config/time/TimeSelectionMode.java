package de.seldelia.rts.web.config.time;

import de.seldelia.rts.web.controller.SessionController;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/**
 * Holds one time selection mode, read from the element text, together with its enabled attribute.
 */
public class TimeSelectionMode {

    @Attribute
    public boolean enabled;

    @Text
    public SessionController.TimeSelectionMode timeSelectionMode;

}
