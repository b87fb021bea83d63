package de.seldelia.rts.configuration.map;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * The util class for proxy interface usage.
 */
public final class AirportMapGeneratorUtil {

    private AirportMapGeneratorUtil() {
    }

    /**
     * Create MBeanProxy.
     * 
     * @return MBeanProxy.
     * @throws MalformedObjectNameException if the object name is malformed.
     */
    public static AirportMapGeneratorMBean getMBean() throws MalformedObjectNameException {
        // The proxy forwards calls to the MBean registered under JNDI_NAME on the located server.
        return (AirportMapGeneratorMBean) MBeanProxyExt.create(AirportMapGeneratorMBean.class, AirportMapGeneratorMBean.JNDI_NAME, MBeanServerLocator.locate());
    }
}
