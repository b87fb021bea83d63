package de.seldelia.rts.configuration.interfaces.event;

import java.util.List;

/**
 * The public interface of the EventInterface configuration and functionality MBean. It controls the
 * {@link EventInterface}. It is used in the JMX implementation of the services.
 * <p>
 * The {@link EventInterface} controls the enabling, disabling and functionality of the event interface (disabling
 * the interface globally or by device identification, accepting faulty events) and it keeps pending messages which
 * can be inspected for monitoring.
 * </p>
 */
public interface EventInterfaceMBean {

	/**
	 * Returns whether the event interface is disabled globally. The state of this switch can be
	 * controlled with {@link #setEventInterfaceDisabled}.
	 * 
	 * @return <code>true</code> if the event interface is disabled, or <code>false</code>.
	 * @see #isEventInterfaceDisabled(String)
	 * @see #getEventInterfaceDisabledIdentifications()
	 * @see #setEventInterfaceDisabled(boolean)
	 */
	public boolean isEventInterfaceDisabled();

	/**
	 * Enabling the interface wakes up all threads waiting in
	 * {@link #waitUntilEventInterfaceBecomesEnabled()}.
	 * 
	 * @param disabled
	 * @see #isEventInterfaceDisabled()
	 */
	public void setEventInterfaceDisabled(boolean disabled);

	/**
	 * Blocks the calling thread while the event interface is disabled globally, until it is enabled
	 * again with {@link #setEventInterfaceDisabled(boolean)}. An interruption is logged and ends the
	 * waiting.
	 */
	public void waitUntilEventInterfaceBecomesEnabled();

	/**
	 * Adds the <code>deviceIdentification</code> to the internal set of disabled devices.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device whose events should not be processed.
	 * @see #isEventInterfaceDisabled(String)
	 */
	public void addEventInterfaceDisabled(String deviceIdentification);

	/**
	 * Removes the <code>deviceIdentification</code> from the set of disabled devices.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device which should be removed.
	 * @see #addEventInterfaceDisabled(String)
	 */
	public void removeEventInterfaceDisabled(String deviceIdentification);

	/**
	 * Returns a sorted copy of the device identifications which are currently disabled.
	 * 
	 * @return the disabled device identifications.
	 * @see #addEventInterfaceDisabled(String)
	 * @see #removeEventInterfaceDisabled(String)
	 */
	public List<String> getEventInterfaceDisabledIdentifications();

	/**
	 * This method checks whether the <em>event interface</em> is disabled for the passed
	 * <code>deviceIdentification</code>.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device whose status should be checked.
	 * @return <code>true</code> if the device is disabled, <code>false</code> if not.
	 * @see #isEventInterfaceDisabled()
	 * @see #addEventInterfaceDisabled(String)
	 */
	public boolean isEventInterfaceDisabled(String deviceIdentification);

	/**
	 * Returns the value set with {@link #setAcceptFaultyEvents(boolean)}, or the persistent value if
	 * no different value has been set.
	 * 
	 * @return <code>true</code> if faulty events should be accepted and processed, <code>false</code>
	 *         if only valid events should be processed.
	 */
	public boolean isAcceptFaultyEvents();

	/**
	 * This method is used to switch the <em>acceptFaultyEvent</em> switch. A value equal to the
	 * persistent value removes the temporary setting.
	 * 
	 * @param acceptFaultyEvents
	 *            the new value.
	 */
	public void setAcceptFaultyEvents(boolean acceptFaultyEvents);

	/**
	 * Adds the <code>deviceIdentification</code> to the internal set of devices which are accepted as
	 * faulty event senders.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device whose faulty events should be processed.
	 * @see #isAcceptFaultyEventsException(String)
	 * @see #isAcceptFaultyEvents()
	 */
	public void addAcceptFaultyEventsExceptions(String deviceIdentification);

	/**
	 * Removes the <code>deviceIdentification</code> from the set of devices accepted as faulty event
	 * senders.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device which should be removed.
	 * @see #addAcceptFaultyEventsExceptions(String)
	 */
	public void removeAcceptFaultyEventsExceptions(String deviceIdentification);

	/**
	 * Returns a sorted copy of the device identifications which are currently accepted as faulty event
	 * senders.
	 * 
	 * @return the accepted device identifications.
	 * @see #addAcceptFaultyEventsExceptions(String)
	 * @see #removeAcceptFaultyEventsExceptions(String)
	 */
	public List<String> getAcceptFaultyEventsExceptions();

	/**
	 * Returns <code>true</code> if the <code>deviceIdentification</code> resides in the internal set
	 * of accepted faulty event senders.
	 * 
	 * @param deviceIdentification
	 *            the identification of the device whose state should be checked.
	 * @return see description, <code>false</code> else.
	 */
	public boolean isAcceptFaultyEventsException(String deviceIdentification);

	/**
	 * Sets the persistent value of {@link #isAcceptFaultyEvents()}, used when no different value has
	 * been set with {@link #setAcceptFaultyEvents(boolean)}.
	 * 
	 * @param acceptFaultyEventsPersistent
	 *            the persistent value.
	 */
	public void setAcceptFaultyEventsPersistent(boolean acceptFaultyEventsPersistent);

	/**
	 * Returns the requested message, the content of the message is removed from the map.
	 * 
	 * @param identification
	 *            the message view key to extract the requested message
	 * @return the message, or null.
	 */
	public byte[] getAndClearMessage(String identification);

	/**
	 * Returns the requested message as plain text, the content of the message is not removed from the
	 * map.
	 * 
	 * @param identification
	 *            the message view key to extract the requested message
	 * @return the message, or null.
	 */
	public String getMessageAsString(String identification);

	/**
	 * Returns the requested binary message as hex string, two digits per byte, each followed by a
	 * space.
	 * 
	 * @param identification
	 *            the message view key to extract the requested message
	 * @return the message, or null.
	 */
	public String getMessageAsHex(String identification);

	/**
	 * Adds a text message to the pending messages.
	 * 
	 * @param identification
	 *            the identification object
	 * @param message
	 *            the text message of the event
	 * @param addLineBreak
	 *            if <code>true</code> <code>"\r\n"</code> will be added to the message.
	 */
	public void addTextMessage(String identification, String message, boolean addLineBreak);

	/**
	 * This method parses the passed <code>hexMessage</code> (whitespace separated hex bytes, optionally
	 * prefixed with <code>0x</code>) and adds it as binary message to the messages map.
	 * 
	 * @param identification
	 *            the identification object
	 * @param hexMessage
	 *            the hexadecimal formatted binary event message
	 */
	public void addBinaryMessage(String identification, String hexMessage);

	/**
	 * Returns whether the forwarding to the forwarding host and port is enabled or not.
	 * 
	 * @return <code>true</code> if the forwarding is enabled, <code>false</code> if not.
	 */
	public boolean isForwardingEnabled();

	/**
	 * @see {@link #isForwardingEnabled()}
	 * 
	 * @param forwardingEnabled
	 *            the new status.
	 */
	public void setForwardingEnabled(boolean forwardingEnabled);

	/**
	 * Returns the strict forwarding flag.
	 * 
	 * @return <code>true</code> if yes, <code>false</code> if not.
	 */
	public boolean isForwardingStrict();

	/**
	 * @see #isForwardingStrict()
	 * 
	 * @param forwardingStrict
	 *            the new status.
	 */
	public void setForwardingStrict(boolean forwardingStrict);

	/**
	 * @return the forwarding host.
	 */
	public String getForwardingHost();

	/**
	 * @see #isForwardingEnabled()
	 * 
	 * @param forwardingHost
	 *            the new value.
	 */
	public void setForwardingHost(String forwardingHost);

	/**
	 * @return the forwarding port.
	 */
	public int getForwardingPort();

	/**
	 * @see #isForwardingEnabled()
	 * 
	 * @param forwardingPort
	 *            the new value.
	 */
	public void setForwardingPort(int forwardingPort);

	/**
	 * Enables ({@link Boolean#TRUE}) or disables ({@link Boolean#FALSE}) the preventing of double
	 * connections; <code>null</code> leaves it unset.
	 * 
	 * @param preventDoubleConnections
	 *            the new value, may be <code>null</code>.
	 */
	public void setPreventDoubleConnections(Boolean preventDoubleConnections);

	/**
	 * This method tells whether failures should be reported to monitoring. To enable it use the method
	 * {@link #setReportFailuresToMonitoring(boolean)}.
	 * 
	 * @return <code>true</code> if the failures should be reported, <code>false</code> if not.
	 */
	public boolean isReportFailuresToMonitoring();

	/**
	 * This method sets the flag for reporting failures to monitoring.
	 * 
	 * @param enabled
	 *            the new status.
	 */
	public void setReportFailuresToMonitoring(boolean enabled);

	/**
	 * Returns the value set with {@link #setPreventDoubleConnections(Boolean)}.
	 * 
	 * @return <code>true</code> if double connections are not allowed, <code>false</code> if they are
	 *         allowed, or <code>null</code> if unset.
	 */
	public Boolean getPreventDoubleConnections();

}
