/*
 * Gives callers a typed JMX proxy to the registered access-control configuration MBean, so they
 * read its state without holding the service instance.
 */
package de.seldelia.rts.configuration.interfaces.aci;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

public class ACIConfigurationServiceUtil {
	private ACIConfigurationServiceUtil() {
		// Hide default ctor
	}

	/**
	 * Service util method getting the MBeanProxyExt
	 * 
	 * @return
	 * @throws MalformedObjectNameException
	 */
	public static ACIConfigurationServiceMBean getMBean()
			throws MalformedObjectNameException {
		// The proxy targets the MBean server found by MBeanServerLocator, at JNDI_NAME, which
		// equals the service's objectName; an invalid name raises MalformedObjectNameException.
		ACIConfigurationServiceMBean configMBean = (ACIConfigurationServiceMBean) MBeanProxyExt
				.create(ACIConfigurationServiceMBean.class,
						ACIConfigurationServiceMBean.JNDI_NAME, MBeanServerLocator
						.locate());
		return configMBean;
	}
}
