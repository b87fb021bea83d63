/*
 * Looks up a Monitoring bean by the service part of its object name. It returns a typed proxy that
 * forwards each interface call through the JBoss MBean server.
 */
package de.seldelia.rts.configuration.monitor;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Helper to load MonitoringMBeans from different components
 * 
 */
public final class MonitoringUtil {

    private MonitoringUtil() {
    }

    private static final String PREFIX = "de.seldelia.rts.configuration.monitor:service=";

    /**
     * A name of X gives the object name with service=X. A name that makes the object name invalid
     * raises MalformedObjectNameException.
     */
    public static MonitoringMBean getMBean(final String name) throws MalformedObjectNameException {
        return (MonitoringMBean) MBeanProxyExt
                .create(MonitoringMBean.class, PREFIX + name, MBeanServerLocator.locate());
    }
}
