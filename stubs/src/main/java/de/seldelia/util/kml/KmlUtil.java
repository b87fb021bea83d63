/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): KML coordinate helpers.
 */
package de.seldelia.util.kml;

/**
 * Conversions between KML coordinates (decimal degrees) and the milliseconds of arc the RTS stores positions in.
 */
public final class KmlUtil {

	/** milliseconds of arc in one degree */
	private static final double MILLIS_PER_DEGREE = 3600000.0;

	private KmlUtil() {
	}

	/**
	 * Converts decimal degrees into milliseconds of arc, rounded to the nearest millisecond.
	 *
	 * @param degrees the angle in decimal degrees (negative for west or south)
	 * @return the angle in milliseconds of arc
	 */
	public static long degreesToMillis(double degrees) {
		return Math.round(degrees * MILLIS_PER_DEGREE);
	}
}
