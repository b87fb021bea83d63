/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitored value
 * of the RTS server.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A value of a monitoring key of the RTS server at a time.
 */
public class SystemMonitoringValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private MonitoringKeyDefn monitoringKeyDefn;
	private long timestamp;
	private Integer value;

	public MonitoringKeyDefn getMonitoringKeyDefn() {
		return monitoringKeyDefn;
	}

	public void setMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn) {
		this.monitoringKeyDefn = monitoringKeyDefn;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
