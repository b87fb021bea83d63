/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a use of a unit by an operator.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

/**
 * A use of a unit by an operator (use user) from log-in to log-out (end time 0 while the operator is
 * logged in), with the areas the unit was in at begin and end.
 */
public class UseDTO extends StateReportDTO {

	private static final long serialVersionUID = 1L;

	private Area beginArea;

	private Area endArea;

	/**
	 * @return the area the unit was in when the use began, null outside all areas
	 */
	public Area getBeginArea() {
		return beginArea;
	}

	public void setBeginArea(Area beginArea) {
		this.beginArea = beginArea;
	}

	/**
	 * @return the area the unit was in when the use ended, null outside all areas or while it lasts
	 */
	public Area getEndArea() {
		return endArea;
	}

	public void setEndArea(Area endArea) {
		this.endArea = endArea;
	}

}
