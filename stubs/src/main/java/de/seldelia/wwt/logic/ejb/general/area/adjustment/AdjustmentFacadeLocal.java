/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area.adjustment, not part of this project): the local interface of the adjustment area facade.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.RemoveException;

/**
 * Local business interface of the adjustment area facade: the adjustment areas, into which a unit's position can
 * be set by hand.
 */
@Local
public interface AdjustmentFacadeLocal {

	/**
	 * Sets the position of the unit to the adjustment area.
	 */
	void adjust(long unitId, int areaId) throws FinderException;

	/**
	 * Stores a new adjustment area.
	 */
	void createAdjustmentArea(AdjustmentArea area) throws CreateException, DuplicateKeyException;

	/**
	 * Removes the adjustment area.
	 */
	void deleteAdjustmentArea(int areaId) throws FinderException, RemoveException;

	/**
	 * Returns all adjustment areas.
	 */
	List<AdjustmentArea> getAdjustmentAreas();

	/**
	 * Stores the changed adjustment area.
	 */
	void updateAdjustmentArea(AdjustmentArea area);

}
