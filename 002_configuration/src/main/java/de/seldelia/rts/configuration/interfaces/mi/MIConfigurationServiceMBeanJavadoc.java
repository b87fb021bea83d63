/*
 * Supplies the descriptions StandardMBean shows for the configuration service's bean, attributes
 * and operations. Each member is matched by name, and unknown members are left to the superclass.
 */
package de.seldelia.rts.configuration.interfaces.mi;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class MIConfigurationServiceMBeanJavadoc extends StandardMBean {

	public MIConfigurationServiceMBeanJavadoc(Class mbeanInterface) throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	public MIConfigurationServiceMBeanJavadoc(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}

	@Override
	protected String getDescription(MBeanInfo info) {

		String description = "";

		// The bean-level description is a fixed literal, whatever info holds.
		description = ("" 
						);

		return description;
	}

	@Override
	protected String getDescription(MBeanAttributeInfo info) {

		String description = "";

		// Each listed name comes from a getter in MIConfigurationServiceMBean, where the attribute
		// name is the getter name without its is or get.
		if (info.getName().equals("MaintenanceActive")) {
			description = "getter for the property maintenanceActive";
		} else if (info.getName().equals("ClientRegistered")) {
			description = "getter for the property clientRegistered";
		} else if (info.getName().equals("PingReceived")) {
			description = "getter for the property pingReceived";
		} else if (info.getName().equals("PingErrorCount")) {
			description = "getter for the property pingErrorCount";
		} else if (info.getName().equals("MessageSenderStopped")) {
			description = "getter for the property messageSenderStopped";
		} else if (info.getName().equals("IgnoreMessages")) {
			description = "getter for the property ignoreMessages";
		} else if (info.getName().equals("OnMessageRunning")) {
			description = "getter for the property onMessageRunning";
		} 
		else {
			// Names not listed keep the introspected description.
			description = super.getDescription(info);

		}

		return description;
	}

	@Override
	protected String getDescription(MBeanOperationInfo info) {

		String description = "";

		// Setters become writable attributes rather than operations, so incPingErrorCount is the
		// only operation the interface yields and the only one described here.
		if (info.getName().equals("incPingErrorCount")) {

			description = "increases the property pingErrorCount";
		} else {
			description = super.getDescription(info);

		}

		return description;
	}
}
