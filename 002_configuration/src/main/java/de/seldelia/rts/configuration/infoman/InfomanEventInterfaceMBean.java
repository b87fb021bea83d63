package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.util.udp.servlet.UDPWorkerThreadInt;

import java.util.Collection;

/**
 * MBean Interface
 * 
 *
 */
public interface InfomanEventInterfaceMBean extends RTSConfiguration{

	/**
	 * JNDI Name of this Management Bean.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=InfomanEventInterface";

	/**
	 * Service Name of the Controlled Service
	 */
	public static final String SERVICE_NAME = "InfomanEventInterface";
	
	/**
	 * getter for the port number of the configured UDP Server
	 * 
	 * @return port
	 */
	public int getUDPPort();
	
	/**
	 * Getter for property httpCompressedEventsDisabled.
	 * 
	 * @return Value of property httpCompressedEventsDisabled.
	 */
	public abstract boolean isHttpCompressedEventsDisabled();

	/**
	 * Setter for property httpCompressedEventsDisabled.
	 * 
	 * @param httpCompressedEventsDisabled
	 *            New value of property httpCompressedEventsDisabled.
	 */
	public abstract void setHttpCompressedEventsDisabled(
			boolean httpCompressedEventsDisabled);

	/**
	 * Getter for property httpMultiEventsDisabled.
	 * 
	 * @return Value of property httpMultiEventsDisabled.
	 */
	public abstract boolean isHttpMultiEventsDisabled();

	/**
	 * Setter for property httpMultiEventsDisabled.
	 * 
	 * @param htppMultiEventsDisabled
	 *            New value of property httpMultiEventsDisabled.
	 */
	public abstract void setHttpMultiEventsDisabled(
			boolean htppMultiEventsDisabled);	
	

	/**
	 * Getter for property httpUncompressedEvetsDisabled.
	 * 
	 * @return Value of property httpUncompressedEvetsDisabled.
	 */
	public abstract boolean isHttpUncompressedEvetsDisabled();

	/**
	 * Setter for property httpUncompressedEvetsDisabled.
	 * 
	 * @param httpUncompressedEvetsDisabled
	 *            New value of property httpUncompressedEvetsDisabled.
	 */
	public abstract void setHttpUncompressedEvetsDisabled(
			boolean httpUncompressedEvetsDisabled);

	/**
	 * Getter for property udpEventsDisabled.
	 * 
	 * @return Value of property udpEventsDisabled.
	 */
	public abstract boolean isUDPEventsDisabled();

	/**
	 * Setter for property udpEventsDisabled.
	 * 
	 * @param udpEventsDisabled
	 *            New value of property udpEventsDisabled.
	 */
	public abstract void setUDPEventsDisabled(boolean udpEventsDisabled);
	
	/**
	 * Returns the amount of busy UDP worker threads.
	 * 
	 * @return number of threads handling an event
	 */
	public abstract int getUDPWorkingThreads();
	
	/**
	 * Returns the configured UDP Thread Pool size
	 * 
	 * @return thread pool size
	 */
	public abstract int getUDPThreadPoolSize();

	/**
	 * Setter for property udpThreadPoolSize.
	 * 
	 * @param udpThreadPoolSize
	 *            New value of property udpThreadPoolSize.
	 */
	public abstract void setUDPThreadPoolSize(int udpThreadPoolSize);
	
	/**
	 * Returns the amount of UDP worker threads waiting for packets.
	 * 
	 * @return number of threads waiting for packets
	 */
	public abstract int getUDPWaitingThreads();
	
	/**
	 * Setzt die verfügbaren Worker
	 * 
	 * @param collection
	 */
	public abstract void setWorkers(Collection<? extends UDPWorkerThreadInt> collection);
	
}
