/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * thrown when a tenant's name or IATA code is already taken.
 */
package de.seldelia.wwt.logic.ejb.dataOut.tenant;

/**
 * A tenant with the same name or IATA code exists already, or a look-up found more than one.
 */
public class DuplicateTenantException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what is duplicated
	 */
	public DuplicateTenantException(String message) {
		super(message);
	}
}
