/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a past setup of an
 * on-board device.
 */
package de.seldelia.wwt.datamodel.infoman.setup;

import java.io.Serializable;

/**
 * A setup an Infoman reported: serial numbers, hardware, the versions of its software parts and its configuration
 * file.
 */
public class InfomanSetupHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	private long createTime;
	private String infomanSn;
	private String hardware;
	private String hardwareSn;
	private String softwareVersion;
	private String kernelVersion;
	private String powerManagementVersion;
	private String rootfsVersion;
	private String javaVmVersion;
	private String configurationName;
	private String configurationContentType;
	private byte[] configuration;

	public long getCreateTime() {
		return createTime;
	}

	public String getInfomanSn() {
		return infomanSn;
	}

	public String getHardware() {
		return hardware;
	}

	public String getHardwareSn() {
		return hardwareSn;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public String getKernelVersion() {
		return kernelVersion;
	}

	public String getPowerManagementVersion() {
		return powerManagementVersion;
	}

	public String getRootfsVersion() {
		return rootfsVersion;
	}

	public String getJavaVmVersion() {
		return javaVmVersion;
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
