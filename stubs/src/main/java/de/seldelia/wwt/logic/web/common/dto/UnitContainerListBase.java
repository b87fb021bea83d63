/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a list of unit data with the units involved.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list of data of units. The units involved are read from the elements that hold a unit; the list also
 * records the data the server removed because the user may not read the units it belongs to.
 *
 * @param <T> the element type
 */
public class UnitContainerListBase<T> extends DTOListBase<T> {

	private static final long serialVersionUID = 1L;

	/** Units whose data was removed for lack of permission. */
	private List<UnitDTO> removedUnitsList = new ArrayList<UnitDTO>();

	/** Number of data rows removed for lack of permission. */
	private int removedDataCount;

	/**
	 * Creates a list that belongs to no selection.
	 */
	public UnitContainerListBase() {
	}

	/**
	 * @param reportSelectionDTO the selection the list is read for, may be null
	 */
	public UnitContainerListBase(ReportSelectionDTO reportSelectionDTO) {
		super(reportSelectionDTO);
	}

	/**
	 * Copies the list; the copy records the removed data on its own.
	 *
	 * @return the copy
	 */
	@Override
	public Object clone() {
		UnitContainerListBase<?> copy = (UnitContainerListBase<?>) super.clone();
		copy.removedUnitsList = new ArrayList<UnitDTO>(removedUnitsList);
		return copy;
	}

	/**
	 * @return the units the elements belong to, by unit id
	 */
	public HashMap<Long, UnitDTO> getInvolvedUnitMap() {
		HashMap<Long, UnitDTO> units = new HashMap<Long, UnitDTO>();
		for (T element : this) {
			if (element instanceof IUnitContainer) {
				UnitDTO unit = ((IUnitContainer) element).getUnit();
				if (unit != null && !units.containsKey(unit.getUnitId())) {
					units.put(unit.getUnitId(), unit);
				}
			}
		}
		return units;
	}

	/**
	 * @return the involved units that are marked as deleted, by unit id
	 */
	public HashMap<Long, UnitDTO> getInvolvedDeletedUnitMap() {
		HashMap<Long, UnitDTO> units = getInvolvedUnitMap();
		HashMap<Long, UnitDTO> deletedUnits = new HashMap<Long, UnitDTO>();
		for (UnitDTO unit : units.values()) {
			if (unit.getUnitModel() != null && unit.getUnitModel().getDeleted()) {
				deletedUnits.put(unit.getUnitId(), unit);
			}
		}
		return deletedUnits;
	}

	/**
	 * @return the number of units the elements belong to
	 */
	public int getInvolvedUnits() {
		return getInvolvedUnitMap().size();
	}

	/**
	 * @return the units whose data was left out for lack of permission
	 */
	public List<UnitDTO> getRemovedUnitsList() {
		return removedUnitsList;
	}

	/**
	 * Records a unit whose data was left out for lack of permission.
	 *
	 * @param unit the unit
	 */
	public void addRemovedUnit(UnitDTO unit) {
		if (!removedUnitsList.contains(unit)) {
			removedUnitsList.add(unit);
		}
	}

	/**
	 * @return the number of data rows left out for lack of permission
	 */
	public int getRemovedDataCount() {
		return removedDataCount;
	}

	public void setRemovedDataCount(int removedDataCount) {
		this.removedDataCount = removedDataCount;
	}

	/**
	 * @return true if data of units the user may not read was left out
	 */
	public boolean isInsufficientPermissions() {
		return removedDataCount > 0 || !removedUnitsList.isEmpty();
	}

	/**
	 * @return true if data was left out for lack of permission and nothing remained
	 */
	public boolean isAllDataRemoved() {
		return isEmpty() && isInsufficientPermissions();
	}
}
