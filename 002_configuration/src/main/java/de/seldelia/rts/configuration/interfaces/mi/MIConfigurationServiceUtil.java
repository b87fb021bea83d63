package de.seldelia.rts.configuration.interfaces.mi;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Utility class for easy retrieval and access of the MI configuration service bean
 * 
 */
public class MIConfigurationServiceUtil {

	private MIConfigurationServiceUtil() {
	}

	/**
	 * Every call on the proxy goes through the located MBean server. The name is a constant, so
	 * MalformedObjectNameException arises only if JNDI_NAME is changed to an invalid name.
	 */
	public static MIConfigurationServiceMBean getMBean() throws MalformedObjectNameException {
		return (MIConfigurationServiceMBean) MBeanProxyExt.create(MIConfigurationServiceMBean.class, MIConfigurationServiceMBean.JNDI_NAME, MBeanServerLocator.locate());
	}

}
