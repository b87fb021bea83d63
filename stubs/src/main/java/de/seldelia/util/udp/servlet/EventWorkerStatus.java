/*
 * Stand-in for the RTS server's UDP event receiver (de.seldelia.util.udp.servlet, not part of this project):
 * the states of a UDP event worker, as InfomanEventInterface counts them.
 */
package de.seldelia.util.udp.servlet;

/**
 * The state of a worker of the UDP event server.
 */
public enum EventWorkerStatus {
	/** the worker waits for the next packet */
	WAITING_FOR_PACKETS,
	/** the worker handles a received event */
	HANDLE_EVENT
}
