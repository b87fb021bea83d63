/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the current state
 * of a unit in a state model.
 */
package de.seldelia.wwt.datamodel.state;

import java.io.Serializable;

/**
 * The state a unit is currently in, in one state model.
 */
public class StateCache implements Serializable {
	private static final long serialVersionUID = 1L;

	private int stateModelId;
	private int stateId;

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}
}
