/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.state, not part of this project): the failed fallback state facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link FailedFallbackStateFacadeLocal} in the RTS server stand-in: the failed fallback
 * state kept at the stored state model. The stand-in keeps no notification map (it commands no devices).
 */
public class FailedFallbackStateFacadeBean implements FailedFallbackStateFacadeLocal {

	private static final Log log = LogFactory.getLog(FailedFallbackStateFacadeBean.class);

	/**
	 * Gives a state model without failed fallback state its first state (the one of the lowest order) as the
	 * failed fallback state.
	 */
	@Override
	public void initFailedFallbackStateAndNotifyMap(int stateModelId) {
		synchronized (Store.class) {
			StateModel stateModel = stateModel(stateModelId);
			if (stateModel.getFailedFallbackState() == null && stateModel.getStates() != null) {
				State first = null;
				for (State state : stateModel.getStates()) {
					if (first == null || state.getOrder() < first.getOrder()) {
						first = state;
					}
				}
				stateModel.setFailedFallbackState(first);
				log.info("failed fallback state of state model " + stateModelId + ": " + (first == null ? null : first.getId()));
			}
		}
	}

	/**
	 * Takes the failed fallback state from the state model.
	 */
	@Override
	public void resetFailedFallbackStateAndNotifyMap(int stateModelId) {
		synchronized (Store.class) {
			stateModel(stateModelId).setFailedFallbackState(null);
			log.info("failed fallback state of state model " + stateModelId + " reset");
		}
	}

	/**
	 * @return the stored state model
	 * @throws EJBException
	 *             if there is none
	 */
	private static StateModel stateModel(int stateModelId) {
		for (StateModel stateModel : Store.all(StateModel.class)) {
			if (stateModel.getId() == stateModelId) {
				return stateModel;
			}
		}
		throw new EJBException("no state model " + stateModelId);
	}
}
