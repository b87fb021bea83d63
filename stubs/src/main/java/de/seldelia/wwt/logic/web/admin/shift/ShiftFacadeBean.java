/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.admin.shift, not part of this project): the shift facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ShiftFacadeLocal} in the RTS server stand-in.
 */
public class ShiftFacadeBean implements ShiftFacadeLocal {

	@Override
	public void createShiftDefn(ShiftDefn shift) {
		throw new UnsupportedOperationException("ShiftFacadeLocal.createShiftDefn");
	}

	@Override
	public List<ShiftDefn> getShiftDefns() {
		return Store.all(ShiftDefn.class);
	}

	@Override
	public void removeShiftDefn(ShiftDefn shift) {
		throw new UnsupportedOperationException("ShiftFacadeLocal.removeShiftDefn");
	}

	@Override
	public void updateShiftDefn(ShiftDefn shift) {
		throw new UnsupportedOperationException("ShiftFacadeLocal.updateShiftDefn");
	}
}
