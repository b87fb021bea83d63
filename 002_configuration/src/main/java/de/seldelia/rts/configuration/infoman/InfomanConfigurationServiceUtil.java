package de.seldelia.rts.configuration.infoman;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Util Klasse um einen Proxy auf die Management Bean zu erhalten.
 * 
 *
 */
public final class InfomanConfigurationServiceUtil {

	/**
	 * Privater Konstruktor damit keine Instanzen der Klasse erstellt werden
	 * können.
	 */
	private InfomanConfigurationServiceUtil() {

	}

	/**
	 * Creates a proxy for the InfomanConfigurationService MBean on the located MBean server.
	 * 
	 * @return InfomanConfigurationServiceMBean
	 * @throws MalformedObjectNameException
	 */
	public static InfomanConfigurationServiceMBean getMBean()
			throws MalformedObjectNameException {
		InfomanConfigurationServiceMBean mbean = null;
		// Nothing is cached: every call asks MBeanProxyExt for a proxy that forwards to the MBean
		// registered under JNDI_NAME on the located server.
		mbean = (InfomanConfigurationServiceMBean) MBeanProxyExt
				.create(InfomanConfigurationServiceMBean.class,
						InfomanConfigurationServiceMBean.JNDI_NAME,
						MBeanServerLocator.locate());
		return mbean;
	}
}
