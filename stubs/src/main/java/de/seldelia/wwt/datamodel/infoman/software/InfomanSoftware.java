/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a software version
 * for the on-board devices.
 */
package de.seldelia.wwt.datamodel.infoman.software;

import java.io.Serializable;

/**
 * A software version that can be installed on the Infoman devices: the uploaded file, its checksum and a
 * description.
 */
public class InfomanSoftware implements Serializable {
	private static final long serialVersionUID = 1L;

	private long softwareId;
	private String versionName;
	private String description;
	private String checksum;
	private String checksumType;
	private String softwareFilename;
	private String softwareContentType;
	private byte[] archive;

	public long getSoftwareId() {
		return softwareId;
	}

	public void setSoftwareId(long softwareId) {
		this.softwareId = softwareId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getChecksumType() {
		return checksumType;
	}

	public void setChecksumType(String checksumType) {
		this.checksumType = checksumType;
	}

	public String getSoftwareFilename() {
		return softwareFilename;
	}

	public void setSoftwareFilename(String softwareFilename) {
		this.softwareFilename = softwareFilename;
	}

	public String getSoftwareContentType() {
		return softwareContentType;
	}

	public void setSoftwareContentType(String softwareContentType) {
		this.softwareContentType = softwareContentType;
	}

	/**
	 * @return the uploaded file (the software archive)
	 */
	public byte[] getArchive() {
		return archive;
	}

	public void setArchive(byte[] archive) {
		this.archive = archive;
	}
}
