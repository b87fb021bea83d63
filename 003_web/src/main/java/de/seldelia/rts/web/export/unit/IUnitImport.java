package de.seldelia.rts.web.export.unit;

/**
 * This interface defines the methods that a unit import class should have.
 *
 */
public interface IUnitImport {
	/**
	 * Import units.
	 * 
	 * @param data used for import
	 * @return bundle containing the imported units
	 */
	UnitImportBundle doImport(byte[] data);
}
