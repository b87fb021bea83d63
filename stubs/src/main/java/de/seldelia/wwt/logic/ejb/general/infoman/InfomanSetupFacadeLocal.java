/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.infoman, not part of this project): the local interface of the Infoman setup facade.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Local business interface of the Infoman setup facade: the state of the on-board units' setups.
 */
@Local
public interface InfomanSetupFacadeLocal {

	/**
	 * Removes the software version.
	 */
	void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException;

	/**
	 * Schedules the update again.
	 */
	void resetInfomanUpdate(long updateId) throws ObjectNotFoundException;

	/**
	 * Resets the up-to-date flag of the unit's setup, so that the unit is sent its setup again.
	 */
	void resetUpToDateFlag(long unitId);

}
