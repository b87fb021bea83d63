package de.seldelia.rts.web.config.presentation;

import org.simpleframework.xml.Attribute;

/**
 * All three attributes are required, though the tickUnit list itself is optional.
 */
public class TickUnit {
	/**
	 * Gap size in chart time tick units.
	 */
	@Attribute
	public int value;
	/**
	 * Type of the chart time tick unit.
	 */
	@Attribute
	public String type;
	/**
	 * Date format for this chart time tick unit.
	 */
	@Attribute
	public String dateFormat;
}
