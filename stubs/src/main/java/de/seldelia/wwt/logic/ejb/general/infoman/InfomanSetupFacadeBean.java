/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the Infoman setup facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * The implementation of {@link InfomanSetupFacadeLocal} in the RTS server stand-in.
 */
public class InfomanSetupFacadeBean implements InfomanSetupFacadeLocal {

	@Override
	public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException {
		throw new UnsupportedOperationException("InfomanSetupFacadeLocal.deleteInfomanSoftware");
	}

	@Override
	public void resetInfomanUpdate(long unitId) throws ObjectNotFoundException {
		throw new UnsupportedOperationException("InfomanSetupFacadeLocal.resetInfomanUpdate");
	}

	@Override
	public void resetUpToDateFlag(long unitId) {
		throw new UnsupportedOperationException("InfomanSetupFacadeLocal.resetUpToDateFlag");
	}
}
