/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the priority of a state or
 * state model.
 */
package de.seldelia.util.state;

/**
 * The priority of a state model or of a state within it, stored as its numeric value.
 */
public enum StatePriority {
	LOW(0), NORMAL(1), HIGH(2);

	private final int value;

	StatePriority(int value) {
		this.value = value;
	}

	/**
	 * @return the numeric value stored for this priority
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Finds the priority of a stored value.
	 *
	 * @param value the numeric value
	 * @return the priority with this value
	 * @throws IllegalArgumentException if no priority has this value
	 */
	public static StatePriority getEnum(int value) {
		for (StatePriority priority : values()) {
			if (priority.value == value) {
				return priority;
			}
		}
		throw new IllegalArgumentException("No state priority with value " + value);
	}
}
