/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report filter on states.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data filter of a report selection: only the given states are reported, grouped by state model id.
 */
public class StateFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	/** State ids by state model id. */
	private HashMap<Integer, List<Integer>> stateIds;

	/**
	 * @param stateIds the reported state ids by state model id
	 */
	public StateFilter(Map<Integer, List<Integer>> stateIds) {
		this.stateIds = new HashMap<Integer, List<Integer>>(stateIds);
	}

	public HashMap<Integer, List<Integer>> getStateIds() {
		return stateIds;
	}
}
