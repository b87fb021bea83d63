/*
 * Holds optional minimum and maximum bounds read from XML; each keeps -1 when its element is
 * omitted.
 */
package de.seldelia.rts.web.config.common;

import org.simpleframework.xml.Element;

public class Length {
	@Element(required = false)
	public int minimum = -1;
	@Element(required = false)
	public int maximum = -1;
}
