/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the local interface of the stand state facade.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the stand state facade: the states of the aircraft stands with their flights.
 */
@Local
public interface StandStateFacadeLocal {

	/**
	 * Returns the stand state history entry with the given id, with its flights.
	 */
	StandStateHistory findStandStateHistoryById(long id);

	/**
	 * Returns the current stand states of the stand in the state model, with their flights.
	 */
	List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId);

}
