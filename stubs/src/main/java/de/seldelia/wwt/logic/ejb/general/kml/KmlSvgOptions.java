/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * how the units of the current-data map are drawn in the KML the server builds.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import java.io.Serializable;

/**
 * Drawing options for the current-data KML: the style of the placemarks and, when the unit symbols rendered by
 * the web front end are used (its {@code /servlet/symbols} images), the zoom layer, the directed or undirected
 * variant and the scale of the icons.
 */
public class KmlSvgOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	/** What the placemark of a unit shows. */
	public enum KmlStyle {
		/** A dot in the colour of the unit's state. */
		STATE,
		/** The unit's own symbol. */
		UNIT,
		/** The icon of the unit's type. */
		TYPE
	}

	private KmlStyle kmlStyle;

	private String zoomLayer;

	private String directedRendering;

	private double iconScale = 1.0;

	/**
	 * Options without rendered unit symbols.
	 *
	 * @param kmlStyle the placemark style
	 */
	public KmlSvgOptions(KmlStyle kmlStyle) {
		this.kmlStyle = kmlStyle;
	}

	/**
	 * Options with rendered unit symbols.
	 *
	 * @param kmlStyle the placemark style
	 * @param zoomLayer the zoom layer of the symbols ({@code L0}, {@code L1}, ...)
	 * @param directedRendering {@code D} for symbols turned to the course, {@code UD} for upright ones
	 * @param iconScale the scale of the icons in the KML
	 */
	public KmlSvgOptions(KmlStyle kmlStyle, String zoomLayer, String directedRendering, double iconScale) {
		this.kmlStyle = kmlStyle;
		this.zoomLayer = zoomLayer;
		this.directedRendering = directedRendering;
		this.iconScale = iconScale;
	}

	public KmlStyle getKmlStyle() {
		return kmlStyle;
	}

	/**
	 * @return the zoom layer of the rendered symbols, null if none are used
	 */
	public String getZoomLayer() {
		return zoomLayer;
	}

	/**
	 * @return {@code D} for symbols turned to the course, {@code UD} for upright ones, null if no rendered symbols
	 *         are used
	 */
	public String getDirectedRendering() {
		return directedRendering;
	}

	/**
	 * @return the scale of the icons in the KML
	 */
	public double getIconScale() {
		return iconScale;
	}
}
