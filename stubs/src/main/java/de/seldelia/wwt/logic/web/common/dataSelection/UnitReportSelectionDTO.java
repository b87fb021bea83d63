/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a report selection of units.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * A report selection of units and unit groups. A group stands for its units; whether the group membership
 * in force at the time of the data (group history) or today's is used is chosen by the group history flag.
 * The single entry without unit id stands for all units.
 */
public class UnitReportSelectionDTO extends ReportSelectionDTO {

	private static final long serialVersionUID = 1L;

	private List<UnitDTO> unitDTOs;

	private boolean useGroupHistory;

	/** Unit filters: only units of these types are reported. */
	private List<UnitTypeFilter> unitFilters = new ArrayList<UnitTypeFilter>();

	/**
	 * @param interval the reported interval, null for current data
	 * @param unitDTOs the selected units and unit groups
	 * @param useGroupHistory true to resolve groups by their membership at the time of the data
	 */
	public UnitReportSelectionDTO(Interval interval, List<UnitDTO> unitDTOs, boolean useGroupHistory) {
		super(interval);
		this.unitDTOs = unitDTOs == null ? new ArrayList<UnitDTO>() : unitDTOs;
		this.useGroupHistory = useGroupHistory;
	}

	@Override
	public UnitReportSelectionDTO copy() {
		UnitReportSelectionDTO copy = new UnitReportSelectionDTO(null, new ArrayList<UnitDTO>(unitDTOs), useGroupHistory);
		copy.copyFrom(this);
		copy.unitFilters = new ArrayList<UnitTypeFilter>(unitFilters);
		return copy;
	}

	/**
	 * @return true if the only selected entry is the "all units" entry (it has no unit id)
	 */
	@Override
	public boolean isAllSelected() {
		return unitDTOs.size() == 1 && unitDTOs.get(0).getUnitId() == null;
	}

	/**
	 * @return true if exactly one unit (not a group) is selected
	 */
	@Override
	public boolean isBasic() {
		return unitDTOs.size() == 1 && unitDTOs.get(0).isBasic();
	}

	/**
	 * @return the names of the selected units and groups, separated by commas
	 */
	public String getName() {
		StringBuilder name = new StringBuilder();
		for (UnitDTO unitDTO : unitDTOs) {
			if (name.length() > 0) {
				name.append(", ");
			}
			name.append(unitDTO.getUnitName());
		}
		return name.toString();
	}

	/**
	 * @return the selected unit if exactly one entry is selected, null otherwise
	 */
	public UnitDTO getUnitDTO() {
		return unitDTOs.size() == 1 ? unitDTOs.get(0) : null;
	}

	public List<UnitDTO> getUnitDTOs() {
		return unitDTOs;
	}

	/**
	 * @return the ids of the selected units and groups (the "all units" entry has none)
	 */
	public List<Long> getUnitIds() {
		List<Long> unitIds = new ArrayList<Long>(unitDTOs.size());
		for (UnitDTO unitDTO : unitDTOs) {
			if (unitDTO.getUnitId() != null) {
				unitIds.add(unitDTO.getUnitId());
			}
		}
		return unitIds;
	}

	public boolean isUseGroupHistory() {
		return useGroupHistory;
	}

	public void setUseGroupHistory(boolean useGroupHistory) {
		this.useGroupHistory = useGroupHistory;
	}

	/**
	 * @return the unit filters: only units of their types are reported
	 */
	public List<UnitTypeFilter> getUnitFilters() {
		return unitFilters;
	}

	/**
	 * Adds a unit type filter: only units of the filter's types are reported.
	 *
	 * @param filter the filter
	 */
	public void addUnitFilter(UnitTypeFilter filter) {
		unitFilters.add(filter);
	}

}
