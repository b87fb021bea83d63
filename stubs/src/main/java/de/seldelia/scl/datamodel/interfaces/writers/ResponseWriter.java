/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * response to create.
 */
package de.seldelia.scl.datamodel.interfaces.writers;

/**
 * The values of a response of a question to create, handed to the facade with its question.
 */
public interface ResponseWriter {

	void setResponse(String response);

	void setDriverMessage(String driverMessage);

	/**
	 * @param concernLevel the concern the response raises (see {@link de.seldelia.scl.datamodel.ConcernLevel})
	 */
	void setConcernLevel(int concernLevel);

	/**
	 * @param usable whether the vehicle may still be used after this response
	 */
	void setUsable(boolean usable);
}
