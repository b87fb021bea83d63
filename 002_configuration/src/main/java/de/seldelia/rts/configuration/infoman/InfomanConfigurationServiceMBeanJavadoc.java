package de.seldelia.rts.configuration.infoman;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * 
 * Supplies the JMX descriptions for the InfomanConfigurationService MBean.
 * 
 *
 */
public class InfomanConfigurationServiceMBeanJavadoc extends StandardMBean {
	
	/**
	 * @param mbeanInterface the class of the interface
	 * @throws NotCompliantMBeanException  
	 */
	public InfomanConfigurationServiceMBeanJavadoc(Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	/**
	 * @see javax.management.StandardMBean#StandardMBean(Object, Class)
	 * @param implementation the implementation of the mbean
	 * @param mbeanInterface the class of the interface
	 * @throws NotCompliantMBeanException
	 */
	public InfomanConfigurationServiceMBeanJavadoc(Object implementation, Class mbeanInterface)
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
		// Fixed text shown as the bean description in JMX consoles.
		description = "Management Bean for Control the RTS Infoman Configuration Interface.";
		return description;
	}

	/**
	 * @see javax.management.StandardMBean#getDescription(MBeanAttributeInfo)
	 * @param info MBeanAttributeInfo
	 * @return String
	 */
	protected String getDescription(MBeanAttributeInfo info) {
		String description = "";
		// StandardMBean names the attribute after the accessor without its is/set prefix, so
		// clientsDisabled is matched as "ClientsDisabled". Renaming the accessor needs this string
		// changed too.
		if(info.getName().equals("ClientsDisabled")){
			description = "Getter for property clientsDisabled.";
		} else {
			// Unmatched attributes keep the StandardMBean default description.
			description = super.getDescription(info);
		}
		return description;
	}

}
