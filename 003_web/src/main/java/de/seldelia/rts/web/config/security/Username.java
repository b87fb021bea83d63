/*
 * Holds the username rules, a regex and a length, both required elements.
 */
package de.seldelia.rts.web.config.security;

import de.seldelia.rts.web.config.common.Length;
import de.seldelia.rts.web.config.common.Regex;

import org.simpleframework.xml.Element;

public class Username {

    @Element
    public Regex regex;

    @Element
    public Length length;

}
