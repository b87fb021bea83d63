/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * thrown when a configuration parameter is asked for that is not stored.
 */
package de.seldelia.wwt.logic.ejb.general.config;

/**
 * No configuration parameter exists under the key asked for.
 */
public class ConfigurationParameterNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message names the missing key
	 */
	public ConfigurationParameterNotFoundException(String message) {
		super(message);
	}
}
