/*
 * Acts as the JMX control point of the Infoman event interface. It holds switches for the HTTP
 * uncompressed, compressed and multi-event paths and for UDP events, along with the UDP pool size
 * and port, and reports how many UDP workers are busy or waiting. Values arrive through
 * configurationInit and then change one key at a time through configuraitonUpdate and
 * configurationRemove, each routed to the matching setter.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.util.udp.servlet.EventWorkerStatus;
import de.seldelia.util.udp.servlet.UDPWorkerThreadInt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * Implementation of the MBean Interface
 * 
 * 
 *
 */
@Service(objectName = InfomanEventInterfaceMBean.JNDI_NAME)
@Management(InfomanEventInterfaceMBean.class)
public class InfomanEventInterface extends InfomanEventInterfaceMBeanJavadoc implements
		InfomanEventInterfaceMBean {

	/**
	 * Property keys shared by init, update and remove; UDP_PORT_KEY is read only by
	 * configurationInit.
	 */
	protected static final String UNCOMPRESSED_DISABLED_KEY = "infoman.interface.http.uncompressed.disabled";
	protected static final String COMPRESSED_DISABLED_KEY = "infoman.interface.http.compressed.disabled";
	protected static final String MULTIEVENTS_DISABLED_KEY = "infoman.interface.http.multi.disabled";
	protected static final String UDPEVENTS_DISABLED_KEY = "infoman.interface.udp.disabled";
	protected static final String UDP_THREAD_COUNT_KEY = "infoman.interface.udp.threadCount";
	protected static final String UDP_PORT_KEY = "infoman.interface.udp.port";

	/**
	 * volatile so a flag changed through JMX is seen at once by threads that read it.
	 */
	private volatile boolean httpUncompressedEvetsDisabled;
	private volatile boolean httpCompressedEventsDisabled;
	private volatile boolean httpMultiEventsDisabled;
	private volatile boolean udpEventsDisabled;
	private volatile int udpThreadPoolSize;
	private int udpPort;
	
	/**
	 * Starts empty, so both worker counts are 0 until setWorkers supplies a collection.
	 */
	public Collection<? extends UDPWorkerThreadInt> workerThreads = new ArrayList<UDPWorkerThreadInt>();
	
	/**
	 * Scratch reference reused by both counting loops; it keeps the last worker visited.
	 */
	private UDPWorkerThreadInt uDPEvtThrd;

	/**
	 * Default constructor
	 * 
	 * @throws NotCompliantMBeanException
	 * 
	 */
	public InfomanEventInterface() throws NotCompliantMBeanException {
		super(InfomanEventInterfaceMBean.class);
	}
	
	/**
	 * returns Port number of configured UDP Server
	 * 
	 * @return port number
	 */
	public int getUDPPort(){
		return this.udpPort;
	}
	
	/**
	 * Übernimmt die Collection der UDP Worker Threads
	 */
	public void setWorkers(Collection<? extends UDPWorkerThreadInt> workerThreads ){
		// Stores the caller's reference, so later changes to that collection show up in the
		// counts.
		this.workerThreads = workerThreads;
	}
	
	@Override
	public int getUDPWorkingThreads() {
		// Counts workers whose status is HANDLE_EVENT; for three workers in HANDLE_EVENT,
		// HANDLE_EVENT and WAITING_FOR_PACKETS this returns 2, and getUDPWaitingThreads returns 1.
		int workCount = 0;
		Iterator<?extends UDPWorkerThreadInt> it = this.workerThreads.iterator();
		while(it.hasNext()){
			uDPEvtThrd = (UDPWorkerThreadInt) it.next();
			if(uDPEvtThrd.getWorker().getStatus() == EventWorkerStatus.HANDLE_EVENT){
				++workCount;
			}
		}
		return workCount;
	}

	@Override
	public int getUDPThreadPoolSize() {
		return this.udpThreadPoolSize;
	}

	@Override
	public void setUDPThreadPoolSize(int udpThreadPoolSize) {
		// Rejects only negatives, so 0 is accepted; configuraitonUpdate with the value "-2" ends
		// here with IllegalArgumentException.
		if (udpThreadPoolSize < 0) {
			throw new IllegalArgumentException(
					"parameter udpThreadPoolSize must be more or equal 0");
		}
		this.udpThreadPoolSize = udpThreadPoolSize;
	}
	
	@Override
	public int getUDPWaitingThreads() {
		int waitCount = 0;
		Iterator<?extends UDPWorkerThreadInt> it = this.workerThreads.iterator();
		while(it.hasNext()){
			uDPEvtThrd = (UDPWorkerThreadInt) it.next();
			if(uDPEvtThrd.getWorker().getStatus() == EventWorkerStatus.WAITING_FOR_PACKETS){
				++waitCount;
			}
		}
		return waitCount;
	}

	@Override
	public void configuraitonUpdate(String key, String value) {
		// Keys are matched exactly, and a null key throws NullPointerException; an unknown key,
		// including the port key, changes nothing.
		if(key.equals(UNCOMPRESSED_DISABLED_KEY)){
			setHttpUncompressedEvetsDisabled(Boolean.parseBoolean(value));
		} else if (key.equals(COMPRESSED_DISABLED_KEY)) {
			setHttpCompressedEventsDisabled(Boolean.parseBoolean(value));
		} else if (key.equals(MULTIEVENTS_DISABLED_KEY)) {
			setHttpMultiEventsDisabled(Boolean.parseBoolean(value));
		} else if (key.equals(UDPEVENTS_DISABLED_KEY)) {
			setUDPEventsDisabled(Boolean.parseBoolean(value));
		} else if (key.equals(UDP_THREAD_COUNT_KEY)) {
			// Integer.parseInt throws NumberFormatException on a non-numeric value, leaving the
			// pool size unchanged.
			setUDPThreadPoolSize(Integer.parseInt(value));
		}
	}

	@Override
	public void configurationInit(Properties properties) {
		// A missing boolean key parses to false, which leaves that path enabled.
		setHttpUncompressedEvetsDisabled(Boolean.parseBoolean(properties.getProperty(UNCOMPRESSED_DISABLED_KEY)));
		setHttpCompressedEventsDisabled(Boolean.parseBoolean(properties.getProperty(COMPRESSED_DISABLED_KEY)));
		setHttpMultiEventsDisabled(Boolean.parseBoolean(properties.getProperty(MULTIEVENTS_DISABLED_KEY)));
		setUDPEventsDisabled(Boolean.parseBoolean(properties.getProperty(UDPEVENTS_DISABLED_KEY)));
		// The count and port must be present and numeric. A missing or bad value throws after the
		// four flags are already set, so the flags keep their new values while pool size and port
		// stay as before.
		setUDPThreadPoolSize(Integer.parseInt(properties.getProperty(UDP_THREAD_COUNT_KEY)));
		udpPort = Integer.parseInt(properties.getProperty(UDP_PORT_KEY));
	}

	@Override
	public void configurationRemove(String key) {
		// Only the four flags can be removed, each reverting to false; thread count and port keep
		// their values.
		if(key.equals(UNCOMPRESSED_DISABLED_KEY)){
			setHttpUncompressedEvetsDisabled(false);
		} else if (key.equals(COMPRESSED_DISABLED_KEY)) {
			setHttpCompressedEventsDisabled(false);
		} else if (key.equals(MULTIEVENTS_DISABLED_KEY)) {
			setHttpMultiEventsDisabled(false);
		} else if (key.equals(UDPEVENTS_DISABLED_KEY)) {
			setUDPEventsDisabled(false);
		}
	}

	@Override
	public boolean isHttpCompressedEventsDisabled() {
		return httpCompressedEventsDisabled;
	}

	@Override
	public void setHttpCompressedEventsDisabled(
			boolean httpCompressedEventsDisabled) {
		this.httpCompressedEventsDisabled = httpCompressedEventsDisabled;

	}

	@Override
	public boolean isHttpMultiEventsDisabled() {
		return httpMultiEventsDisabled;
	}

	@Override
	public void setHttpMultiEventsDisabled(boolean httpMultiEventsDisabled) {
		this.httpMultiEventsDisabled = httpMultiEventsDisabled;

	}

	@Override
	public boolean isHttpUncompressedEvetsDisabled() {
		return httpUncompressedEvetsDisabled;
	}

	@Override
	public void setHttpUncompressedEvetsDisabled(
			boolean httpUncompressedEvetsDisabled) {
		this.httpUncompressedEvetsDisabled = httpUncompressedEvetsDisabled;

	}

	@Override
	public boolean isUDPEventsDisabled() {
		return udpEventsDisabled;
	}

	@Override
	public void setUDPEventsDisabled(boolean udpEventsDisabled) {
		this.udpEventsDisabled = udpEventsDisabled;
	}

}
