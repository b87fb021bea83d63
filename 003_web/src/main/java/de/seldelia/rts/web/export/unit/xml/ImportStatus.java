package de.seldelia.rts.web.export.unit.xml;

/**
 * Statuses to indicate to the user what errors occured.
 *
 */
public enum ImportStatus {
    /**
     * Everything is right.
     */
    Ok,
    /** Unit ID, serial number infoman, name, telephone or sim number
     *  or IP address is a duplicate and hence a blocking error. */
    Duplicate,
    /** Unit type or image is not in the pre-defined list of values. */
    NoMatch
}
