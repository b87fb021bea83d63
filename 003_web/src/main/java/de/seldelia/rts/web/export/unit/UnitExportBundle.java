package de.seldelia.rts.web.export.unit;

import java.io.Serializable;

/**
 * Bundle for storing the data of a list of exported units.
 *
 */
public class UnitExportBundle implements Serializable {
	/**
	 * Serialization number.
	 */
	private static final long serialVersionUID = 7364083155106436207L;

	/**
	 * The exported units, as written to the export file.
	 */
	public byte[] data;

	/**
	 * Content type of the export file.
	 */
	public String contentType;

	/**
	 * File extension of the export file.
	 */
	public String fileExtension;

	/**
	 * Constructor for initializing a new instance filled with all needed data.
	 * 
	 * @param data of the exported units
	 * @param contentType of the export file
	 * @param fileExtension of the export file
	 */
	public UnitExportBundle(byte[] data, String contentType, String fileExtension) {
		this.data = data;
		this.contentType = contentType;
		this.fileExtension = fileExtension;
	}
}
