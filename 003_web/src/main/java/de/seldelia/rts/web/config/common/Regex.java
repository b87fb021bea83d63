/*
 * Holds optional exclude and include patterns read from XML; each stays null when its element is
 * absent.
 */
package de.seldelia.rts.web.config.common;

import org.simpleframework.xml.Element;

public class Regex {
	@Element(required = false)
	public String exclude = null;
	@Element(required = false)
	public String include = null;
}
