/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the concern
 * levels of a response.
 */
package de.seldelia.scl.datamodel;

/**
 * The concern a response raises, stored as a number: 0 green (no concern), 1 yellow, 2 red (the levels the
 * question page offers). Only green is named by the web.
 */
public final class ConcernLevel {

	/** no concern */
	public static final int GREEN = 0;

	private ConcernLevel() {
	}
}
