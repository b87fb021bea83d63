package de.seldelia.rts.configuration.infoman;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Utility class to ease access to the MBean.
 * 
 * 
 */
public final class InfomanEventServiceUtil {
    /**
     * Private constructor to prevent instantiation.
     */
    private InfomanEventServiceUtil() {

    }

    /**
     * Returns an instance of the MBean with access to the JBoss AS' MBean server.
     * 
     * @return MBean instance
     * @throws MalformedObjectNameException
     *             in case the object name (static member name, defined in the interface) is malformed
     */
    public static InfomanEventServiceMBean getMBean() throws MalformedObjectNameException {
        // A new proxy is built on each call. Calls go through the located MBean server to the
        // service registered under JNDI_NAME, which must match the objectName on
        // InfomanEventService.
        return (InfomanEventServiceMBean) MBeanProxyExt.create(InfomanEventServiceMBean.class,
                InfomanEventServiceMBean.JNDI_NAME, MBeanServerLocator.locate());
    }
}
