/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.admin.shift, not part of this project): the local interface of the shift facade.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the shift facade: the shift definitions reports can be filtered by.
 */
@Local
public interface ShiftFacadeLocal {

	/**
	 * Stores a new shift definition.
	 */
	void createShiftDefn(ShiftDefn shift);

	/**
	 * Returns all shift definitions.
	 */
	List<ShiftDefn> getShiftDefns();

	/**
	 * Removes the shift definition.
	 */
	void removeShiftDefn(ShiftDefn shift);

	/**
	 * Stores the changed shift definition.
	 */
	void updateShiftDefn(ShiftDefn shift);

}
