/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): parsing of angles.
 */
package de.seldelia.util.math.angle;

/**
 * Parses a written angle (latitude or longitude) into milliseconds of arc, the unit the RTS stores positions in
 * (3,600,000 of them make one degree). West and south are negative.
 */
public interface AngleParser {

	/**
	 * @param angle the written angle, e.g. <code>8° 34' 12.5'' E</code>
	 * @return the angle in milliseconds of arc, negative for west or south
	 * @throws IllegalArgumentException if the text is not an angle
	 */
	int parseIntoMS(String angle);
}
