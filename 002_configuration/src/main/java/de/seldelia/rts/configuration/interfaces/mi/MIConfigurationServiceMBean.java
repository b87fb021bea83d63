/*
 * Declares the configuration service's management interface: a read-only maintenance flag,
 * read-write runtime flags and a ping error counter. It sits on top of the configuration callbacks
 * inherited through RTSConfiguration.
 */
package de.seldelia.rts.configuration.interfaces.mi;

import de.seldelia.rts.configuration.RTSConfiguration;

public interface MIConfigurationServiceMBean extends RTSConfiguration {

    /**
     * The object name under which the service registers and under which MIConfigurationServiceUtil
     * looks up its proxy.
     */
    public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=MIConfigurationService";
    public static final String SERVICE_NAME = "MIConfigurationService";

    /**
     * Only a getter is declared, so JMX exposes MaintenanceActive as a read-only attribute.
     */
    public boolean isMaintenanceActive();

    public boolean isClientRegistered();

    public void setClientRegistered(boolean clientRegistered);

    public boolean isPingReceived();

    public void setPingReceived(boolean pingReceived);

    public int getPingErrorCount();

    public void setPingErrorCount(int pingErrorCount);

    public void incPingErrorCount();

    public boolean isMessageSenderStopped();

    public void setMessageSenderStopped(boolean messageSenderStopped);

    public boolean isIgnoreMessages();

    public void setIgnoreMessages(boolean ignoreMessages);

    public boolean isOnMessageRunning();

    public void setOnMessageRunning(boolean onMessageRunning);

}
