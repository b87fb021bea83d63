/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.statesum, not part of this project): the state summary facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.statesum;

/**
 * The implementation of {@link StateSummaryFacadeLocal} in the RTS server stand-in.
 */
public class StateSummaryFacadeBean implements StateSummaryFacadeLocal {

	@Override
	public Long getStateSummaryDuration(Long unitId, int periodType, int stateModelId, int stateId, long beginTime, long endTime) {
		throw new UnsupportedOperationException("StateSummaryFacadeLocal.getStateSummaryDuration");
	}
}
