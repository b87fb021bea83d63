/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.configuration, not part of this project): the configuration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

/**
 * The implementation of {@link ConfigurationFacadeLocal} in the RTS server stand-in.
 */
public class ConfigurationFacadeBean implements ConfigurationFacadeLocal {
}
