package de.seldelia.rts.web.export.unit.xml;

/**
 * Severities to indicate to the user what errors occured.
 *
 */
public enum ImportSeverity {
    /** No error, perfect.*/
    Ok,
    /** One property is not matched to a value in the pre-defined list of values. */
    Warning,
    /** Important property (id, serial number, names, IP address, sim number, telephone number) is not unique. */
    Error
}
