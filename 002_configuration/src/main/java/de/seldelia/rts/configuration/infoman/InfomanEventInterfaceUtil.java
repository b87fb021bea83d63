package de.seldelia.rts.configuration.infoman;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Util Klasse um einen Proxy auf die Management Bean zu erhalten.
 * 
 *
 */
public final class InfomanEventInterfaceUtil {

	/**
	 * Privater Konstruktor damit keine Instanzen der Klasse erstellt werden
	 * können.
	 */
	private InfomanEventInterfaceUtil() {

	}

	/**
	 * Creates a proxy for the InfomanEventInterface MBean on the located MBean server.
	 * 
	 * @return InfomanEventInterfaceMBean
	 * @throws MalformedObjectNameException
	 */
	public static InfomanEventInterfaceMBean getMBean()
			throws MalformedObjectNameException {
		InfomanEventInterfaceMBean mbean = null;
		// Nothing is cached: every call asks MBeanProxyExt for a proxy that forwards to the MBean
		// registered under JNDI_NAME on the located server.
		mbean = (InfomanEventInterfaceMBean) MBeanProxyExt
				.create(InfomanEventInterfaceMBean.class,
						InfomanEventInterfaceMBean.JNDI_NAME,
						MBeanServerLocator.locate());
		return mbean;
	}
}
