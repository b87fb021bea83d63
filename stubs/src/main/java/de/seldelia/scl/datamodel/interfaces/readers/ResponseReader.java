/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a response of a question.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

/**
 * Read access to one of the responses a driver can give to a question.
 */
public interface ResponseReader {

	/**
	 * @return the text of the response
	 */
	String getResponse();

	/**
	 * @return the message shown to the driver when he gives this response
	 */
	String getDriverMessage();

	/**
	 * @return the concern this response raises (see {@link de.seldelia.scl.datamodel.ConcernLevel})
	 */
	int getConcernLevel();

	/**
	 * @return whether the vehicle may still be used after this response
	 */
	boolean isUsable();
}
