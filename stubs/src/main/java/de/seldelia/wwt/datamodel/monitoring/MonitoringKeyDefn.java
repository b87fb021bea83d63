/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitoring key.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A value that is monitored (a key of a monitoring group), with its unit and the colour of its chart line.
 */
public class MonitoringKeyDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String unit;
	private String rgbColor;
	private MonitoringGroupDefn monitoringGroupDefn;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}

	public MonitoringGroupDefn getMonitoringGroupDefn() {
		return monitoringGroupDefn;
	}

	public void setMonitoringGroupDefn(MonitoringGroupDefn monitoringGroupDefn) {
		this.monitoringGroupDefn = monitoringGroupDefn;
	}
}
