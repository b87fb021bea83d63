/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): formatting of angles after
 * a pattern.
 */
package de.seldelia.util.math.angle.impl;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats angles given in milliseconds of arc after a pattern. Letters of the pattern:
 * <ul>
 * <li><code>d</code>: degrees;</li>
 * <li><code>m</code>: minutes;</li>
 * <li><code>s</code>: seconds;</li>
 * <li><code>h</code>: the hemisphere, E or W for a longitude, N or S for a latitude.</li>
 * </ul>
 * A run of the same letter gives the least number of integer digits (zero-padded), e.g. <code>mm</code>. The
 * smallest unit of the pattern carries the rest of the angle as decimals (seconds with 3, minutes with 4, degrees
 * with 7 decimals). Without <code>h</code> a negative angle starts with a minus sign. Every other character is
 * written as it stands, so <code>"d° m' s''h"</code> gives <code>8° 34' 12.500''E</code>.
 */
public class PatternAngleFormat {

	/** milliseconds of arc in one degree, one minute and one second */
	private static final long[] MILLIS = { 3600000L, 60000L, 1000L };

	/** decimals of the smallest unit: degrees, minutes, seconds */
	private static final int[] DECIMALS = { 7, 4, 3 };

	private static final String UNITS = "dms";

	private final String pattern;

	/** the smallest unit the pattern shows: 0 degrees, 1 minutes, 2 seconds */
	private final int smallestUnit;

	private final boolean hemisphere;

	/**
	 * @param pattern the pattern, e.g. <code>"d° m' s''h"</code>
	 */
	public PatternAngleFormat(String pattern) {
		this.pattern = pattern;
		int smallest = 0;
		for (int unit = 0; unit < UNITS.length(); unit++) {
			if (pattern.indexOf(UNITS.charAt(unit)) >= 0) {
				smallest = unit;
			}
		}
		this.smallestUnit = smallest;
		this.hemisphere = pattern.indexOf('h') >= 0;
	}

	/**
	 * Formats an angle.
	 *
	 * @param millis the angle in milliseconds of arc, negative for west or south
	 * @param longitude <code>true</code> for a longitude (E/W), <code>false</code> for a latitude (N/S)
	 * @return the formatted angle
	 */
	public String format(int millis, boolean longitude) {
		long abs = Math.abs((long) millis);

		// the angle in the smallest unit, rounded to its decimals, split into the larger units from the top;
		// a unit the pattern does not show stays in the next smaller one
		BigDecimal rest = BigDecimal.valueOf(abs).divide(BigDecimal.valueOf(MILLIS[smallestUnit]),
				DECIMALS[smallestUnit], RoundingMode.HALF_UP);
		BigDecimal[] values = new BigDecimal[3];
		for (int unit = 0; unit < smallestUnit; unit++) {
			if (pattern.indexOf(UNITS.charAt(unit)) < 0) {
				continue;
			}
			BigDecimal perUnit = BigDecimal.valueOf(MILLIS[unit] / MILLIS[smallestUnit]);
			BigDecimal whole = rest.divide(perUnit, 0, RoundingMode.DOWN);
			values[unit] = whole;
			rest = rest.subtract(whole.multiply(perUnit));
		}
		values[smallestUnit] = rest;

		StringBuilder sb = new StringBuilder();
		if (!hemisphere && millis < 0) {
			sb.append('-');
		}
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			int run = 1;
			while (i + run < pattern.length() && pattern.charAt(i + run) == c) {
				run++;
			}
			int unit = UNITS.indexOf(c);
			if (unit >= 0) {
				appendNumber(sb, values[unit], unit == smallestUnit ? DECIMALS[unit] : 0, run);
			} else if (c == 'h') {
				for (int k = 0; k < run; k++) {
					sb.append(longitude ? (millis < 0 ? 'W' : 'E') : (millis < 0 ? 'S' : 'N'));
				}
			} else {
				for (int k = 0; k < run; k++) {
					sb.append(c);
				}
			}
			i += run;
		}
		return sb.toString();
	}

	/**
	 * Writes a number with the given decimals and at least the given integer digits.
	 */
	private static void appendNumber(StringBuilder sb, BigDecimal value, int decimals, int digits) {
		String text = value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		int point = text.indexOf('.');
		int integerDigits = point >= 0 ? point : text.length();
		for (int k = integerDigits; k < digits; k++) {
			sb.append('0');
		}
		sb.append(text);
	}
}
