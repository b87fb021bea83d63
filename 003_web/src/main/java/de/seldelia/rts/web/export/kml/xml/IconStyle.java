package de.seldelia.rts.web.export.kml.xml;

import org.simpleframework.xml.Element;

/**
 * IconStyle element for KML styles
 * 
 */
public class IconStyle extends ColorStyle{
	/**
	 * Scale of the IconStyle
	 */
	@Element(required = false)
	public Float scale;

	/**
	 * Heading of the IconStyle
	 */
	@Element(required = false)
	public Float heading;

	/**
	 * Icon of the IconStyle
	 */
	@Element(name = "Icon", required = false)
	public Icon icon;

	/**
	 * Constructor for IconStyle element
	 */
	public IconStyle() {

	}

	/**
	 * Constructor for IconStyle element with URL data
	 * 
	 * @param iconUrl
	 *            data which should be used as href for icon
	 */
	public IconStyle(String iconUrl) {
		// Creates a new Icon holding the URL. With the default constructor, icon stays null and no
		// Icon element is written.
		this.icon = new Icon(iconUrl);
	}
}
