package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * MBean Interface
 * 
 *
 */
public interface InfomanConfigurationServiceMBean extends RTSConfiguration{

	/**
	 * JNDI Name of this Management Bean.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=InfomanConfigurationService";

	/**
	 * Service Name of the Controlled Service
	 */
	public static final String SERVICE_NAME = "InfomanConfigurationService";

	/**
	 * Getter for property clientsDisabled.
	 * 
	 * @return Value of property clientsDisabled.
	 */
	public abstract boolean isClientsDisabled();

	/**
	 * Setter for property clientsDisabled.
	 * 
	 * @param enable
	 *            New value of property clientsDisabled.
	 */
	public abstract void setClientsDisabled(boolean enable);

	
}
