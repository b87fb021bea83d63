/*
 * Holds the use-user flags for the personnel number and for deleted use-users, all read from
 * required XML elements.
 */
package de.seldelia.rts.web.config.sections.administration;

import org.simpleframework.xml.Element;

public class UseUser {

    @Element
    public boolean showPersonnelNumber;

    @Element
    public boolean personnelNumberRequired;

    @Element
    public boolean deletedUseUserActive;

}
