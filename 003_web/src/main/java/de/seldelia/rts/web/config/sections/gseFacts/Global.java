/*
 * Holds two required global flags, one for performance indicators and one for showing insufficient
 * permissions.
 */
package de.seldelia.rts.web.config.sections.gseFacts;

import org.simpleframework.xml.Element;

public class Global {

    @Element
    public boolean performanceIndicatorsEnabled;

    @Element
    public boolean showInsufficientPermissions;

}
