/*
 * Groups the required password, username and hash requirement sections.
 */
package de.seldelia.rts.web.config.security;

import org.simpleframework.xml.Element;

public class Requirements {

    @Element
    public Password password;

    @Element
    public Username username;

    @Element
    public Hash hash;

}
