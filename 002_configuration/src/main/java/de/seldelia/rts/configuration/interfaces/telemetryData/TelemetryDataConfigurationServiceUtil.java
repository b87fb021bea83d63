/*
 * Gives callers a typed proxy to the telemetry data configuration MBean, so its methods are called
 * as plain Java methods.
 */
package de.seldelia.rts.configuration.interfaces.telemetryData;

import javax.management.MalformedObjectNameException;

import org.jboss.mx.util.MBeanProxyExt;
import org.jboss.mx.util.MBeanServerLocator;

/**
 * The util class for proxy interface usage
 */
public class TelemetryDataConfigurationServiceUtil {

    private TelemetryDataConfigurationServiceUtil() {
    }

    /**
     * Locates the MBean server and binds the proxy to the object name JNDI_NAME.
     */
    public static TelemetryDataConfigurationServiceMBean getMBean()
        throws MalformedObjectNameException {
        return (TelemetryDataConfigurationServiceMBean)MBeanProxyExt
            .create(TelemetryDataConfigurationServiceMBean.class, TelemetryDataConfigurationServiceMBean.JNDI_NAME,
                    MBeanServerLocator.locate());
    }
}
