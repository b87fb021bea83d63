/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the question
 * entity.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.ResponseReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;

/**
 * A question of the safety checklists, with its responses and the checklists that ask it.
 */
public class Question implements QuestionReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private String description;

	private String questionText;

	private boolean randomResponseOrder;

	private boolean deleted;

	private List<Response> responses = new ArrayList<Response>();

	private List<SafetyChecklist> safetyChecklists = new ArrayList<SafetyChecklist>();

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	@Override
	public boolean isRandomResponseOrder() {
		return randomResponseOrder;
	}

	public void setRandomResponseOrder(boolean randomResponseOrder) {
		this.randomResponseOrder = randomResponseOrder;
	}

	/**
	 * @return whether the question has been removed (it stays for the inspections that answered it)
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setResponses(List<Response> responses) {
		this.responses = responses;
	}

	/**
	 * @return the responses, in their order (read only)
	 */
	@Override
	public List<ResponseReader> getResponseReaders() {
		return Collections.<ResponseReader> unmodifiableList(responses);
	}

	/**
	 * @return the checklists asking this question (read only)
	 */
	@Override
	public List<SafetyChecklistReader> getSafetyChecklistReaders() {
		return Collections.<SafetyChecklistReader> unmodifiableList(safetyChecklists);
	}

	public void setSafetyChecklists(List<SafetyChecklist> safetyChecklists) {
		this.safetyChecklists = safetyChecklists;
	}
}
