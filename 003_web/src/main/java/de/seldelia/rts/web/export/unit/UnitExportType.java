package de.seldelia.rts.web.export.unit;

/**
 * This enum stores which kind of unit export is allowed.
 *
 */
public enum UnitExportType {
	/**
	 * Enum entry: Transfer via XML file.<br>
	 */
	Xml;
}
