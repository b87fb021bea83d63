/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the work of a unit during a flight rotation.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The states of a unit (ground support equipment) during a flight rotation, one state list per state model.
 */
public class GseProductivityDTO implements IUnitContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private String arrivalFlno;

	private String departureFlno;

	private ArrayList<StateDTOList> arrStateDTOList = new ArrayList<StateDTOList>();

	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}

	public String getArrivalFlno() {
		return arrivalFlno;
	}

	public void setArrivalFlno(String arrivalFlno) {
		this.arrivalFlno = arrivalFlno;
	}

	public String getDepartureFlno() {
		return departureFlno;
	}

	public void setDepartureFlno(String departureFlno) {
		this.departureFlno = departureFlno;
	}

	/**
	 * @return the states of the unit during the rotation, one list per state model
	 */
	public ArrayList<StateDTOList> getArrStateDTOList() {
		return arrStateDTOList;
	}

}
