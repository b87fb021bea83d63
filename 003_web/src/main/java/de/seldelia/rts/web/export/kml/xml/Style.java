package de.seldelia.rts.web.export.kml.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Style element for KML documents
 * 
 */
@Root(name = "Style")
public class Style {

	/**
	 * Id of the Style
	 */
	@Attribute
	public String id;

	/**
	 * IconStyle of the Style
	 */
	@Element(name = "IconStyle", required = false)
	public IconStyle iconStyle;
}
