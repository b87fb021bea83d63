/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the coming maintenances of a unit.
 */
package de.seldelia.wwt.logic.web.maintenance.dto;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The coming maintenances of a unit, one due date per maintenance type, and the operating hours of its
 * engine so far.
 */
public class MaintenanceForecastDTO implements IUnitContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private int totalRuntime;

	private List<MaintenanceDueDate> dueDateList = new ArrayList<MaintenanceDueDate>();

	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}

	/**
	 * @return the id of the unit, null without unit
	 */
	public Long getUnitId() {
		return unit == null ? null : unit.getUnitId();
	}

	/**
	 * @return the name of the unit, null without unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	/**
	 * @return the model of the unit, null without unit
	 */
	public UnitModel getUnitModel() {
		return unit == null ? null : unit.getUnitModel();
	}

	/**
	 * @return the operating hours of the engine so far
	 */
	public int getTotalRuntime() {
		return totalRuntime;
	}

	public void setTotalRuntime(int totalRuntime) {
		this.totalRuntime = totalRuntime;
	}

	/**
	 * @return the due dates, one per maintenance type
	 */
	public List<MaintenanceDueDate> getDueDateList() {
		return dueDateList;
	}
}
