/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the current setup
 * of an on-board device.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import java.io.Serializable;

/**
 * The current setup of an Infoman (the on-board device of a unit): its serial numbers, its software version, its
 * configuration file and whether the device holds the configuration the server has for it (up to date).
 */
public class InfomanSetup implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private String infomanSn;
	private String hardwareSn;
	private String softwareVersion;
	private String configurationName;
	private String configurationContentType;
	private byte[] configuration;
	private boolean upToDate;

	/**
	 * @return the unit the Infoman is built into
	 */
	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getInfomanSn() {
		return infomanSn;
	}

	public void setInfomanSn(String infomanSn) {
		this.infomanSn = infomanSn;
	}

	public String getHardwareSn() {
		return hardwareSn;
	}

	public void setHardwareSn(String hardwareSn) {
		this.hardwareSn = hardwareSn;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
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

	/**
	 * @return whether the device holds the configuration the server has for it
	 */
	public boolean isUpToDate() {
		return upToDate;
	}

	public void setUpToDate(boolean upToDate) {
		this.upToDate = upToDate;
	}
}
