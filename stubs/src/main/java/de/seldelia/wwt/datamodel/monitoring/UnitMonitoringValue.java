/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitored value
 * of a unit.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A value of a monitoring key on a unit at a time.
 */
public class UnitMonitoringValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private long timestamp;
	private double value;

	public long getTimestamp() {
		return timestamp;
	}

	public double getValue() {
		return value;
	}
}
