/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the payload of a state
 * event published on the data provider topic.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

/**
 * A change of the current state of a unit, as the server publishes it (event type "StateEventHistoryAndCache").
 */
public class StateCacheValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long unitId;

	public Long getUnitId() {
		return unitId;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
}
