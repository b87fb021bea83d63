/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the stand state facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

/**
 * The implementation of {@link StandStateFacadeLocal} in the RTS server stand-in.
 */
public class StandStateFacadeBean implements StandStateFacadeLocal {

	@Override
	public StandStateHistory findStandStateHistoryById(long id) {
		throw new UnsupportedOperationException("StandStateFacadeLocal.findStandStateHistoryById");
	}

	@Override
	public List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId) {
		throw new UnsupportedOperationException("StandStateFacadeLocal.findStandStatesForStandAndStateModelCache");
	}
}
