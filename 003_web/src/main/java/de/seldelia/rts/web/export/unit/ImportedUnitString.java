package de.seldelia.rts.web.export.unit;

import de.seldelia.rts.web.export.unit.xml.ImportSeverity;
import de.seldelia.rts.web.export.unit.xml.ImportStatus;

import org.simpleframework.xml.Text;

/**
 * Class representation of a string object while importing.
 * 
 */
public class ImportedUnitString {
	/**
	 * Field containing the string's value.
	 */
	@Text(required = false)
	public String value;

	/**
	 * Field containing the import status.
	 */
	public ImportStatus status = ImportStatus.Ok;

	/**
	 * Field containing the import severity.
	 */
	public ImportSeverity severity = ImportSeverity.Ok;

	/**
	 * Default constructor.
	 */
	public ImportedUnitString() {
		// status and severity have no XML binding, so they are never written or read and stay Ok
		// unless set in code.
		super();
	}

	/**
	 * Full parameter constructor.
	 * 
	 * @param value of the string
	 * @param status of the import
	 * @param severity of the possible error
	 */
	public ImportedUnitString(String value, ImportStatus status,
			ImportSeverity severity) {
		super();

		this.value = value;
		this.status = status;
		this.severity = severity;
	}

	/**
	 * Returns the String representation of the field.
	 * 
	 * @return the String value stored in this <code>ImportedUnitString</code>
	 *         object
	 */
	@Override
	public String toString() {
		// May return null when no text was read or set.
		return this.value;
	}
}
