/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a file of the
 * download center.
 */
package de.seldelia.wwt.datamodel.file;

import java.io.Serializable;

/**
 * A file kept by the RTS server for download (the download center): name, file name, content type, size and the
 * module it belongs to.
 */
public class FileStorage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private String filename;
	private String contentType;
	private int size;
	private int moduleId;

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

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return the size of the content in bytes
	 */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the id of the module the file belongs to (see {@link de.seldelia.wwt.datamodel.module.ModuleType})
	 */
	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
}
