/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report filter on unit types.
 */
package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unit filter of a report selection: only units of the given unit types are reported.
 */
public class UnitTypeFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Long> unitTypeIds;

	/**
	 * @param unitTypeIds the ids of the reported unit types
	 */
	public UnitTypeFilter(List<Long> unitTypeIds) {
		this.unitTypeIds = new ArrayList<Long>(unitTypeIds);
	}

	public List<Long> getUnitTypeIds() {
		return unitTypeIds;
	}

}
