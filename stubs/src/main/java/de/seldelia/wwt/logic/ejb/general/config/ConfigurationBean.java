/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config, not part of this project): the configuration (the server's configuration parameters) on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.List;
import java.util.Map;

import standin.rts.Store;

/**
 * The implementation of {@link ConfigurationLocal} in the RTS server stand-in, on the stored configuration
 * parameters.
 */
public class ConfigurationBean implements ConfigurationLocal {

	@Override
	public List<ConfigurationParameter> getAllConfigurationParameters() {
		throw new UnsupportedOperationException("ConfigurationLocal.getAllConfigurationParameters");
	}

	@Override
	public boolean getBoolean(String key) throws ConfigurationParameterNotFoundException {
		throw new UnsupportedOperationException("ConfigurationLocal.getBoolean");
	}

	@Override
	public int getInteger(String key) throws ConfigurationParameterNotFoundException {
		throw new UnsupportedOperationException("ConfigurationLocal.getInteger");
	}

	@Override
	public int[] getIntegerArray(String key) throws ConfigurationParameterNotFoundException {
		throw new UnsupportedOperationException("ConfigurationLocal.getIntegerArray");
	}

	/**
	 * Returns the value of the stored configuration parameter with the key.
	 */
	@Override
	public String getParameter(String key) throws ConfigurationParameterNotFoundException {
		for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
			if (parameter.getId() != null && parameter.getId().equals(key)) {
				return parameter.getParameterValue();
			}
		}
		throw new ConfigurationParameterNotFoundException("no configuration parameter " + key);
	}

	@Override
	public Map<String, String> getParametersByPrefix(String prefix) {
		throw new UnsupportedOperationException("ConfigurationLocal.getParametersByPrefix");
	}

	@Override
	public void removeParameter(String key) {
		throw new UnsupportedOperationException("ConfigurationLocal.removeParameter");
	}

	@Override
	public void setParameter(String key, String value) {
		throw new UnsupportedOperationException("ConfigurationLocal.setParameter");
	}
}
