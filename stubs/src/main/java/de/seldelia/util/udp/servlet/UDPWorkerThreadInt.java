/*
 * Stand-in for the RTS server's UDP event receiver (de.seldelia.util.udp.servlet, not part of this project):
 * a thread of the UDP event server, with the member InfomanEventInterface calls.
 */
package de.seldelia.util.udp.servlet;

/**
 * A worker thread of the UDP event server.
 */
public interface UDPWorkerThreadInt {

	/**
	 * @return the worker this thread runs
	 */
	EventWorker getWorker();
}
