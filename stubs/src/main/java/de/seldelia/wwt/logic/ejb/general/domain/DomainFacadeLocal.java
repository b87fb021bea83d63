/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.domain, not part of this project): the local interface of the domain facade.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

import javax.ejb.Local;

/**
 * Local business interface of the domain facade. The web application looks it up but calls none of its methods.
 */
@Local
public interface DomainFacadeLocal {

}
