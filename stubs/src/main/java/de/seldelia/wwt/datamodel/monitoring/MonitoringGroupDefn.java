/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitoring
 * group.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of monitoring keys; <code>type</code> is the name of one of the {@link MonitoringGroupTypes}.
 */
public class MonitoringGroupDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String type;
	private List<MonitoringKeyDefn> monitoringKeys = new ArrayList<MonitoringKeyDefn>();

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<MonitoringKeyDefn> getMonitoringKeys() {
		return monitoringKeys;
	}
}
