/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.configuration, not part of this project): the local interface of the configuration facade.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

import javax.ejb.Local;

/**
 * Local business interface of the configuration facade. The web application looks it up but calls none of its
 * methods.
 */
@Local
public interface ConfigurationFacadeLocal {

}
