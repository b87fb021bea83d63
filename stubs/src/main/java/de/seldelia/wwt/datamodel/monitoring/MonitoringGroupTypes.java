/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the kinds of
 * monitoring groups.
 */
package de.seldelia.wwt.datamodel.monitoring;

/**
 * The kinds of monitoring group: values or signals, of the RTS server (system) or of the units.
 */
public enum MonitoringGroupTypes {
	/** values measured on the RTS server */
	system_monitoring,
	/** signals raised on the RTS server */
	system_signal,
	/** values measured on the units */
	unit_monitoring,
	/** signals raised on the units */
	unit_signal
}
