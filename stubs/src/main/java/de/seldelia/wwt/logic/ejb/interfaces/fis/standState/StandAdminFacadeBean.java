/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the stand administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

/**
 * The implementation of {@link StandAdminFacadeLocal} in the RTS server stand-in.
 */
public class StandAdminFacadeBean implements StandAdminFacadeLocal {

	@Override
	public void deleteStand(Stand stand) {
		throw new UnsupportedOperationException("StandAdminFacadeLocal.deleteStand");
	}

	@Override
	public List<Stand> findAllStands() {
		throw new UnsupportedOperationException("StandAdminFacadeLocal.findAllStands");
	}

	@Override
	public void persistNewStand(Stand stand) throws DuplicateStandException {
		throw new UnsupportedOperationException("StandAdminFacadeLocal.persistNewStand");
	}

	@Override
	public void updateStand(Stand stand) throws DuplicateStandException {
		throw new UnsupportedOperationException("StandAdminFacadeLocal.updateStand");
	}
}
