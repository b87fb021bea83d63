package de.seldelia.rts.web.export.kml.xml;

import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Point element for KML features
 * 
 */
@Element(name = "Point")
public class Point {
	/**
	 * ID of the point
	 */
	@Attribute(required = false)
	public String id;

	/**
	 * Extrude value of the Point
	 */
	@Element(required = false)
	public Boolean extrude;

	/**
	 * Altitude Mode of the Point
	 */
	@Element(required = false)
	public String altitudeMode;

	/**
	 * Coordinates of the Point
	 */
	@Element
	public String coordinates;

	/**
	 * Constructor for Point element
	 */
	public Point() {

	}

	/**
	 * Constructor for Point element.</br>Uses a {@link PositionDTO} to extract the meaningful data
	 * 
	 * @param positionDto instance which should be used as source of data
	 */
	public Point(PositionDTO positionDto) {
		// Positions are given in milliseconds of arc; 3,600,000 of them make one degree.
		coordinates = StringUtil.appendStrings(new String[] {
				String.valueOf(positionDto.getLongMSEC()/3.6E06), ",",
				String.valueOf(positionDto.getLatMSEC()/3.6E06)});
	}
}
