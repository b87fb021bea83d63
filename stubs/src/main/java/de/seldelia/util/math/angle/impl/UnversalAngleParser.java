/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): a parser for the usual ways
 * of writing an angle. The name is spelled as the web code spells it.
 */
package de.seldelia.util.math.angle.impl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.seldelia.util.math.angle.AngleParser;

/**
 * Parses angles written in degrees, minutes and seconds, each of which may carry decimals (point or comma):
 * <ul>
 * <li>with unit marks: <code>8°34'12.5''E</code>, <code>8° 34' 12.5" E</code>, <code>8°34.2083'E</code>;</li>
 * <li>without marks, in the order degrees, minutes, seconds: <code>8 34 12.5 E</code>, <code>8:34:12.5</code>,
 * <code>8.5703</code>.</li>
 * </ul>
 * The hemisphere letter (N, S, E, W) may stand before or after the numbers, and a leading minus sign may stand
 * in its place; S, W and the minus sign make the angle negative. Minutes and seconds must be below 60, degrees at
 * most 180.
 */
public class UnversalAngleParser implements AngleParser {

	/** a number, then an optional unit mark; seconds marks before the minutes mark so that '' is not read as ' */
	private static final Pattern TOKEN = Pattern
			.compile("\\s*(\\d+(?:[.,]\\d+)?)\\s*(°|º|''|\"|″|'|′|:)?");

	private static final int DEGREES = 0;

	private static final int MINUTES = 1;

	private static final int SECONDS = 2;

	/** milliseconds of arc in one degree, one minute and one second */
	private static final long[] MILLIS = { 3600000L, 60000L, 1000L };

	@Override
	public int parseIntoMS(String angle) {
		if (angle == null) {
			throw new IllegalArgumentException("No angle given");
		}
		String text = angle.trim();
		boolean negative = false;

		// hemisphere letter at the end or at the start
		if (!text.isEmpty() && isHemisphere(text.charAt(text.length() - 1))) {
			negative = isNegativeHemisphere(text.charAt(text.length() - 1));
			text = text.substring(0, text.length() - 1).trim();
		} else if (!text.isEmpty() && isHemisphere(text.charAt(0))) {
			negative = isNegativeHemisphere(text.charAt(0));
			text = text.substring(1).trim();
		}
		if (text.startsWith("-")) {
			negative = true;
			text = text.substring(1);
		} else if (text.startsWith("+")) {
			text = text.substring(1);
		}

		BigDecimal[] values = new BigDecimal[3];
		int nextUnit = DEGREES;
		Matcher matcher = TOKEN.matcher(text);
		int position = 0;
		while (position < text.length()) {
			matcher.region(position, text.length());
			if (!matcher.lookingAt()) {
				if (text.substring(position).trim().isEmpty()) {
					break;
				}
				throw new IllegalArgumentException("Not an angle: " + angle);
			}
			int unit = unitOf(matcher.group(2), nextUnit);
			if (unit < nextUnit || unit > SECONDS) {
				throw new IllegalArgumentException("Units out of order in angle: " + angle);
			}
			values[unit] = new BigDecimal(matcher.group(1).replace(',', '.'));
			nextUnit = unit + 1;
			position = matcher.end();
		}
		if (nextUnit == DEGREES) {
			throw new IllegalArgumentException("Not an angle: " + angle);
		}

		BigDecimal millis = BigDecimal.ZERO;
		for (int unit = DEGREES; unit <= SECONDS; unit++) {
			if (values[unit] == null) {
				continue;
			}
			if (unit != DEGREES && values[unit].compareTo(BigDecimal.valueOf(60)) >= 0) {
				throw new IllegalArgumentException("Minutes and seconds must be below 60: " + angle);
			}
			millis = millis.add(values[unit].multiply(BigDecimal.valueOf(MILLIS[unit])));
		}
		if (millis.compareTo(BigDecimal.valueOf(180 * MILLIS[DEGREES])) > 0) {
			throw new IllegalArgumentException("Angle above 180 degrees: " + angle);
		}
		int result = millis.setScale(0, RoundingMode.HALF_UP).intValue();
		return negative ? -result : result;
	}

	/**
	 * @return the unit a mark stands for; no mark (or ':') means the unit after the previous one
	 */
	private static int unitOf(String mark, int nextUnit) {
		if (mark == null || mark.equals(":")) {
			return nextUnit;
		}
		if (mark.equals("°") || mark.equals("º")) {
			return DEGREES;
		}
		if (mark.equals("'") || mark.equals("′")) {
			return MINUTES;
		}
		return SECONDS;
	}

	private static boolean isHemisphere(char c) {
		char upper = Character.toUpperCase(c);
		return upper == 'N' || upper == 'S' || upper == 'E' || upper == 'W';
	}

	private static boolean isNegativeHemisphere(char c) {
		char upper = Character.toUpperCase(c);
		return upper == 'S' || upper == 'W';
	}
}
