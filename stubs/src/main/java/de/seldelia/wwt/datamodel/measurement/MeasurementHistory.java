/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a reported
 * measurement value.
 */
package de.seldelia.wwt.datamodel.measurement;

import java.io.Serializable;

/**
 * A value of a measurement (of a measurement definition) that a unit reported, when it measured it and when the
 * server received it. Values sort by the time they were measured.
 */
public class MeasurementHistory implements Serializable, Comparable<MeasurementHistory> {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long createTime;
	private double value;
	private int measurementDefinitionId;
	private long receiveTime;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return when the unit measured the value, in milliseconds
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the id of the measurement definition the value was measured for
	 */
	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	public void setMeasurementDefinitionId(int measurementDefinitionId) {
		this.measurementDefinitionId = measurementDefinitionId;
	}

	/**
	 * @return when the server received the value, in milliseconds
	 */
	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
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
