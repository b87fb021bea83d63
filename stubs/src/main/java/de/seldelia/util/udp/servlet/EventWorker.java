/*
 * Stand-in for the RTS server's UDP event receiver (de.seldelia.util.udp.servlet, not part of this project):
 * the worker run by a UDP worker thread, with the member InfomanEventInterface calls.
 */
package de.seldelia.util.udp.servlet;

/**
 * The worker of a UDP event server thread.
 */
public interface EventWorker {

	/**
	 * @return what the worker is doing now
	 */
	EventWorkerStatus getStatus();
}
