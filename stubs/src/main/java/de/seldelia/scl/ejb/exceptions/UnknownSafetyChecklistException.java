/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): thrown when a
 * safety checklist is not known.
 */
package de.seldelia.scl.ejb.exceptions;

/**
 * A safety checklist that an operation needs is not known.
 */
public class UnknownSafetyChecklistException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownSafetyChecklistException(String message) {
		super(message);
	}
}
