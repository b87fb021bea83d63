/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.standState, not part of this project): the local interface of the stand administration facade.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the stand administration facade: the aircraft stands of the airport.
 */
@Local
public interface StandAdminFacadeLocal {

	/**
	 * Removes the stand.
	 */
	void deleteStand(Stand stand);

	/**
	 * Returns all stands.
	 */
	List<Stand> findAllStands();

	/**
	 * Stores a new stand; throws if the stand exists.
	 */
	void persistNewStand(Stand stand) throws DuplicateStandException;

	/**
	 * Stores the changed stand; throws if another stand has its name.
	 */
	void updateStand(Stand stand) throws DuplicateStandException;

}
