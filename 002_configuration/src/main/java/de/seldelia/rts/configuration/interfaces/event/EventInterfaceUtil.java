/*
 * Gives callers a typed proxy for an event interface management bean that is registered on the
 * located JBoss MBean server under a given service name.
 */
package de.seldelia.rts.configuration.interfaces.event;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * Utility class for accessing a specific MBean
 * 
 */
public final class EventInterfaceUtil {

    private static final String PREFIX = "de.seldelia.rts.configuration.interfaces.event:service=";

    private EventInterfaceUtil() {
    }

    public static EventInterfaceMBean getMBean(String name) throws MalformedObjectNameException {
        // The name is appended to PREFIX to form the object name. If the result is not a valid
        // object name, MalformedObjectNameException is thrown.
        return (EventInterfaceMBean) MBeanProxyExt.create(EventInterfaceMBean.class, PREFIX + name, MBeanServerLocator.locate());
    }
}
