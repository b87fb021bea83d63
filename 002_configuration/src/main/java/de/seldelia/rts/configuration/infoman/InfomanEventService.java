/*
 * Holds the runtime switches for infoman event handling and exposes them through the management
 * interface. The five disable flags are filled from configuration properties by configurationInit,
 * configuraitonUpdate and configurationRemove, and are read by callers through the is-getters. Two
 * unit id sets sit alongside them: a blocking list queried by isUnitIdBlocking, and an
 * accept-error list whose entries are used up one match at a time by isAcceptErrorAndReset. Each
 * set has a volatile flag that is raised on add and cleared when a removal empties the set, so
 * checks can skip set lookups while nothing is registered. A map guarded by the instance lock
 * keeps the last address stored for each unit id.
 */
package de.seldelia.rts.configuration.infoman;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.management.NotCompliantMBeanException;

import org.jboss.annotation.ejb.Management;
import org.jboss.annotation.ejb.Service;

/**
 * Singleton.
 * 
 */
@Service(objectName = InfomanEventServiceMBean.JNDI_NAME)
@Management(InfomanEventServiceMBean.class)
public class InfomanEventService extends InfomanEventServiceMBeanJavadoc implements InfomanEventServiceMBean {

    /**
     * Maps a unit id to the last address passed to putIpAddress; it is only read or written inside
     * synchronized methods.
     */
    private java.util.HashMap<Long, String> ipCache = null;

    /**
     * Property keys matched exactly, by equals, in the three configuration callbacks; any other
     * key is ignored there.
     */
    protected static final String INFOMAN_EVENTS_DISABLED = "infoman.events.disabled";
    protected static final String INFOMAN_ACL_UPDATE_DISABLED = "infoman.events.aclUpdate.disabled";
    protected static final String INFOMAN_CALLBACK_DISABLED = "infoman.events.callback.disabled";
    protected static final String INFOMAN_REQUEST_CONFIG_DISABLED = "infoman.events.requestConfig.disabled";
    protected static final String INFOMAN_UPDATE_DISABLED = "infoman.events.update.disabled";

    /**
     * Disable flags, where true means the feature is off; volatile so a change made through
     * management or configuration is seen at once by other threads without locking.
     */
    private volatile boolean aclUpdateDisabled;
    private volatile boolean callbackDisabled;
    private volatile boolean eventsDisabled;
    private volatile boolean requestConfigurationDisabled;
    private volatile boolean updateDisabled;

    /**
     * Mirrors whether blockedUnitIds is non-empty, so isUnitIdBlocking can return false without
     * touching the set.
     */
    private volatile boolean unitIdBlockingEnabled;

    private volatile int additionalEventSleepTime; 
   
    /**
     * Set only through its setter; no configuration key feeds it.
     */
    private volatile boolean  lazyCreateOfMasterdataByEvents;
    public boolean isLazyCreateOfMasterdataByEvents() {
        return this.lazyCreateOfMasterdataByEvents;
    }
    public void setLazyCreateOfMasterdataByEvents(boolean lazyCreate) {
        this.lazyCreateOfMasterdataByEvents = lazyCreate;
    }
    public int getAdditionalEventSleepTime() {
        return this.additionalEventSleepTime;
    }
    public void setAdditionalEventSleepTime(int sleepTime) {
        this.additionalEventSleepTime = sleepTime;
    }
    
    /**
     * Concurrent sorted set, so isUnitIdBlocking and getBlockingUnitIds can read it while another
     * thread adds or removes ids.
     */
    private final Set<Long> blockedUnitIds = new ConcurrentSkipListSet<Long>();

    /**
     * Mirrors whether acceptErrorUnitIds is non-empty, in the same way unitIdBlockingEnabled does
     * for the blocking list.
     */
    private volatile boolean acceptErrorEnabled;

    /**
     * Constructor
     * 
     * @throws NotCompliantMBeanException
     */
    public InfomanEventService() throws NotCompliantMBeanException {
        super(InfomanEventServiceMBean.class);
        ipCache = new java.util.HashMap<Long, String>();
        
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.RTSConfiguration#configuraitonUpdate(java.lang.String, java.lang.String)
     */
    public void configuraitonUpdate(String key, String value) {
        // Applies one changed property; a value other than "true", ignoring case, parses to false
        // and so re-enables that feature.
        if (key.equals(INFOMAN_EVENTS_DISABLED)) {
            setEventsDisabled(Boolean.parseBoolean(value));
        } else if (key.equals(INFOMAN_ACL_UPDATE_DISABLED)) {
            setAclUpdateDisabled(Boolean.parseBoolean(value));
        } else if (key.equals(INFOMAN_CALLBACK_DISABLED)) {
            setCallbackDisabled(Boolean.parseBoolean(value));
        } else if (key.equals(INFOMAN_REQUEST_CONFIG_DISABLED)) {
            setRequestConfigurationDisabled(Boolean.parseBoolean(value));
        } else if (key.equals(INFOMAN_UPDATE_DISABLED)) {
            setUpdateDisabled(Boolean.parseBoolean(value));
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.RTSConfiguration#configurationInit(java.util.Properties)
     */
    public void configurationInit(Properties properties) {
        // A key absent from the properties gives null, and Boolean.parseBoolean(null) is false, so
        // every feature not explicitly disabled here is enabled after init.
        setEventsDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_EVENTS_DISABLED)));
        setAclUpdateDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_ACL_UPDATE_DISABLED)));
        setCallbackDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_CALLBACK_DISABLED)));
        setRequestConfigurationDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_REQUEST_CONFIG_DISABLED)));
        setUpdateDisabled(Boolean.parseBoolean(properties.getProperty(INFOMAN_UPDATE_DISABLED)));
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.RTSConfiguration#configurationRemove(java.lang.String)
     */
    public void configurationRemove(String key) {
        // Removing a key resets its flag to false, the same state a missing key gives in
        // configurationInit.
        if (key.equals(INFOMAN_EVENTS_DISABLED)) {
            setEventsDisabled(false);
        } else if (key.equals(INFOMAN_ACL_UPDATE_DISABLED)) {
            setAclUpdateDisabled(false);
        } else if (key.equals(INFOMAN_CALLBACK_DISABLED)) {
            setCallbackDisabled(false);
        } else if (key.equals(INFOMAN_REQUEST_CONFIG_DISABLED)) {
            setRequestConfigurationDisabled(false);
        } else if (key.equals(INFOMAN_UPDATE_DISABLED)) {
            setUpdateDisabled(false);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isAclUpdateDisabled()
     */
    public boolean isAclUpdateDisabled() {
        return aclUpdateDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isCallbackDisabled()
     */
    public boolean isCallbackDisabled() {
        return callbackDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isEventsDisabled()
     */
    public boolean isEventsDisabled() {
        return eventsDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isRequestConfigurationDisabled()
     */
    public boolean isRequestConfigurationDisabled() {
        return requestConfigurationDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isUpdateDisabled()
     */
    public boolean isUpdateDisabled() {
        return updateDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#setAclUpdateDisabled(boolean)
     */
    public void setAclUpdateDisabled(boolean aclUpdateDisabled) {
        this.aclUpdateDisabled = aclUpdateDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#setCallbackDisabled(boolean)
     */
    public void setCallbackDisabled(boolean callbackDisabled) {
        this.callbackDisabled = callbackDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#setEventsDisabled(boolean)
     */
    public void setEventsDisabled(boolean eventsDisabled) {
        this.eventsDisabled = eventsDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#setRequestConfigurationDisabled(boolean)
     */
    public void setRequestConfigurationDisabled(boolean requestConfigurationDisabled) {
        this.requestConfigurationDisabled = requestConfigurationDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#setUpdateDisabled(boolean)
     */
    public void setUpdateDisabled(boolean updateDisabled) {
        this.updateDisabled = updateDisabled;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#addBlockingUnitId(long)
     */
    public synchronized void addBlockingUnitId(long unitId) {
        blockedUnitIds.add(unitId);
        // Flag and set change together under the instance lock, so a concurrent remove cannot
        // leave the flag false while ids remain.
        unitIdBlockingEnabled = true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#removeBlockingUnitId(long)
     */
    public synchronized void removeBlockingUnitId(long unitId) {
        blockedUnitIds.remove(unitId);
        // The flag is cleared only once the last id is gone; removing an id that was never added
        // still runs this check.
        if (blockedUnitIds.size() <= 0) {
            unitIdBlockingEnabled = false;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#getBlockingUnitIds()
     */
    public Set<Long> getBlockingUnitIds() {

        // Returns a copy, so callers cannot change the live blocking list through it.
        return new HashSet<Long>(blockedUnitIds);
    }

    /**
     * {@inheritDoc}
     * 
     * @see de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean#isUnitIdBlocking(long[])
     */
    public boolean isUnitIdBlocking(long[] unitIds) {

        // When the flag is false this returns false without reading unitIds; otherwise it is true
        // as soon as any one of the given ids is in the list, e.g. list {4} with unitIds [9, 4]
        // gives true.
        if (unitIdBlockingEnabled) {
            for (int i = 0; i < unitIds.length; i++) {
                if (blockedUnitIds.contains(unitIds[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Units whose next error event is to be accepted; each entry is used once by
     * isAcceptErrorAndReset and then dropped.
     */
    private final Set<Long> acceptErrorUnitIds = new ConcurrentSkipListSet<Long>();

    public Set<Long> getAcceptErrorUnitIds() {

        return new HashSet<Long>(acceptErrorUnitIds);
    }

    public synchronized void addAcceptErrorUnitId(long unitId) {
        acceptErrorUnitIds.add(unitId);
        // Raising the flag here re-arms the fast path in both isAcceptErrorAndReset overloads.
        acceptErrorEnabled = true;

    }

    public synchronized void removeAcceptErrorUnitId(long unitId) {
        acceptErrorUnitIds.remove(unitId);
        // Clears the flag when the set becomes empty, which is the normal result after
        // isAcceptErrorAndReset uses the last entry.
        if (acceptErrorUnitIds.size() <= 0) {
            acceptErrorEnabled = false;
        }
    }

    public boolean isAcceptErrorAndReset(List<Long> unitIds) {
        // A null list is treated as no match; the array overload has no such check.
        if (acceptErrorEnabled && unitIds != null) {
            for (Long unitId : unitIds) {
                if (acceptErrorUnitIds.contains(unitId)) {
                    // Only the first matching id is removed and the method returns at once: with
                    // {5, 7} and ids [7, 5], 7 is removed, true is returned and 5 stays for a
                    // later event.
                    removeAcceptErrorUnitId(unitId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same first-match-then-remove rule as the List overload, with the ids given as a primitive
     * array.
     */
    public boolean isAcceptErrorAndReset(long[] unitIds) {
        if (acceptErrorEnabled) {
            for (int i = 0; i < unitIds.length; i++) {
                if (acceptErrorUnitIds.contains(unitIds[i])) {
                    // The removal goes through the synchronized remove method so the enabled flag
                    // is cleared if this was the last entry.
                    removeAcceptErrorUnitId(unitIds[i]);
                    return true;
                }

            }
        }
        return false;
    }

    public synchronized void putIpAddress(long unitId, String address) {

        // A later call for the same unit id replaces the earlier address.
        ipCache.put(unitId, address);

    }

    public synchronized String getCurrentIp(long unitId) {

        String ip = ipCache.get(unitId);

        // A unit with no stored address gets the fixed text "IP Not available" rather than null.
        if (ip == null) {
            return "IP Not available";
        }

        return ip;

    }

}
