/*
 * Holds the hash settings: an enabled attribute plus the required algorithm and encoding strings.
 */
package de.seldelia.rts.web.config.security;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Hash {

    @Attribute
    public boolean enabled;

    @Element
    public String algorithm;

    @Element
    public String encoding;


}
