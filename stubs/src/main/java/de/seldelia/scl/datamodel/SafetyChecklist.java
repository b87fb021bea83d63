/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the safety
 * checklist entity.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;

/**
 * A safety checklist: the questions a driver answers when inspecting a vehicle of one type, and when.
 */
public class SafetyChecklist implements SafetyChecklistReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private String description;

	private VehicleType vehicleType;

	private int completionType;

	private boolean forceDriverInspection;

	private int inspectionInterval;

	private int gracePeriod;

	private boolean randomOrder;

	private long beginTime;

	private boolean deleted;

	private List<Question> questions = new ArrayList<Question>();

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
	public VehicleType getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(VehicleType vehicleType) {
		this.vehicleType = vehicleType;
	}

	@Override
	public int getCompletionType() {
		return completionType;
	}

	public void setCompletionType(int completionType) {
		this.completionType = completionType;
	}

	@Override
	public boolean isForceDriverInspection() {
		return forceDriverInspection;
	}

	public void setForceDriverInspection(boolean forceDriverInspection) {
		this.forceDriverInspection = forceDriverInspection;
	}

	@Override
	public int getInspectionInterval() {
		return inspectionInterval;
	}

	public void setInspectionInterval(int inspectionInterval) {
		this.inspectionInterval = inspectionInterval;
	}

	@Override
	public int getGracePeriod() {
		return gracePeriod;
	}

	public void setGracePeriod(int gracePeriod) {
		this.gracePeriod = gracePeriod;
	}

	@Override
	public boolean isRandomOrder() {
		return randomOrder;
	}

	public void setRandomOrder(boolean randomOrder) {
		this.randomOrder = randomOrder;
	}

	@Override
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	/**
	 * @return the questions, in their order (read only)
	 */
	@Override
	public List<QuestionReader> getQuestionReaders() {
		return Collections.<QuestionReader> unmodifiableList(questions);
	}

}
