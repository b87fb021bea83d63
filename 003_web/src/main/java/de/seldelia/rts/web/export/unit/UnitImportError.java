package de.seldelia.rts.web.export.unit;

/**
 * Enumeration containing possible errors while importing.
 *
 */
public enum UnitImportError {
	/**
	 * Enum entry: No error.
	 */
	Success,
	
	/**
	 * Enum entry: Given format is wrong.
	 */
	WrongFormat,
	
	/**
	 * Enum entry: Validation of XML document failed.
	 */
	ValidationFailed,
	
	/**
	 * Enum entry: Error while accessing the data.
	 */
	IOError,
	
	/**
	 * Enum entry: Error while deserializing.
	 */
	DeserializationError, 
	
	/**
	 * Enum entry: No units found to import.
	 */
	NothingToImport,
	
	/**
	 * Enum entry: Warnings occured.
	 */
	WarningsOccured,
	
	/**
	 * Enum entry: Errors occured.
	 */
	ErrorsOccured;
}
