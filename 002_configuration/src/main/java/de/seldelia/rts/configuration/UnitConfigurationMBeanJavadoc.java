/*
 * Supplies JMX descriptions by overriding StandardMBean's description hooks: a fixed text for the
 * bean itself and for the CacheDisabled attribute, and the inherited default text for any other
 * attribute.
 */
package de.seldelia.rts.configuration;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * JMX Standard MBean javadoc class for UnitConfiguration MBean
 * 
 *
 */
@SuppressWarnings("javadoc")
public class UnitConfigurationMBeanJavadoc extends StandardMBean {
	/**
	 * With only the interface given, StandardMBean treats this object itself as the implementation
	 * of that interface.
	 */
	public UnitConfigurationMBeanJavadoc(Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(mbeanInterface);
	}

	public UnitConfigurationMBeanJavadoc(Object implementation, Class mbeanInterface)
			throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
	}

	protected String getDescription(MBeanInfo info) {
		String description = "";
		description = "";
		return description;
	}

	protected String getDescription(MBeanAttributeInfo info) {
		String description = "";
		// The name is the attribute name JMX derives from isCacheDisabled, so the match is on
		// "CacheDisabled" with a capital C.
		if (info.getName().equals("CacheDisabled")) {
			description = "";
		} else {
			description = super.getDescription(info);
		}
		return description;
	}
}
