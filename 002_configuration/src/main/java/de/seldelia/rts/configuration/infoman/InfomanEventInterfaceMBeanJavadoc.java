package de.seldelia.rts.configuration.infoman;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * 
 * Supplies the JMX descriptions for the InfomanEventInterface MBean.
 * 
 *
 */
public class InfomanEventInterfaceMBeanJavadoc extends StandardMBean {
	
	/**
	 * @param mbeanInterface the class of the interface
	 * @throws NotCompliantMBeanException  
	 */
	public InfomanEventInterfaceMBeanJavadoc(Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	/**
	 * @see javax.management.StandardMBean#StandardMBean(Object, Class)
	 * @param implementation the implementation of the mbean
	 * @param mbeanInterface the class of the interface
	 * @throws NotCompliantMBeanException
	 */
	public InfomanEventInterfaceMBeanJavadoc(Object implementation, Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}

	/**
	 * @see javax.management.StandardMBean#getDescription(MBeanInfo)
	 * @param info MBeanInfo
	 * @return String
	 */
	protected String getDescription(MBeanInfo info) {
		String description = "";
		// Fixed description of the bean itself in JMX consoles.
		description = "Management Bean for control the RTS Infoman Event Interface";
		return description;
	}

	/**
	 * @see javax.management.StandardMBean#getDescription(MBeanAttributeInfo)
	 * @param info MBeanAttributeInfo
	 * @return String
	 */
	protected String getDescription(MBeanAttributeInfo info) {
		String description = "";
		// Names must match the accessor names without is/get/set, with their exact spelling. A
		// mismatch silently falls back to the default description.
		if (info.getName().equals("UDPPort")) {
			description = "UDP Server Port";
		} else if (info.getName().equals("HttpCompressedEventsDisabled")) {
			description = "Enabling/Disabling the http compressed event interface";
		} else if (info.getName().equals("HttpMultiEventsDisabled")) {
			description = "Enabling/Disabling the http multi event interface";
		} else if (info.getName().equals("HttpUncompressedEvetsDisabled")) {
			description = "Enabling/Disabling the http uncompressed event interface";
		} else if (info.getName().equals("UDPEventsDisabled")) {
			description = "Enabling/Disabling the udp event interface";
		} else if (info.getName().equals("UDPWorkingThreads")){
			description = "Counting the currently running with event handling busy UDP working threads.";
		} else if(info.getName().equals("UDPThreadPoolSize")){
			description = "configured udp worker thread pool size";
		} else if (info.getName().equals("UDPWaitingThreads")){
			description = "Counting the currently waiting for packets threads.";
		}else {
			description = super.getDescription(info);
		}
		return description;
	}

}
