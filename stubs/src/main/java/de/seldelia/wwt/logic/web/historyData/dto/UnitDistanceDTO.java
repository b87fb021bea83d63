/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the distance a unit travelled.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;

/**
 * The distance a unit travelled in a time span, in kilometres.
 */
public class UnitDistanceDTO implements IUnitContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private Double distance;

	/**
	 * @param unit the unit
	 * @param distance the distance travelled in kilometres
	 */
	public UnitDistanceDTO(UnitDTO unit, Double distance) {
		this.unit = unit;
		this.distance = distance;
	}

	public UnitDTO getUnit() {
		return unit;
	}

	/**
	 * @return the id of the unit
	 */
	public Long getUnitId() {
		return unit == null ? null : unit.getUnitId();
	}

	/**
	 * @return the distance travelled in kilometres
	 */
	public Double getDistance() {
		return distance;
	}
}
