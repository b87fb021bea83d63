/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report filter on shifts.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Time filter of a report selection: only data recorded inside the shifts of the given shift definitions is
 * reported.
 */
public class ShiftTimeFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ShiftDefn> shiftDefns;

	/**
	 * @param shiftDefns the shift definitions whose shifts are reported
	 */
	public ShiftTimeFilter(List<ShiftDefn> shiftDefns) {
		this.shiftDefns = new ArrayList<ShiftDefn>(shiftDefns);
	}

	public List<ShiftDefn> getShiftDefns() {
		return shiftDefns;
	}
}
