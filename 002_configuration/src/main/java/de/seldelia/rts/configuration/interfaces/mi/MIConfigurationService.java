/*
 * Holds the maintenance-active switch, a set of runtime flags and a ping error counter, and
 * exposes them as a JBoss service MBean under MIConfigurationServiceMBean.JNDI_NAME. Only the
 * configuration callbacks change maintenanceActive: configurationInit chooses the key prefix and
 * reads the starting value, then configurationUpdate and configurationRemove react to that one
 * key. Callers set and read the other fields through the MBean. Each field is volatile, so a write
 * on one thread is visible to readers on others.
 */
package de.seldelia.rts.configuration.interfaces.mi;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

@Service(objectName = MIConfigurationServiceMBean.JNDI_NAME)
@Management(MIConfigurationServiceMBean.class)
public class MIConfigurationService extends MIConfigurationServiceMBeanJavadoc implements MIConfigurationServiceMBean {

    private final String ACTIVE = "active";
    private final String PREFIX_NAME = "maintenancePrefix";
    private final String MAINTENANCE_PREFIX = "de.seldelia.mi.";

    /**
     * configurationInit must run before the other two callbacks, because until then the key they
     * compare against is built from a null prefix.
     */
    private String prefix = null;

    private static final Log log = LogFactory.getLog(MIConfigurationService.class);

    private volatile boolean maintenanceActive = false;
    private volatile boolean clientRegistered = false;
    private volatile boolean pingReceived = false;
    private volatile int pingErrorCount = 0;
    private volatile boolean messageSenderStopped = true;
    private volatile boolean ignoreMessages = true;
    private volatile boolean onMessageRunning = false;

    public MIConfigurationService() throws NotCompliantMBeanException {
        super(MIConfigurationServiceMBean.class);
    }

    @Override
    public boolean isMaintenanceActive() {
        return maintenanceActive;
    }

    /**
     * This setter is private, so maintenanceActive is read-only over JMX and only the
     * configuration callbacks change it.
     */
    private void setMaintenanceActive(boolean active) {
        maintenanceActive = active;
    }

    @Override
    public boolean isClientRegistered() {
        return clientRegistered;
    }

    @Override
    public void setClientRegistered(boolean clientRegistered) {
        this.clientRegistered = clientRegistered;
    }

    @Override
    public boolean isPingReceived() {
        return pingReceived;
    }

    @Override
    public void setPingReceived(boolean pingReceived) {
        this.pingReceived = pingReceived;
    }

    @Override
    public int getPingErrorCount() {
        return pingErrorCount;
    }

    @Override
    public void setPingErrorCount(int pingErrorCount) {
        this.pingErrorCount = pingErrorCount;
    }

    @Override
    public void incPingErrorCount() {
        this.pingErrorCount++;
    }

    @Override
    public boolean isMessageSenderStopped() {
        return messageSenderStopped;
    }

    @Override
    public void setMessageSenderStopped(boolean messageSenderStopped) {
        this.messageSenderStopped = messageSenderStopped;
    }

    @Override
    public boolean isIgnoreMessages() {
        return ignoreMessages;
    }

    @Override
    public void setIgnoreMessages(boolean ignoreMessages) {
        this.ignoreMessages = ignoreMessages;
    }

    @Override
    public boolean isOnMessageRunning() {
        return onMessageRunning;
    }

    @Override
    public void setOnMessageRunning(boolean onMessageRunning) {
        this.onMessageRunning = onMessageRunning;
    }

    @Override
    public void configuraitonUpdate(String key, String value) {
        log.debug("configurationUpdate: " + key + " = " + value);

        // Only the key prefix plus active is acted on, which with the default prefix is
        // de.seldelia.mi.active. Boolean.parseBoolean returns true only for "true" in any letter
        // case, so any other value switches maintenance off.
        if (key.equals(prefix + ACTIVE)) {
            log.debug("setMaintenanceActive: " + value);
            setMaintenanceActive(Boolean.parseBoolean(value));
        }
    }

    @Override
    public void configurationInit(Properties properties) {
        // The prefix can be set through the maintenancePrefix property and falls back to
        // de.seldelia.mi. when that property is absent.
        prefix = properties.getProperty(PREFIX_NAME);
        if (prefix == null) {
            prefix = MAINTENANCE_PREFIX;
        }
        log.debug("configurationInit: " + prefix + ACTIVE + " = " + properties.getProperty(prefix + ACTIVE));
        // A missing key reads as null, which parseBoolean turns into false, so maintenance starts
        // inactive unless it is configured.
        setMaintenanceActive(Boolean.parseBoolean(properties.getProperty(prefix + ACTIVE)));

    }

    @Override
    public void configurationRemove(String key) {
        // Removing the key gives the same state as an absent key: maintenance off.
        if (key.equals(prefix + ACTIVE)) {
            setMaintenanceActive(false);
        }
    }

}
