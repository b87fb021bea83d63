/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the description of an Infoman software package, without its content.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.io.Serializable;

/**
 * Identity, version and file data of an Infoman software package.
 */
public class InfomanSoftwareDescriptionValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String versionName;

	private String filename;

	private String contentType;

	/**
	 * @param id the id of the software package
	 * @param versionName its version
	 * @param filename the name of the uploaded file
	 * @param contentType the MIME type of the file
	 */
	public InfomanSoftwareDescriptionValue(long id, String versionName, String filename, String contentType) {
		this.id = id;
		this.versionName = versionName;
		this.filename = filename;
		this.contentType = contentType;
	}

	public long getId() {
		return id;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getFilename() {
		return filename;
	}

	public String getContentType() {
		return contentType;
	}
}
