/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): thrown when a
 * concern is not known. The name is spelled as the web code spells it.
 */
package de.seldelia.scl.ejb.exceptions;

/**
 * A concern that an operation needs is not known (or no longer open).
 */
public class UnkownConcernException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnkownConcernException(String message) {
		super(message);
	}
}
