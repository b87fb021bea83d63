/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * question to create or update.
 */
package de.seldelia.scl.datamodel.interfaces.writers;

/**
 * The values of a question to create or to update, handed to the facade.
 */
public interface QuestionWriter {

	void setName(String name);

	void setDescription(String description);

	void setQuestionText(String questionText);

	void setRandomResponseOrder(boolean randomResponseOrder);

	/**
	 * Adds a response after the ones added before.
	 */
	void addResponse(ResponseWriter response);
}
