/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the kinds of events a unit sends.
 */
package de.seldelia.wwt.logic.web.common.dto.event;

/**
 * The kinds of events a unit sends to the server; the names are the keys of their message texts
 * (common.event.&lt;name&gt;).
 */
public enum EventType {
	/** State changes. */
	StateEvents,
	/** Positions (GPS data). */
	GdataEvents,
	/** Notifications. */
	NotifyEvents,
	/** Log-ins and log-outs of operators. */
	UseEvents,
	/** Keep-alive messages. */
	KeepaliveEvents,
	/** Messages of the on-board computer. */
	ScanmanMsgEvents,
	/** Measured values. */
	MeasurementEvents
}
