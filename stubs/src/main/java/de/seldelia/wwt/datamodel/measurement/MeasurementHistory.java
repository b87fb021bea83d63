/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a reported
 * measurement value.
 */
package de.seldelia.wwt.datamodel.measurement;

import java.io.Serializable;

/**
 * A value of a measurement that a unit reported, and when. Values sort by the time they were measured.
 */
public class MeasurementHistory implements Serializable, Comparable<MeasurementHistory> {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long createTime;
	private double value;

	public long getUnitId() {
		return unitId;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Orders values by the time they were measured, the earliest first.
	 */
	@Override
	public int compareTo(MeasurementHistory other) {
		return createTime < other.createTime ? -1 : (createTime == other.createTime ? 0 : 1);
	}
}
