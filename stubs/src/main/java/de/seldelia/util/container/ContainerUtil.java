/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): container helpers.
 */
package de.seldelia.util.container;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Helpers for arrays and collections.
 */
public final class ContainerUtil {

	private ContainerUtil() {
	}

	/**
	 * Copies an array into a new, modifiable {@link ArrayList} of the same order.
	 *
	 * @param array the elements, may be <code>null</code>
	 * @return a new list with the elements of the array, empty for <code>null</code>
	 */
	public static <T> ArrayList<T> asArrayList(T[] array) {
		if (array == null) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(Arrays.asList(array));
	}
}
