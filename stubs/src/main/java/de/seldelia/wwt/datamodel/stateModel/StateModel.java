/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a state model.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.util.state.StatePriority;

import java.io.Serializable;
import java.util.List;

/**
 * A state model (e.g. the engine state or the work mode of a unit): its states, the order it is shown in, its
 * priority, which states count for the peak report and the state a unit falls back to when its state is unknown.
 */
public class StateModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int order;
	private String remark;
	private boolean active;
	private boolean filterable;
	private boolean peakVisible;
	private String peakStateIds;
	private StatePriority priority;
	private List<State> states;
	private State failedFallbackState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public boolean isPeakVisible() {
		return peakVisible;
	}

	public void setPeakVisible(boolean peakVisible) {
		this.peakVisible = peakVisible;
	}

	public String getPeakStateIds() {
		return peakStateIds;
	}

	public void setPeakStateIds(String peakStateIds) {
		this.peakStateIds = peakStateIds;
	}

	public StatePriority getPriority() {
		return priority;
	}

	public void setPriority(StatePriority priority) {
		this.priority = priority;
	}

	public List<State> getStates() {
		return states;
	}

	public void setStates(List<State> states) {
		this.states = states;
	}

	public State getFailedFallbackState() {
		return failedFallbackState;
	}

	public void setFailedFallbackState(State failedFallbackState) {
		this.failedFallbackState = failedFallbackState;
	}
}
