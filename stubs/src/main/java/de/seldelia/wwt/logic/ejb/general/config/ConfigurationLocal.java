/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config, not part of this project): the local interface of the configuration (the server's configuration parameters).
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local business interface of the configuration: the server's configuration parameters, key and value.
 */
@Local
public interface ConfigurationLocal {

	/**
	 * Returns all configuration parameters.
	 */
	List<ConfigurationParameter> getAllConfigurationParameters();

	/**
	 * Returns the parameter's value as boolean.
	 */
	boolean getBoolean(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Returns the parameter's value as int.
	 */
	int getInteger(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Returns the parameter's value, a comma separated list, as int array.
	 */
	int[] getIntegerArray(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Returns the parameter's value.
	 */
	String getParameter(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Returns key and value of all parameters whose key starts with the prefix.
	 */
	Map<String, String> getParametersByPrefix(String prefix);

	/**
	 * Removes the parameter.
	 */
	void removeParameter(String key);

	/**
	 * Sets the parameter's value, creating the parameter if it does not exist.
	 */
	void setParameter(String key, String value);

}
