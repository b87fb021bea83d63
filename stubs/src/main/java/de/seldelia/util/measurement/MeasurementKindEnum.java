/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the kind of a measurement
 * type.
 */
package de.seldelia.util.measurement;

/**
 * How the values of a measurement type are read: as absolute values (e.g. a tank level) or as a counter that
 * only grows (e.g. operating hours, distance), whose differences over a period count.
 */
public enum MeasurementKindEnum {
	ABSOLUTE(0), COUNTER(1);

	private final int value;

	MeasurementKindEnum(int value) {
		this.value = value;
	}

	/**
	 * @return the numeric value stored for this kind
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Finds the kind of a stored value.
	 *
	 * @param value the numeric value
	 * @return the kind with this value
	 * @throws IllegalArgumentException if no kind has this value
	 */
	public static MeasurementKindEnum getEnum(int value) {
		for (MeasurementKindEnum kind : values()) {
			if (kind.value == value) {
				return kind;
			}
		}
		throw new IllegalArgumentException("No measurement kind with value " + value);
	}
}
