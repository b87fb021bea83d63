/*
 * Gives callers a typed JMX proxy to the registered assignment configuration MBean, so they read
 * its state without holding the service instance.
 */
package de.seldelia.rts.configuration.interfaces.ai;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

public class AIConfigurationServiceUtil {
	private AIConfigurationServiceUtil() {
		// Hide default ctor
	}

	/**
	 * Service util method getting the MBeanProxyExt
	 * 
	 * @return
	 * @throws MalformedObjectNameException
	 */
	public static AIConfigurationServiceMBean getMBean()
			throws MalformedObjectNameException {
		// The proxy targets the MBean server found by MBeanServerLocator, at JNDI_NAME, which
		// equals the service's objectName; an invalid name raises MalformedObjectNameException.
		AIConfigurationServiceMBean configMBean = (AIConfigurationServiceMBean) MBeanProxyExt
				.create(AIConfigurationServiceMBean.class,
						AIConfigurationServiceMBean.JNDI_NAME, MBeanServerLocator
						.locate());
		return configMBean;
	}
}
