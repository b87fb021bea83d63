/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the performance counter tables and the enums that map their columns.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * The performance counter statistics the server keeps. Each one is a table of counters per time interval whose
 * columns are the constants of its mapping enum.
 */
public enum PerformanceCounterTableMappings {

	/** Events received from the units. */
	Events(PerformanceCounterEventTableMapping.class),
	/** Messages of the Infomans by message type. */
	InfomanMessageType(PerformanceCounterInfomanMessageTypeMapping.class),
	/** Transmission delays by event kind. */
	TransmissionDelay(PerformanceCounterTransmissionDelayTableMapping.class),
	/** System accesses (audit data). */
	AuditData(PerformanceCounterAuditDataTableMapping.class);

	private final Class<? extends Enum<?>> enumClass;

	PerformanceCounterTableMappings(Class<? extends Enum<?>> enumClass) {
		this.enumClass = enumClass;
	}

	/**
	 * @return the enum whose constants are the columns of the table
	 */
	public Class<? extends Enum<?>> getEnumClass() {
		return enumClass;
	}
}
