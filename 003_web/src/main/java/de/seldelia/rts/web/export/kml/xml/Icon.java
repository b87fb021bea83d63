package de.seldelia.rts.web.export.kml.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Icon element for IconStyle
 * 
 */
public class Icon {
	/**
	 * ID of the Icon
	 */
	@Attribute(required = false)
	public String id;

	/**
	 * URL of the Icon image
	 */
	@Element
	public String href;

	/**
	 * Refresh Mode of the Icon
	 */
	@Element(required = false)
	public String refreshMode;

	/**
	 * Refresh Interval of the Icon
	 */
	@Element(required = false)
	public Float refreshInterval;

	/**
	 * View refresh mode of the Icon
	 */
	@Element(required = false)
	public String viewRefreshMode;

	/**
	 * Refresh Time of the Icon
	 */
	@Element(required = false)
	public Float viewRefreshTime;

	/**
	 * Bound value the Icon
	 */
	@Element(required = false)
	public Float viewBoundScale;

	/**
	 * Format mode of the Icon
	 */
	@Element(required = false)
	public String viewFormat;

	/**
	 * HttpQuery of the Icon
	 */
	@Element(required = false)
	public String httpQuery;

	/**
	 * Default Constructor for Icon element.
	 */
	public Icon() {}

	/**
	 * Constructor for Icon element with href data
	 * 
	 * @param iconUrl
	 *            data which should be used as href for icon
	 */
	public Icon(String iconUrl) {
		// href is the only required element. This constructor sets it, while the default
		// constructor leaves it null until it is assigned.
		this.href = iconUrl;
	}
}
