/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the columns of the performance counter table of transmission delays.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * Transmission delay (seconds between creation on the unit and reception by the server) per event kind. The
 * constant names are the keys of the event names ({@code common.event.<name>}).
 */
public enum PerformanceCounterTransmissionDelayTableMapping {

	@CounterColumn("gdataDelay")
	GdataEvents,
	@CounterColumn("stateDelay")
	StateEvents,
	@CounterColumn("notifyDelay")
	NotifyEvents,
	@CounterColumn("keepaliveDelay")
	KeepaliveEvents,
	@CounterColumn("useDelay")
	UseEvents,
	@CounterColumn("scanmanMsgDelay")
	ScanmanMsgEvents,
	@CounterColumn("measurementDelay")
	MeasurementEvents
}
