package de.seldelia.rts.web.export.kml.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Abstract ColorStyle element for definition of KML styles
 * 
 */
public abstract class ColorStyle {

	/**
	 * Id of the ColorStyle
	 */
	@Attribute(required = false)
	public String id;

	/**
	 * Color of the element
	 */
	@Element(required = false)
	public String color;

	/**
	 * Color mode of the element
	 */
	@Element(required = false)
	public String colorMode;
}
