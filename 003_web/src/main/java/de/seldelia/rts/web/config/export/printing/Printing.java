package de.seldelia.rts.web.config.export.printing;

import org.simpleframework.xml.Attribute;

/**
 * The enabled attribute is required; parsing fails when it is missing.
 */
public class Printing {
	/**
	 * Indicates whether the capability for printing is enabled.
	 * If false, printing buttons will be hidden.
	 */
	@Attribute
	public boolean enabled;
}
