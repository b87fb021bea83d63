/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): string helpers.
 */
package de.seldelia.util.string;

/**
 * Helpers for building strings.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Joins the given parts in their order into one string, without separator. A <code>null</code> part is
	 * written as "null", as {@link StringBuilder#append(String)} does.
	 *
	 * @param parts the parts to join
	 * @return the joined string, empty for no parts
	 */
	public static String appendStrings(String[] parts) {
		if (parts == null) {
			return "";
		}
		int length = 0;
		for (String part : parts) {
			length += part == null ? 4 : part.length();
		}
		StringBuilder sb = new StringBuilder(length);
		for (String part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}
}
