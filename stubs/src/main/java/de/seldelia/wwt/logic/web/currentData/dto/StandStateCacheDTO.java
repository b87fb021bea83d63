/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the current state of an aircraft stand.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The current state of an aircraft stand, lasting since its begin, with the units that serve its flights.
 */
public class StandStateCacheDTO extends StandStateDTO {

	private static final long serialVersionUID = 1L;

	private Stand standEntity;

	private List<UnitDTO> units = new ArrayList<UnitDTO>();

	/**
	 * @return the stand
	 */
	public Stand getStandEntity() {
		return standEntity;
	}

	public void setStandEntity(Stand standEntity) {
		this.standEntity = standEntity;
	}

	/**
	 * @return the units that currently serve the flights at the stand
	 */
	public List<UnitDTO> getUnits() {
		return units;
	}

	public void setUnits(List<UnitDTO> units) {
		this.units = units;
	}

	/**
	 * @return the names of the units that serve the flights at the stand, separated by ", "
	 */
	public String getUnitNames() {
		StringBuilder names = new StringBuilder();
		for (UnitDTO unit : units) {
			names.append(names.length() == 0 ? "" : ", ").append(unit.getUnitName());
		}
		return names.toString();
	}

	/**
	 * @return how long the state has lasted until now, in milliseconds, null if its begin is unknown
	 */
	public Long getDuration() {
		return getBeginTime() == 0 ? null : Long.valueOf(System.currentTimeMillis() - getBeginTime());
	}
}
