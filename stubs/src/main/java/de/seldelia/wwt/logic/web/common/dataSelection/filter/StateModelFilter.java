/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report filter on state models.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data filter of a report selection: only the states of the given state models are reported.
 */
public class StateModelFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Integer> stateModelIds;

	/**
	 * @param stateModelIds the reported state model ids
	 */
	public StateModelFilter(List<Integer> stateModelIds) {
		this.stateModelIds = new ArrayList<Integer>(stateModelIds);
	}

	public List<Integer> getStateModelIds() {
		return stateModelIds;
	}
}
