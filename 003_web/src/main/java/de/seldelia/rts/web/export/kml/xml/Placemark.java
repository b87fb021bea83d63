package de.seldelia.rts.web.export.kml.xml;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Placemark element for KML features
 * 
 */
@Root(name = "Placemark")
public class Placemark extends Feature {

	/**
	 * Point reference of the Placemark
	 */
	@Element(required = false, name = "Point")
	public Point point;

	/**
	 * Constructor for Placemark element
	 */
	public Placemark() {

	}

	/**
	 * Constructor for Placemark element.</br>Uses a {@link UnitDTO} to
	 * extract the necessary data.
	 * 
	 * @param unitDto
	 *            instance which should be used as source of data
	 */
	public Placemark(UnitDTO unitDto) {
		// unitDto and the chained getters below must all be non-null, or this constructor throws
		// NullPointerException.
		name = unitDto.getUnitName();
		// A local style reference: '#' plus the image type name. It is expected to match the id of
		// a Style in the same document.
		styleUrl = "#" + unitDto.getUnitTypeIdentity().getImageType().getName();
	}
}
