/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a scheduled update
 * of an on-board device.
 */
package de.seldelia.wwt.datamodel.infoman.setup.update;

import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;

import java.io.Serializable;

/**
 * An update of the software or configuration of an Infoman, scheduled for a time: the unit, the software version
 * it installs, its progress, who planned it and the configuration sent with it.
 */
public class InfomanUpdate implements Serializable {
	private static final long serialVersionUID = 1L;

	private long updateId;
	private long unitId;
	private InfomanSoftware infomanSoftware;
	private String description;
	private long scheduledTime;
	private String state;
	private String userName;
	private String configurationName;
	private String configurationContentType;
	private byte[] configuration;

	public long getUpdateId() {
		return updateId;
	}

	public void setUpdateId(long updateId) {
		this.updateId = updateId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the software version the update installs
	 */
	public InfomanSoftware getInfomanSoftware() {
		return infomanSoftware;
	}

	public void setInfomanSoftware(InfomanSoftware infomanSoftware) {
		this.infomanSoftware = infomanSoftware;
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

	/**
	 * @return the progress, the name of a
	 *         {@link de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO.UpdateState}
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the user who planned the update
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getConfigurationName() {
		return configurationName;
	}

	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}

	public String getConfigurationContentType() {
		return configurationContentType;
	}

	public void setConfigurationContentType(String configurationContentType) {
		this.configurationContentType = configurationContentType;
	}

	public byte[] getConfiguration() {
		return configuration;
	}

	public void setConfiguration(byte[] configuration) {
		this.configuration = configuration;
	}
}
