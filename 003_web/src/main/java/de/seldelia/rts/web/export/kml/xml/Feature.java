package de.seldelia.rts.web.export.kml.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Abstract feature element for definition of KML elements
 * 
 */
public abstract class Feature {

	/**
	 * Name of the Feature
	 */
	@Element(required = false)
	public String name;

	/**
	 * Visibility of the Feature
	 */
	@Element(required = true)
	public byte visibility = 1;
	
	/**
	 * Open status of the Feature
	 */
	@Element(required = true)
	public byte open = 0;

	/**
	 * Address of the Feature
	 */
	@Element(required = false)
	public String address;

	/**
	 * Phone number of the Feature
	 */
	@Element(required = false)
	public String phoneNumber;

	/**
	 * Description of the Feature
	 */
	@Element(required = false)
	public String description;
	
	/**
	 * Style URL of the Feature
	 */
	@Element(required = false)
	public String styleUrl;
	
	/**
	 * Styles of the Feature
	 */
	@ElementList(entry = "Style", required = false, inline = true)
	public List<Style> styles;
}
