package de.seldelia.rts.configuration.map;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * JMX MBean used to remotely disable the AirportMapGenerator webservice.<br><br>
 * 
 * MBean name 
 * de.seldelia.rts.configuration:service=AirportMapGenerator
 * 
 * and operations:<br>
 * 1. <code>configuraitonUpdate(key, value)</code><br>
 * 2. <code>configurationInit(properties)</code><br>
 * 3. <code>configurationRemove(key)</code><br>
 */
public interface AirportMapGeneratorMBean extends RTSConfiguration {
    /**
     * Service name.
     */
    public final static String SERVICE_NAME = "AirportMapGenerator";

    /**
     * Path for JNDI binding.
     */
    public final static String JNDI_NAME = "de.seldelia.rts.configuration:service=" + SERVICE_NAME;

    /**
     * Return clients disabled.
     * 
     * @return <code>true</code> if disabled, <code>false</code> otherwise.
     */
    public boolean isClientsDisabled();

    /**
     * Set clients disabled.
     * 
     * @param disableClients Boolean value to set.
     */
    public void setClientsDisabled(boolean disableClients);
}
