package de.seldelia.rts.configuration;

import java.util.Properties;

/**
 * generic configuration interface for configuration elements
 * 
 *
 */
public interface RTSConfiguration {
	
	/**
	 * method for updating an existing configuration property
	 * 
	 * @param key
	 * @param value
	 * 
	 */
	public void configuraitonUpdate(String key, String value);
	
	/**
	 * Method to initialize the configuration service from the given properties.
	 * 
	 * @param properties
	 */
	public void configurationInit(Properties properties);
	
	
	/**
	 * Method to remove a configuration element.
	 * 
	 * @param key
	 */
	public void configurationRemove(String key);
}
