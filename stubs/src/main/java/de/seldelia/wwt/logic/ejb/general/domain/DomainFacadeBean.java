/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.domain, not part of this project): the domain facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

/**
 * The implementation of {@link DomainFacadeLocal} in the RTS server stand-in.
 */
public class DomainFacadeBean implements DomainFacadeLocal {
}
