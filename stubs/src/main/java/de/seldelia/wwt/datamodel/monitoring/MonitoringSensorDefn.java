/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitoring
 * sensor.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A monitoring sensor: a chart over a monitoring group (<code>groupId</code>), the time range it shows
 * (<code>duration</code>, milliseconds), its state (the worst of the latest signals of its group, kept by the
 * server) and whether only the super administrator sees it.
 */
public class MonitoringSensorDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String chartType;
	private long duration;
	private Integer groupId;
	private MonitoringGroupDefn monitoringGroup;
	private MonitoringSensorGroupDefn monitoringSensorGroupDefn;
	private SignalState value;
	private boolean onlyForSA;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public MonitoringGroupDefn getMonitoringGroup() {
		return monitoringGroup;
	}

	/**
	 * Sets the monitoring group of <code>groupId</code>; the facade sets it on the sensors it hands out.
	 */
	public void setMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		this.monitoringGroup = monitoringGroup;
	}

	public MonitoringSensorGroupDefn getMonitoringSensorGroupDefn() {
		return monitoringSensorGroupDefn;
	}

	public void setMonitoringSensorGroupDefn(MonitoringSensorGroupDefn monitoringSensorGroupDefn) {
		this.monitoringSensorGroupDefn = monitoringSensorGroupDefn;
	}

	public SignalState getValue() {
		return value;
	}

	public void setValue(SignalState value) {
		this.value = value;
	}

	public boolean isOnlyForSA() {
		return onlyForSA;
	}

	public void setOnlyForSA(boolean onlyForSA) {
		this.onlyForSA = onlyForSA;
	}
}
