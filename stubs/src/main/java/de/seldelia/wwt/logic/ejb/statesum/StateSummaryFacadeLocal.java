/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.statesum, not part of this project): the local interface of the state summary facade.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import javax.ejb.Local;

/**
 * Local business interface of the state summary facade: the summed up durations units spent in a state.
 */
@Local
public interface StateSummaryFacadeLocal {

	/**
	 * Returns how long the unit was in the state of the state model in the time range, summed up per period type.
	 */
	Long getStateSummaryDuration(Long unitId, int periodType, int stateModelId, int stateId, long beginTime, long endTime);

}
