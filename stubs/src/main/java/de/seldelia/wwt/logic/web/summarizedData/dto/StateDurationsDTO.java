/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): how long a unit or operator spent in each state.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * The time a unit (or an operator) spent in each state of a state model, by state id, in a period that
 * begins at the given time. The unit and the operator are attached.
 */
public class StateDurationsDTO implements IUnitContainer, IOperatorContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private int stateModelId;

	private long beginTime;

	private UnitDTO unit;

	private UseUser useUser;

	/** Duration in milliseconds by state id. */
	private HashMap<Integer, Long> stateDurations = new HashMap<Integer, Long>();

	/**
	 * @param stateModelId the state model of the states
	 * @param beginTime the begin of the period the durations are summed up for, 0 for none
	 */
	public StateDurationsDTO(int stateModelId, long beginTime) {
		this.stateModelId = stateModelId;
		this.beginTime = beginTime;
	}

	/**
	 * Attaches a unit or an operator to the durations.
	 *
	 * @param attachable a {@link UnitDTO} or a {@link UseUser}; other objects are ignored
	 */
	public void addDTOAttachable(IDTOAttachable attachable) {
		if (attachable instanceof UnitDTO) {
			this.unit = (UnitDTO) attachable;
		} else if (attachable instanceof UseUser) {
			this.useUser = (UseUser) attachable;
		}
	}

	public int getStateModelId() {
		return stateModelId;
	}

	/**
	 * @return the begin of the period the durations are summed up for, 0 for none
	 */
	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * @return the durations in milliseconds by state id
	 */
	public HashMap<Integer, Long> getStateDurations() {
		return stateDurations;
	}

	/**
	 * @param stateId a state id
	 * @return the time spent in the state in milliseconds, 0 if none
	 */
	public long getDuration(Integer stateId) {
		Long duration = stateDurations.get(stateId);
		return duration == null ? 0L : duration.longValue();
	}

	/**
	 * Sets the time spent in a state.
	 *
	 * @param stateId the state id
	 * @param duration the duration in milliseconds
	 */
	public void setDuration(Integer stateId, long duration) {
		stateDurations.put(stateId, Long.valueOf(duration));
	}

	/**
	 * @return the ids of the states with a duration
	 */
	public Set<Integer> getStatusIds() {
		return stateDurations.keySet();
	}

	/**
	 * @return the time spent in all states, in milliseconds
	 */
	public long getTotalDuration() {
		long total = 0;
		for (Long duration : stateDurations.values()) {
			if (duration != null) {
				total += duration.longValue();
			}
		}
		return total;
	}

	public UnitDTO getUnit() {
		return unit;
	}

	/**
	 * @return the id of the unit, null without unit
	 */
	public Long getUnitId() {
		return unit == null ? null : unit.getUnitId();
	}

	/**
	 * @return the name of the unit, null without unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	public UseUser getUseUser() {
		return useUser;
	}

	/**
	 * @return the name of the operator, null without operator
	 */
	public String getUseUserName() {
		return useUser == null ? null : useUser.getName();
	}
}
