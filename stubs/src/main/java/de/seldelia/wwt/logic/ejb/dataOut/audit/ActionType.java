/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the kinds of system access written to the audit log.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

/**
 * Action of a system access entry in the audit log.
 */
public enum ActionType {

	/** A user logged in. */
	Login,

	/** A user's session ended. */
	Logout
}
