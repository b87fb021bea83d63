/*
 * Supplies JMX descriptions for the assignment configuration MBean through the getDescription
 * hooks StandardMBean calls while building MBeanInfo. The MBean itself gets an empty description,
 * the AssignmentActive attribute gets a fixed text, and every other attribute falls back to the
 * StandardMBean default.
 */
package de.seldelia.rts.configuration.interfaces.ai;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class AIConfigurationServiceMBeanJavadoc extends StandardMBean {

	public AIConfigurationServiceMBeanJavadoc(Class mbeanInterface) throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	public AIConfigurationServiceMBeanJavadoc(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}

	@Override
	protected String getDescription(MBeanInfo info) {
		String description = "";
		description = "";
		return description;
	}
	
	@Override
	protected String getDescription(MBeanAttributeInfo info) {
		String description = "";
		if(info.getName().equals("AssignmentActive")){
			description = "getter for the property assignmentActive";
		} else {
			description = super.getDescription(info);
		}
		return description;
	}	

}
