/*
 * Supplies the text that JMX shows for the telemetry data MBean. StandardMBean builds its
 * MBeanInfo from the given interface and calls these getDescription overloads for the bean, each
 * attribute and each operation. The attribute and operation overloads match on the JMX name and
 * fall back to the StandardMBean default text for any other name.
 */
package de.seldelia.rts.configuration.interfaces.telemetryData;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * @see TelemetryDataConfigurationServiceMBean
 */
public class TelemetryDataConfigurationServiceMBeanJavadoc extends StandardMBean {

    /**
     * Used when the subclass is itself the implementation, as TelemetryDataConfigurationService
     * does; StandardMBean throws NotCompliantMBeanException if this object does not implement the
     * interface.
     */
    public TelemetryDataConfigurationServiceMBeanJavadoc(Class mbeanInterface)
        throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    /**
     * Wraps a separate implementation object, which must implement mbeanInterface.
     */
    public TelemetryDataConfigurationServiceMBeanJavadoc(Object implementation, Class mbeanInterface)
        throws NotCompliantMBeanException {
        super(implementation, mbeanInterface);
    }

    protected String getDescription(MBeanInfo info) {
        String description = "";
        description = "";
        return description;
    }

    /**
     * JMX attribute names are the getter names without their is or get prefix, so
     * isTelemetryDataActive appears as TelemetryDataActive.
     */
    protected String getDescription(MBeanAttributeInfo info) {
        String description = "";
        if (info.getName().equals("TelemetryDataActive")) {
            description = "getter for the property basicDataActive";
        } else if (info.getName().equals("ClientRegistered")) {
            description = "getter for the property clientRegistered";
        } else if (info.getName().equals("PingReceived")) {
            description = "getter for the property pingReceived";
        } else if (info.getName().equals("PingErrorCount")) {
            description = "getter for the property pingErrorCount";
        } else if (info.getName().equals("MessageSenderStopped")) {
            description = "getter for the property messageSenderStopped";
        } else if (info.getName().equals("IgnoreMessages")) {
            description = "getter for the property ignoreMessages";
        } else if (info.getName().equals("OnMessageRunning")) {
            description = "getter for the property onMessageRunning";
        } else {
            description = super.getDescription(info);
        }
        return description;
    }

    /**
     * Operation names are the plain method names, so only incPingErrorCount gets its own text
     * here.
     */
    protected String getDescription(MBeanOperationInfo info) {
        String description = "";
        if (info.getName().equals("incPingErrorCount")) {
        	description = "increases the property pingErrorCount";
        } else {
            description = super.getDescription(info);
        }
        return description;
    }
}
