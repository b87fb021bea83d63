package de.seldelia.rts.configuration;

/**
 * Standard MBean interface for a configuration unit
 * 
 *
 */
public interface UnitConfigurationMBean {
	/**
	 * JNDI Name of this Management Bean.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=UnitConfiguration";

	/**
	 * Service Name of the Controlled Service
	 */
	public static final String SERVICE_NAME = "UnitConfiguration";

	/**
	 * Getter for property cacheDisabled.
	 * 
	 * @return Value of property cacheDisabled.
	 */
	public abstract boolean isCacheDisabled();

	/**
	 * Setter for property cacheDisabled.
	 * 
	 * @param cacheDisabled
	 *            New value of property cacheDisabled.
	 */
	public abstract void setCacheDisabled(boolean cacheDisabled);

}
