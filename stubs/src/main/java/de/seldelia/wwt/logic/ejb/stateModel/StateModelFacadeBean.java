/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.stateModel, not part of this project): the state model facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.rts.Store;

/**
 * The implementation of {@link StateModelFacadeLocal} in the RTS server stand-in.
 */
public class StateModelFacadeBean implements StateModelFacadeLocal {

	@Override
	public void createState(State state) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.createState");
	}

	@Override
	public void createStateModel(StateModel stateModel) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.createStateModel");
	}

	@Override
	public void deleteStateModelData(int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.deleteStateModelData");
	}

	@Override
	public List<StateModel> getActiveStateModels() {
		throw new UnsupportedOperationException("StateModelFacadeLocal.getActiveStateModels");
	}

	@Override
	public State getState(int stateId, int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.getState");
	}

	@Override
	public List<Integer> getStateIds(int stateModelId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (State state : getStates(stateModelId)) {
			ids.add(state.getId());
		}
		return ids;
	}

	@Override
	public StateModel getStateModel(int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.getStateModel");
	}

	@Override
	public Map<Integer, List<Integer>> getStateModelMap() {
		Map<Integer, List<Integer>> map = new LinkedHashMap<Integer, List<Integer>>();
		for (StateModel stateModel : Store.all(StateModel.class)) {
			map.put(stateModel.getId(), getStateIds(stateModel.getId()));
		}
		return map;
	}

	@Override
	public List<StateModel> getStateModels() {
		return Store.all(StateModel.class);
	}

	@Override
	public List<State> getStates(int stateModelId) {
		List<State> states = new ArrayList<State>();
		for (State state : Store.all(State.class)) {
			if (state.getStateModelId() == stateModelId) {
				states.add(state);
			}
		}
		return states;
	}

	@Override
	public boolean isStateDataAvailable(int stateId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.isStateDataAvailable");
	}

	@Override
	public boolean isStateModelDataAvailable(int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.isStateModelDataAvailable");
	}

	@Override
	public void removeState(int stateId, int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.removeState");
	}

	@Override
	public void removeStateModel(int stateModelId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.removeStateModel");
	}

	@Override
	public void setFailedFallbackState(StateModel stateModel, Integer failedFallbackStateId) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.setFailedFallbackState");
	}

	@Override
	public void updateState(State state) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.updateState");
	}

	@Override
	public void updateStateModel(StateModel stateModel) {
		throw new UnsupportedOperationException("StateModelFacadeLocal.updateStateModel");
	}
}
