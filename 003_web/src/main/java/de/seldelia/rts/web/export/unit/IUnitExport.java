package de.seldelia.rts.web.export.unit;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

/**
 * This interface defines the methods that a unit export class should have.
 *
 */
public interface IUnitExport {
	/**
	 * Export units.
	 * 
	 * @param units which will be exported
	 * @return a byte[] representing the exported units
	 * @throws Exception
	 */
	byte[] doExport(List<UnitDTO> units) throws Exception;
	
	/**
	 * Gets the content type of the export file.
	 * 
	 * @return the content type
	 */
	String getContentType();
	
	/**
	 * Gets the file extension of the export file.
	 * 
	 * @return the file extension
	 */
	String getFileExtension();
}
