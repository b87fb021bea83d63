/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a group of
 * monitoring sensors.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A group the monitoring sensors are sorted into.
 */
public class MonitoringSensorGroupDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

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
}
