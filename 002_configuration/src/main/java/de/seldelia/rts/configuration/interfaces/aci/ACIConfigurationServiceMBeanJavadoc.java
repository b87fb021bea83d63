/*
 * Supplies JMX descriptions for the access-control configuration MBean through the getDescription
 * hooks StandardMBean calls while building MBeanInfo. The MBean itself gets an empty description,
 * the AccessControlActive attribute gets a fixed text, and every other attribute falls back to the
 * StandardMBean default.
 */
package de.seldelia.rts.configuration.interfaces.aci;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class ACIConfigurationServiceMBeanJavadoc extends StandardMBean {

	public ACIConfigurationServiceMBeanJavadoc(Class mbeanInterface) throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	public ACIConfigurationServiceMBeanJavadoc(Object implementation, Class mbeanInterface) throws NotCompliantMBeanException {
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
		if(info.getName().equals("AccessControlActive")){
			description = "getter for the property accessControlActive";
		} else {
			description = super.getDescription(info);
		}
		return description;
	}	

}
