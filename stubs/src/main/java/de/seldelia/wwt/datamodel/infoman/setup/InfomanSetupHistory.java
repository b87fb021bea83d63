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

	private long unitId;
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

	/**
	 * @return the unit the Infoman is built into
	 */
	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getInfomanSn() {
		return infomanSn;
	}

	public void setInfomanSn(String infomanSn) {
		this.infomanSn = infomanSn;
	}

	public String getHardware() {
		return hardware;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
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

	public String getKernelVersion() {
		return kernelVersion;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}

	public String getPowerManagementVersion() {
		return powerManagementVersion;
	}

	public void setPowerManagementVersion(String powerManagementVersion) {
		this.powerManagementVersion = powerManagementVersion;
	}

	public String getRootfsVersion() {
		return rootfsVersion;
	}

	public void setRootfsVersion(String rootfsVersion) {
		this.rootfsVersion = rootfsVersion;
	}

	public String getJavaVmVersion() {
		return javaVmVersion;
	}

	public void setJavaVmVersion(String javaVmVersion) {
		this.javaVmVersion = javaVmVersion;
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
