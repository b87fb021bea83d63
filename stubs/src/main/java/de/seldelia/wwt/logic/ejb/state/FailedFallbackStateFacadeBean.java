/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.state, not part of this project): the failed fallback state facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.state;

/**
 * The implementation of {@link FailedFallbackStateFacadeLocal} in the RTS server stand-in.
 */
public class FailedFallbackStateFacadeBean implements FailedFallbackStateFacadeLocal {

	@Override
	public void initFailedFallbackStateAndNotifyMap(int stateModelId) {
		throw new UnsupportedOperationException("FailedFallbackStateFacadeLocal.initFailedFallbackStateAndNotifyMap");
	}

	@Override
	public void resetFailedFallbackStateAndNotifyMap(int stateModelId) {
		throw new UnsupportedOperationException("FailedFallbackStateFacadeLocal.resetFailedFallbackStateAndNotifyMap");
	}
}
