/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area.adjustment, not part of this project): the adjustment area facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The implementation of {@link AdjustmentFacadeLocal} in the RTS server stand-in.
 */
public class AdjustmentFacadeBean implements AdjustmentFacadeLocal {

	@Override
	public void adjust(long unitId, int areaId) throws FinderException {
		throw new UnsupportedOperationException("AdjustmentFacadeLocal.adjust");
	}

	@Override
	public void createAdjustmentArea(AdjustmentArea area) throws CreateException, DuplicateKeyException {
		throw new UnsupportedOperationException("AdjustmentFacadeLocal.createAdjustmentArea");
	}

	@Override
	public void deleteAdjustmentArea(int areaId) throws FinderException, RemoveException {
		throw new UnsupportedOperationException("AdjustmentFacadeLocal.deleteAdjustmentArea");
	}

	@Override
	public List<AdjustmentArea> getAdjustmentAreas() {
		throw new UnsupportedOperationException("AdjustmentFacadeLocal.getAdjustmentAreas");
	}

	@Override
	public void updateAdjustmentArea(AdjustmentArea area) {
		throw new UnsupportedOperationException("AdjustmentFacadeLocal.updateAdjustmentArea");
	}
}
