package de.seldelia.rts.configuration.interfaces.telemetryData;

import java.util.Properties;

import javax.management.NotCompliantMBeanException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * The implementation of the MBean interface provides tools for setting and getting
 * the telemetry data service's configuration (e.g. flags to deactivate or activate the service).
 * The configuraitonUpdate, configurationInit and configurationRemove methods keep the
 * active flag in sync with the configuration properties.
 * 
 * the prefix is default set to the global telemetry data property path: de.seldelia.telemetry.
 */
@Service(objectName = "de.seldelia.rts.configuration:service=TelemetryDataConfigurationService")
@Management(TelemetryDataConfigurationServiceMBean.class)
public class TelemetryDataConfigurationService extends TelemetryDataConfigurationServiceMBeanJavadoc 
implements TelemetryDataConfigurationServiceMBean {
	/**
	 * The key watched for the flag is prefix plus this suffix, for example
	 * "de.seldelia.telemetry." + "active" = "de.seldelia.telemetry.active".
	 */
	private final String ACTIVE = "active";
	/**
	 * A property with this name in the initial properties replaces the default prefix. It is
	 * joined to ACTIVE with no separator, so it must end with its own dot.
	 */
	private final String PREFIX_NAME = "telemetryDataPrefix";
	private final String TELEMETRY_DATA_PREFIX = "de.seldelia.telemetry.";
	/**
	 * Stays null until configurationInit runs, so update and remove calls only match the intended
	 * key after init.
	 */
	private String prefix = null;
	private static final Log log = LogFactory.getLog(TelemetryDataConfigurationService.class);

	/**
	 * The setter is private and the interface has only a getter, so JMX sees this as read-only. It
	 * changes only through the three configuration callbacks.
	 */
	private volatile boolean telemetryDataActive = false;

	/**
	 * These runtime flags are volatile so a write from one caller is seen by readers on other
	 * threads. Sender stopped and ignore messages both start true.
	 */
	private volatile boolean clientRegistered = false;

	private volatile boolean pingReceived = false;

	private volatile int pingErrorCount = 0;

	private volatile boolean messageSenderStopped = true;

	private volatile boolean ignoreMessages = true;

	private volatile boolean onMessageRunning = false;

	/**
	 * at init of MBean create a getter and setter javadoc
	 * for the known method set of this class
	 * @see TelemetryDataConfigurationServiceMBeanJavadoc
	 * @throws NotCompliantMBeanException 
	 */
	public TelemetryDataConfigurationService() throws NotCompliantMBeanException {
		// Passing only the interface makes this object its own StandardMBean implementation. Its
		// public methods must match the interface or construction throws
		// NotCompliantMBeanException.
		super(TelemetryDataConfigurationServiceMBean.class);		
	}

	/**
	 * @return the telemetryDataActive flag. If set true the telemetry
	 * data of the components are active
	 */
	public boolean isTelemetryDataActive() {
		return telemetryDataActive;
	}

	/**
	 * @param telemetryDataActive the telemetryDataActive to set
	 */
	private void setTelemetryDataActive(boolean telemetryDataActive) {
		this.telemetryDataActive = telemetryDataActive;
	}

	/**
	 * @return the clientRegistered
	 */
	public boolean isClientRegistered() {
		return clientRegistered;
	}

	/**
	 * @param clientRegistered the clientRegistered to set
	 */
	public void setClientRegistered(boolean clientRegistered) {
		this.clientRegistered = clientRegistered;
	}

	/**
	 * @return the pingReceived
	 */
	public boolean isPingReceived() {
		return pingReceived;
	}

	/**
	 * @param pingReceived the pingReceived to set
	 */
	public void setPingReceived(boolean pingReceived) {
		this.pingReceived = pingReceived;
	}

	/**
	 * @return the pingErrorCount
	 */
	public int getPingErrorCount() {
		return pingErrorCount;
	}

	/**
	 * @param pingErrorCount the pingErrorCount to set
	 */
	public void setPingErrorCount(int pingErrorCount) {
		this.pingErrorCount = pingErrorCount;
	}

	/**
	 * increase global ping error count
	 */
	public void incPingErrorCount() {
		// Adds one to the shared count. setPingErrorCount can reset it.
		this.pingErrorCount++;
	}

	/**
	 * @return the messageSenderStopped
	 */
	public boolean isMessageSenderStopped() {
		return messageSenderStopped;
	}

	/**
	 * @param messageSenderStopped the messageSenderStopped to set
	 */
	public void setMessageSenderStopped(boolean messageSenderStopped) {
		this.messageSenderStopped = messageSenderStopped;
	}

	/**
	 * @return the ignoreMessages
	 */
	public boolean isIgnoreMessages() {
		return ignoreMessages;
	}

	/**
	 * @param ignoreMessages the ignoreMessages to set
	 */
	public void setIgnoreMessages(boolean ignoreMessages) {
		this.ignoreMessages = ignoreMessages;
	}

	/**
	 * @return the onMessageRunning
	 */
	public boolean isOnMessageRunning() {
		return onMessageRunning;
	}

	/**
	 * @param onMessageRunning the onMessageRunning to set
	 */
	public void setOnMessageRunning(boolean onMessageRunning) {
		this.onMessageRunning = onMessageRunning;
	}

	/**
	 * interface impl. updates the active flag if the key matches
	 */
	public void configuraitonUpdate(String key, String value) {
		// A null key throws NullPointerException here and in the comparison below.
		log.debug("configurationUpdate: " + key + " = " + value);
		// Only an exact match on prefix plus "active" changes the flag. Every other key is
		// ignored.
		if (key.equals(prefix + ACTIVE)) {
			// Only "true", in any letter case, turns telemetry on. Any other value, including
			// null, turns it off.
			setTelemetryDataActive(Boolean.parseBoolean(value));
		}
	}

	/**
	 * interface impl. reads the prefix and the active flag from the initial properties
	 */
	public void configurationInit(Properties properties) {
		// A null properties object throws NullPointerException. A missing prefix property falls
		// back to the default below.
		prefix = properties.getProperty(PREFIX_NAME);
		if (prefix == null) {
			prefix = TELEMETRY_DATA_PREFIX;
		}
		log.debug("configurationInit: " + prefix + ACTIVE + " = " + properties.getProperty(prefix + ACTIVE));
		// A missing active key parses as false, so telemetry starts off unless it is set
		// explicitly.
		setTelemetryDataActive(Boolean.parseBoolean(properties.getProperty(prefix + ACTIVE)));
	}

	/**
	 * interface impl. deactivates telemetry data if the active key is removed
	 */
	public void configurationRemove(String key) {
		// Removing the key always turns telemetry off, the same result as an absent key at init.
		if (key.equals(prefix + ACTIVE)) {
			setTelemetryDataActive(false);
		}
	}

}
