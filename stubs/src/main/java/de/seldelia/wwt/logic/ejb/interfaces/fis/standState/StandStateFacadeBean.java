/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the stand state facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.ArrayList;
import java.util.List;

import standin.rts.FlightInformation;
import standin.rts.Store;

/**
 * The implementation of {@link StandStateFacadeLocal} in the RTS server stand-in: the states of the stands are the
 * {@link StandStateHistory} records in the store, the current ones those that began and still last.
 */
public class StandStateFacadeBean implements StandStateFacadeLocal {

	/**
	 * Returns the stored stand state with the id (a copy, with its flights), null if there is none.
	 */
	@Override
	public StandStateHistory findStandStateHistoryById(long id) {
		for (StandStateHistory state : Store.all(StandStateHistory.class)) {
			if (state.getId() == id) {
				return Store.detach(state);
			}
		}
		return null;
	}

	/**
	 * Returns the current states of the stand (by its id) in the state model, each with copies of its inbound and
	 * outbound flight; none for an unknown or deleted stand.
	 */
	@Override
	public List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId) {
		List<StandStateCache> states = new ArrayList<StandStateCache>();
		if (stand == null) {
			return states;
		}
		for (StandStateHistory state : FlightInformation.standStatesAt(null, System.currentTimeMillis())) {
			if (state.getStandId() == stand.getId() && state.getStateModelId() == stateModelId) {
				states.add(new StandStateCache(Store.detach(state.getInbFlight()), Store.detach(state.getOutbFlight())));
			}
		}
		return states;
	}
}
