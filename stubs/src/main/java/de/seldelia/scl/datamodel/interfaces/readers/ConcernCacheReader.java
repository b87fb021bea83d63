/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * an open concern.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

/**
 * Read access to an answer of an inspection whose concern is still open (not cleared).
 */
public interface ConcernCacheReader {

	long getId();

	/**
	 * @return when the concern was raised, in milliseconds since 1970
	 */
	long getBeginTime();

	QuestionReader getQuestion();

	/**
	 * @return the response the driver gave
	 */
	ResponseReader getResponse();
}
