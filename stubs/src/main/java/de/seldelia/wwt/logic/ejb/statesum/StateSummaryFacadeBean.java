/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.statesum, not part of this project): the state summary facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import standin.rts.StateChange;
import standin.rts.UnitHistory;

/**
 * The implementation of {@link StateSummaryFacadeLocal} in the RTS server stand-in. It keeps no summary tables: the
 * durations are summed up from the state history of the unit ({@link StateChange}s in the store), whatever the period
 * type; a record that still lasts lasts until now.
 */
public class StateSummaryFacadeBean implements StateSummaryFacadeLocal {

	/**
	 * @return how long the unit was in the state between the begin and the end, in milliseconds; null if the unit has
	 *         no state history in the state model between them
	 */
	@Override
	public Long getStateSummaryDuration(Long unitId, int periodType, int stateModelId, int stateId, long beginTime, long endTime) {
		if (unitId == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		boolean found = false;
		long duration = 0;
		for (StateChange record : UnitHistory.states(unitId.longValue())) {
			long low = Math.max(record.getBegin(), beginTime);
			long high = Math.min(record.getEndOr(now), endTime);
			if (record.getStateModelId() != stateModelId || high <= low) {
				continue;
			}
			found = true;
			if (record.getStateId() == stateId) {
				duration += high - low;
			}
		}
		return found ? Long.valueOf(duration) : null;
	}
}
