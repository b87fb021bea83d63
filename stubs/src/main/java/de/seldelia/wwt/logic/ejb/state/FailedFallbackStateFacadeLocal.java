/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.state, not part of this project): the local interface of the failed fallback state facade.
 */
package de.seldelia.wwt.logic.ejb.state;

import javax.ejb.Local;

/**
 * Local business interface of the failed fallback state facade: the state a unit falls back to when its state
 * model's data fail, and the notifications about it.
 */
@Local
public interface FailedFallbackStateFacadeLocal {

	/**
	 * Builds the failed fallback state and notification map of the state model.
	 */
	void initFailedFallbackStateAndNotifyMap(int stateModelId);

	/**
	 * Resets the failed fallback state and notification map of the state model.
	 */
	void resetFailedFallbackStateAndNotifyMap(int stateModelId);

}
