/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * question to create or update.
 */
package de.seldelia.scl.datamodel.templates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.writers.QuestionWriter;
import de.seldelia.scl.datamodel.interfaces.writers.ResponseWriter;

/**
 * Holds the values of a question to create or update, with its responses, until the facade takes them.
 */
public class QuestionTemplate implements QuestionWriter, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String description;

	private String questionText;

	private boolean randomResponseOrder;

	private final List<ResponseWriter> responses = new ArrayList<ResponseWriter>();

	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	public String getQuestionText() {
		return questionText;
	}

	@Override
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public boolean isRandomResponseOrder() {
		return randomResponseOrder;
	}

	@Override
	public void setRandomResponseOrder(boolean randomResponseOrder) {
		this.randomResponseOrder = randomResponseOrder;
	}

	/**
	 * @return the responses added, in their order (read only)
	 */
	public List<ResponseWriter> getResponses() {
		return Collections.unmodifiableList(responses);
	}

	@Override
	public void addResponse(ResponseWriter response) {
		responses.add(response);
	}

}
