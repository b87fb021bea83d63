package de.seldelia.rts.web.config.rootSections;

import de.seldelia.rts.web.config.security.Privacy;
import de.seldelia.rts.web.config.security.Requirements;
import de.seldelia.rts.web.config.security.Restrictions;

import org.simpleframework.xml.Element;

/**
 * Groups the required privacy, requirements and restrictions security subsections.
 */
public class Security {
    @Element
    public Privacy privacy;

    @Element
    public Requirements requirements;

    @Element
    public Restrictions restrictions;
}
