/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a scheduled update
 * of an on-board device.
 */
package de.seldelia.wwt.datamodel.infoman.setup.update;

import java.io.Serializable;

/**
 * An update of the software or configuration of an Infoman, scheduled for a time.
 */
public class InfomanUpdate implements Serializable {
	private static final long serialVersionUID = 1L;

	private long updateId;
	private String description;
	private long scheduledTime;
	private String configurationName;
	private String configurationContentType;

	public long getUpdateId() {
		return updateId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getConfigurationName() {
		return configurationName;
	}

	public String getConfigurationContentType() {
		return configurationContentType;
	}
}
