/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * safety checklist to create or update.
 */
package de.seldelia.scl.datamodel.templates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;

/**
 * Holds the values of a safety checklist to create or update, with its questions, until the facade takes them.
 */
public class SafetyChecklistTemplate implements SafetyChecklistWriter, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String description;

	private VehicleTypeReader vehicleType;

	private int completionType;

	private boolean forceDriverInspection;

	private int inspectionInterval;

	private int gracePeriod;

	private boolean randomOrder;

	private Long beginTime;

	private final List<QuestionReader> questions = new ArrayList<QuestionReader>();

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

	public VehicleTypeReader getVehicleType() {
		return vehicleType;
	}

	@Override
	public void setVehicleType(VehicleTypeReader vehicleType) {
		this.vehicleType = vehicleType;
	}

	public int getCompletionType() {
		return completionType;
	}

	@Override
	public void setCompletionType(int completionType) {
		this.completionType = completionType;
	}

	public boolean isForceDriverInspection() {
		return forceDriverInspection;
	}

	@Override
	public void setForceDriverInspection(boolean forceDriverInspection) {
		this.forceDriverInspection = forceDriverInspection;
	}

	public int getInspectionInterval() {
		return inspectionInterval;
	}

	@Override
	public void setInspectionInterval(int inspectionInterval) {
		this.inspectionInterval = inspectionInterval;
	}

	public int getGracePeriod() {
		return gracePeriod;
	}

	@Override
	public void setGracePeriod(int gracePeriod) {
		this.gracePeriod = gracePeriod;
	}

	public boolean isRandomOrder() {
		return randomOrder;
	}

	@Override
	public void setRandomOrder(boolean randomOrder) {
		this.randomOrder = randomOrder;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	@Override
	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return the questions added, in their order (read only)
	 */
	public List<QuestionReader> getQuestions() {
		return Collections.unmodifiableList(questions);
	}

	@Override
	public void addQuestion(QuestionReader question) {
		questions.add(question);
	}

}
