package de.seldelia.rts.configuration.interfaces.telemetryData;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * This interface of the MBean provides tools for getting
 * telemetry data service's configuration (e.g. flags to deactivate or activate the service).
 * the methods of this interface are defined in the MBean class implementation.
 */
public interface TelemetryDataConfigurationServiceMBean extends RTSConfiguration {

	public final static String JNDI_NAME = "de.seldelia.rts.configuration:service=TelemetryDataConfigurationService";
	/**
	 * Same text as the service value in JNDI_NAME. The two constants are kept in step by hand.
	 */
	public final static String SERVICE_NAME = "TelemetryDataConfigurationService";

	/**
	 * @return the telemetryDataActive flag. If set true the telemetry
	 * data of the components are active
	 */
	public boolean isTelemetryDataActive();

	/**
	 * @return the clientRegistered
	 */
	public boolean isClientRegistered();

	/**
	 * @param clientRegistered the clientRegistered to set
	 */
	public void setClientRegistered(boolean clientRegistered);

	/**
	 * @return the pingReceived
	 */
	public boolean isPingReceived();

	/**
	 * @param pingReceived the pingReceived to set
	 */
	public void setPingReceived(boolean pingReceived);

	/**
	 * @return the pingErrorCount
	 */
	public int getPingErrorCount();

	/**
	 * @param pingErrorCount the pingErrorCount to set
	 */
	public void setPingErrorCount(int pingErrorCount);

	/**
	 * increase global ping error count
	 */
	public void incPingErrorCount();

	/**
	 * @return the messageSenderStopped
	 */
	public boolean isMessageSenderStopped();

	/**
	 * @param messageSenderStopped the messageSenderStopped to set
	 */
	public void setMessageSenderStopped(boolean messageSenderStopped);

	/**
	 * @return the ignoreMessages
	 */
	public boolean isIgnoreMessages();

	/**
	 * @param ignoreMessages the ignoreMessages to set
	 */
	public void setIgnoreMessages(boolean ignoreMessages);

	/**
	 * @return the onMessageRunning
	 */
	public boolean isOnMessageRunning();

	/**
	 * @param onMessageRunning the onMessageRunning to set
	 */
	public void setOnMessageRunning(boolean onMessageRunning);
}
