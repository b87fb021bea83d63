/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * thrown when a unit is moved into a group that already holds it.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

/**
 * The destination group of a move already contains the unit.
 */
public class UnitAlreadyExistsInGroupException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message names the unit and the group
	 */
	public UnitAlreadyExistsInGroupException(String message) {
		super(message);
	}
}
