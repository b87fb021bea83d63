/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitored value
 * of a unit.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A value of a monitoring key on a unit at a time; the stand-in keeps the ids of the key and the unit (the primary
 * key of the real entity together with the time).
 */
public class UnitMonitoringValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private int monitoringKeyDefnId;
	private long unitId;
	private long timestamp;
	private double value;

	public int getMonitoringKeyDefnId() {
		return monitoringKeyDefnId;
	}

	public void setMonitoringKeyDefnId(int monitoringKeyDefnId) {
		this.monitoringKeyDefnId = monitoringKeyDefnId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
