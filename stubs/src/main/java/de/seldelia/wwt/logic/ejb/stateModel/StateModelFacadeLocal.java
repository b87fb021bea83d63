/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.stateModel, not part of this project): the local interface of the state model facade.
 */
package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local business interface of the state model facade: the state models (engine, usage, FIS ...) and their
 * states.
 */
@Local
public interface StateModelFacadeLocal {

	/**
	 * Stores a new state.
	 */
	void createState(State state);

	/**
	 * Stores a new state model.
	 */
	void createStateModel(StateModel stateModel);

	/**
	 * Deletes the recorded data of the state model.
	 */
	void deleteStateModelData(int stateModelId);

	/**
	 * Returns the active state models.
	 */
	List<StateModel> getActiveStateModels();

	/**
	 * Returns the state of the state model.
	 */
	State getState(int stateId, int stateModelId);

	/**
	 * Returns the ids of the states of the state model.
	 */
	List<Integer> getStateIds(int stateModelId);

	/**
	 * Returns the state model with the given id.
	 */
	StateModel getStateModel(int stateModelId);

	/**
	 * Returns per state model id the ids of its states.
	 */
	Map<Integer, List<Integer>> getStateModelMap();

	/**
	 * Returns all state models.
	 */
	List<StateModel> getStateModels();

	/**
	 * Returns the states of the state model.
	 */
	List<State> getStates(int stateModelId);

	/**
	 * Answers whether data are recorded for the state.
	 */
	boolean isStateDataAvailable(int stateId);

	/**
	 * Answers whether data are recorded for the state model.
	 */
	boolean isStateModelDataAvailable(int stateModelId);

	/**
	 * Removes the state of the state model.
	 */
	void removeState(int stateId, int stateModelId);

	/**
	 * Removes the state model.
	 */
	void removeStateModel(int stateModelId);

	/**
	 * Sets the failed fallback state of the state model.
	 */
	void setFailedFallbackState(StateModel stateModel, Integer failedFallbackStateId);

	/**
	 * Stores the changed state.
	 */
	void updateState(State state);

	/**
	 * Stores the changed state model.
	 */
	void updateStateModel(StateModel stateModel);

}
