/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the columns of the performance counter table of received unit events.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * Counters of the events received from the units, one per event kind. The constant names are the keys of the
 * event names ({@code common.event.<name>}).
 */
public enum PerformanceCounterEventTableMapping {

	@CounterColumn("gdataEvents")
	GdataEvents,
	@CounterColumn("stateEvents")
	StateEvents,
	@CounterColumn("notifyEvents")
	NotifyEvents,
	@CounterColumn("keepaliveEvents")
	KeepaliveEvents,
	@CounterColumn("useEvents")
	UseEvents,
	@CounterColumn("scanmanMsgEvents")
	ScanmanMsgEvents,
	@CounterColumn("measurementEvents")
	MeasurementEvents
}
