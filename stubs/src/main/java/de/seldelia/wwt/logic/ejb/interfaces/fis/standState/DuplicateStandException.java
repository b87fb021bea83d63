/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * thrown when a stand is stored under a name that another stand has.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

/**
 * A stand with the same name exists already.
 */
public class DuplicateStandException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message names the duplicated stand
	 */
	public DuplicateStandException(String message) {
		super(message);
	}
}
