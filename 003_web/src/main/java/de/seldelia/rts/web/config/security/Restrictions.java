/*
 * Holds one required flag for filtering the unit tree.
 */
package de.seldelia.rts.web.config.security;

import org.simpleframework.xml.Element;

public class Restrictions {

    @Element
    public boolean filterUnitTree;

}
