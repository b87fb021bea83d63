/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the current setup
 * of an on-board device.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import java.io.Serializable;

/**
 * The current setup of an Infoman (the on-board device of a unit): its serial numbers and its configuration file.
 */
public class InfomanSetup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String infomanSn;
	private String hardwareSn;
	private String configurationName;
	private String configurationContentType;
	private byte[] configuration;

	public String getInfomanSn() {
		return infomanSn;
	}

	public void setInfomanSn(String infomanSn) {
		this.infomanSn = infomanSn;
	}

	public String getHardwareSn() {
		return hardwareSn;
	}

	public String getConfigurationName() {
		return configurationName;
	}

	public String getConfigurationContentType() {
		return configurationContentType;
	}

	public byte[] getConfiguration() {
		return configuration;
	}
}
