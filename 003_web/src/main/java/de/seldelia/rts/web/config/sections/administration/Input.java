/*
 * Binds the administration input settings from XML: the use-user, user and unit sub-sections plus
 * the fast-forward button flag.
 */
package de.seldelia.rts.web.config.sections.administration;

import org.simpleframework.xml.Element;

public class Input {

    @Element
    public UseUser useUser;

    @Element
    public User user;

    @Element
    public Unit unit;

    @Element
    public boolean enableFastForwardButtons;

}
