/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a question.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

import java.util.List;

/**
 * Read access to a question of the safety checklists.
 */
public interface QuestionReader {

	int getId();

	String getName();

	String getDescription();

	/**
	 * @return the question as the driver reads it
	 */
	String getQuestionText();

	/**
	 * @return whether the responses are offered in random order
	 */
	boolean isRandomResponseOrder();

	/**
	 * @return the responses that can be given to this question
	 */
	List<ResponseReader> getResponseReaders();

	/**
	 * @return the checklists that ask this question
	 */
	List<SafetyChecklistReader> getSafetyChecklistReaders();
}
