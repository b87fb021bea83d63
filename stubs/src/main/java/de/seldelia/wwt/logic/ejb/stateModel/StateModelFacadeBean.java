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

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.StateChange;
import standin.rts.Store;

/**
 * The implementation of {@link StateModelFacadeLocal} in the RTS server stand-in. A state model is stored with the
 * list of its states, which are stored each as well; the ids of state models and states are the ones the
 * administrator gives (a state id is unique over all state models). The data of a state or state model are the
 * state history records ({@link StateChange}) of the units. State models and states handed out are copies.
 */
public class StateModelFacadeBean implements StateModelFacadeLocal {

	private static final Log log = LogFactory.getLog(StateModelFacadeBean.class);

	/**
	 * Stores the new state and adds it to the states of its state model.
	 */
	@Override
	public void createState(State state) {
		synchronized (Store.class) {
			StateModel stateModel = stateModel(state.getStateModelId());
			if (stateModel == null) {
				throw new EJBException("no state model " + state.getStateModelId());
			}
			for (State stored : Store.all(State.class)) {
				if (stored.getId() == state.getId()) {
					throw new EJBException("state " + state.getId() + " exists already");
				}
			}
			State copy = Store.detach(state);
			Store.add(copy);
			List<State> states = stateModel.getStates() == null ? new ArrayList<State>() : stateModel.getStates();
			states.add(copy);
			stateModel.setStates(states);
			log.info("created state " + copy.getId() + " of state model " + copy.getStateModelId());
		}
	}

	/**
	 * Stores the new state model, without states (states are created one by one).
	 */
	@Override
	public void createStateModel(StateModel stateModel) {
		synchronized (Store.class) {
			if (stateModel(stateModel.getId()) != null) {
				throw new EJBException("state model " + stateModel.getId() + " exists already");
			}
			StateModel copy = Store.detach(stateModel);
			copy.setStates(new ArrayList<State>());
			copy.setFailedFallbackState(null);
			Store.add(copy);
			log.info("created state model " + copy.getId());
		}
	}

	/**
	 * Removes the state history records of all units in the state model; the state model and its states stay.
	 */
	@Override
	public void deleteStateModelData(int stateModelId) {
		synchronized (Store.class) {
			int deleted = 0;
			for (StateChange change : Store.all(StateChange.class)) {
				if (change.getStateModelId() == stateModelId && Store.remove(change)) {
					deleted++;
				}
			}
			log.info("deleted " + deleted + " state history records of state model " + stateModelId);
		}
	}

	@Override
	public List<StateModel> getActiveStateModels() {
		List<StateModel> active = new ArrayList<StateModel>();
		for (StateModel stateModel : Store.all(StateModel.class)) {
			if (stateModel.isActive()) {
				active.add(stateModel);
			}
		}
		return Store.detachAll(active);
	}

	@Override
	public State getState(int stateId, int stateModelId) {
		return Store.detach(state(stateId, stateModelId));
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
		return Store.detach(stateModel(stateModelId));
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
		return Store.detachAll(Store.all(StateModel.class));
	}

	@Override
	public List<State> getStates(int stateModelId) {
		List<State> states = new ArrayList<State>();
		for (State state : Store.all(State.class)) {
			if (state.getStateModelId() == stateModelId) {
				states.add(state);
			}
		}
		return Store.detachAll(states);
	}

	/**
	 * Answers whether a unit's state history holds the state.
	 */
	@Override
	public boolean isStateDataAvailable(int stateId) {
		for (StateChange record : Store.all(StateChange.class)) {
			if (record.getStateId() == stateId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Answers whether a unit's state history holds a state of the state model.
	 */
	@Override
	public boolean isStateModelDataAvailable(int stateModelId) {
		for (StateChange record : Store.all(StateChange.class)) {
			if (record.getStateModelId() == stateModelId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the state from the store and from the states of its state model (and as its failed fallback state).
	 */
	@Override
	public void removeState(int stateId, int stateModelId) {
		synchronized (Store.class) {
			State state = state(stateId, stateModelId);
			if (state == null) {
				throw new EJBException("no state " + stateId + " of state model " + stateModelId);
			}
			Store.remove(state);
			StateModel stateModel = stateModel(stateModelId);
			if (stateModel != null) {
				if (stateModel.getStates() != null) {
					stateModel.getStates().remove(state);
				}
				if (stateModel.getFailedFallbackState() != null && stateModel.getFailedFallbackState().getId() == stateId) {
					stateModel.setFailedFallbackState(null);
				}
			}
			log.info("removed state " + stateId + " of state model " + stateModelId);
		}
	}

	/**
	 * Removes the state model and its states.
	 */
	@Override
	public void removeStateModel(int stateModelId) {
		synchronized (Store.class) {
			StateModel stateModel = stateModel(stateModelId);
			if (stateModel == null) {
				throw new EJBException("no state model " + stateModelId);
			}
			for (State state : Store.all(State.class)) {
				if (state.getStateModelId() == stateModelId) {
					Store.remove(state);
				}
			}
			Store.remove(stateModel);
			log.info("removed state model " + stateModelId);
		}
	}

	/**
	 * Sets the failed fallback state of the given state model and, if it is stored, of the stored one: the state of
	 * the state model with the id; none for null or an id that no state of the state model has (as an entity lookup
	 * finds none; a form sends 0 for "none").
	 */
	@Override
	public void setFailedFallbackState(StateModel stateModel, Integer failedFallbackStateId) {
		synchronized (Store.class) {
			State state = failedFallbackStateId == null ? null : state(failedFallbackStateId, stateModel.getId());
			stateModel.setFailedFallbackState(Store.detach(state));
			StateModel stored = stateModel(stateModel.getId());
			if (stored != null) {
				stored.setFailedFallbackState(state);
			}
		}
	}

	/**
	 * Stores colour, order, priority, remark and whether a user may set the state.
	 */
	@Override
	public void updateState(State state) {
		synchronized (Store.class) {
			State stored = state(state.getId(), state.getStateModelId());
			if (stored == null) {
				throw new EJBException("no state " + state.getId() + " of state model " + state.getStateModelId());
			}
			stored.setColor(state.getColor());
			stored.setOrder(state.getOrder());
			stored.setPriority(state.getPriority());
			stored.setRemark(state.getRemark());
			stored.setUserSettable(state.isUserSettable());
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * Stores the properties of the state model and its failed fallback state; its states are kept.
	 */
	@Override
	public void updateStateModel(StateModel stateModel) {
		synchronized (Store.class) {
			StateModel stored = stateModel(stateModel.getId());
			if (stored == null) {
				throw new EJBException("no state model " + stateModel.getId());
			}
			stored.setOrder(stateModel.getOrder());
			stored.setRemark(stateModel.getRemark());
			stored.setActive(stateModel.isActive());
			stored.setFilterable(stateModel.isFilterable());
			stored.setPeakVisible(stateModel.isPeakVisible());
			stored.setPeakStateIds(stateModel.getPeakStateIds());
			stored.setPriority(stateModel.getPriority());
			State fallback = stateModel.getFailedFallbackState();
			stored.setFailedFallbackState(fallback == null ? null : state(fallback.getId(), stored.getId()));
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * @return the stored state model, null if there is none
	 */
	static StateModel stateModel(int stateModelId) {
		for (StateModel stateModel : Store.all(StateModel.class)) {
			if (stateModel.getId() == stateModelId) {
				return stateModel;
			}
		}
		return null;
	}

	/**
	 * @return the stored state of the state model, null if there is none
	 */
	static State state(int stateId, int stateModelId) {
		for (State state : Store.all(State.class)) {
			if (state.getId() == stateId && state.getStateModelId() == stateModelId) {
				return state;
			}
		}
		return null;
	}
}
