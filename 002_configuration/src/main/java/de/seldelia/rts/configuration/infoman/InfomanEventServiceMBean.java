package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;

import java.util.List;
import java.util.Set;

/**
 * MBean interface for control the Infoman Handling.
 * 
 * 
 */
public interface InfomanEventServiceMBean extends RTSConfiguration {
    /**
     * JNDI name of the MBean that is used to bind the service.
     */
    static final String JNDI_NAME = "de.seldelia.rts.configuration:service=InfomanEventService";

    final static String SERVICE_NAME = "InfomanEventService";

    /**
     * Determines whether the infoman acl updates is enabled or disabled. True means disabled.
     * 
     * @return the aclUpdateDisabled
     */
    boolean isAclUpdateDisabled();

    /**
     * determines if if the infoman callback function is enabled or disabled. True means disabled.
     * 
     * @return the callbackDisabled
     */
    boolean isCallbackDisabled();

    /**
     * determines whether the whole event handling for the infoman is enabled or disabled. True means disabled.
     * 
     * @return the eventsDisabled
     */
    boolean isEventsDisabled();

    /**
     * determines whether the infoman request configuration is enabled or disabled. True means disabled.
     * 
     * @return the requestConfigurationDisabled
     */
    boolean isRequestConfigurationDisabled();

    /**
     * determines whether updates for infoman are disabled or enabled. True means disabled.
     * 
     * @return the updateDisabled
     */
    boolean isUpdateDisabled();

    /**
     * Enables or disables the infoman acl updates.
     * 
     * @param aclUpdateDisabled
     *            the aclUpdateDisabled to set
     */
    void setAclUpdateDisabled(boolean aclUpdateDisabled);

    /**
     * Enables or disables the infoman callback function.
     * 
     * @param callbackDisabled
     *            the callbackDisabled to set
     */
    void setCallbackDisabled(boolean callbackDisabled);

    /**
     * Enables or disables the whole infoman event handling
     * 
     * @param eventsDisabled
     *            the eventsDisabled to set
     */
    void setEventsDisabled(boolean eventsDisabled);

    /**
     * Enables or disables the infoman request configuration
     * 
     * @param requestConfigurationDisabled
     *            the requestConfigurationDisabled to set
     */

    void setRequestConfigurationDisabled(boolean requestConfigurationDisabled);

    /**
     * Enables or disables infoman updates
     * 
     * @param updateDisabled
     *            the updateDisabled to set
     */

    void setUpdateDisabled(boolean updateDisabled);

    /**
     * Adds a new unitId to a list of blocked units.
     * 
     * @param unitId
     *            the unit Id.
     */
    void addBlockingUnitId(long unitId);

    /**
     * Removes a unitId from the list of blocked unitIds.
     * 
     * @param unitId
     *            the unit Id.
     */
    void removeBlockingUnitId(long unitId);

    /**
     * Gets the whole list of unit id for which an event handling is blocked.
     * 
     * @return the list of unit ids.
     */
    Set<Long> getBlockingUnitIds();

    /**
     * Checks whether any of the given units is on the blocking list.
     * 
     * @param unitIds
     *            the list of units of the event.
     * @return a flag whether the unit events are blocked or not.
     */
    boolean isUnitIdBlocking(long[] unitIds);

    /**
     * Get an additional events handling sleep time.
     * 
     * @return the sleep time.
     */
    int getAdditionalEventSleepTime();

    /**
     * Sets an additional events handling sleep time.
     * 
     * @param sleepTime
     *            the sleep time.
     */
    void setAdditionalEventSleepTime(int sleepTime);

    /**
     * Gets the whole list of unit id for which the next error event will be accepted and not be processed.
     * 
     * @return the list of unit ids.
     */
    Set<Long> getAcceptErrorUnitIds();

    /**
     * Adds a new unit id for which the next error message will be accepted However, this event will not be processed.
     * 
     * @param unitId
     *            the unit id of blocked error event
     */
    void addAcceptErrorUnitId(long unitId);

    /**
     * Removes a certain unit from the list of accpted error unit id.
     * 
     * @param unitId
     *            the id of the unit to remove from the list.
     */
    void removeAcceptErrorUnitId(long unitId);

    /**
     * Checks if an error event will be accepted without further processing and removes the matching unit from the
     * list.
     * 
     * @param unitIds
     *            the list of unit ids of the event
     * @return a flag if the event is accepted.
     */
    boolean isAcceptErrorAndReset(List<Long> unitIds);

    /**
     * Checks if an error event will be accepted without further processing and removes the matching unit from the
     * list.
     * 
     * @param unitIds
     *            the list of unit ids of the event
     * @return a flag if the event is accepted.
     */
    boolean isAcceptErrorAndReset(long[] unitIds);

    /**
     * Adds the IP address to a local list of registered IP address.
     * 
     * @param unitId
     *            the unitId
     * @param address
     *            the current IP address
     */
    void putIpAddress(long unitId, String address);

    /**
     * returns the current saved IP address for an infoman.
     * 
     * @param unitId
     *            the current Id of the infoman
     * @return the current IP address.
     */
    String getCurrentIp(long unitId);
    
    /**
     * Exposed over JMX as the attribute LazyCreateOfMasterdataByEvents. Unlike the five disable
     * flags, it has no property key, so configurationInit, configuraitonUpdate and
     * configurationRemove never change it. It starts false and changes only through the setter.
     */
    boolean isLazyCreateOfMasterdataByEvents();

    /**
     * Sets the flag returned by isLazyCreateOfMasterdataByEvents. The value is held only in the
     * service instance's field, so it does not survive a new instance.
     */
    void setLazyCreateOfMasterdataByEvents(boolean status);
}
