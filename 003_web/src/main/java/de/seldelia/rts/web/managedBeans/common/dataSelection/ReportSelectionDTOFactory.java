package de.seldelia.rts.web.managedBeans.common.dataSelection;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.managedBeans.ExtendedSelectionBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.ShiftTimeFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateModelFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;

import org.joda.time.Interval;

/**
 * Static builders turning a SelectionBean's current state into report selection DTOs with their
 * filters.
 */
public class ReportSelectionDTOFactory {
	
	/**
	 * Internal method to set up the filters to provide the possibility to filter or render the result with these filters
	 * @param selectionBean
	 * @param dto
	 */
	private static void addFilters(SelectionBean selectionBean, ReportSelectionDTO dto) {
		// Shift filtering applies only to facts reports that have both selected shifts and an
		// interval.
		if (dto.isFactsReport() && !selectionBean.getSelectedShifts().isEmpty() && selectionBean.getSelectedInterval() != null) {
			dto.addTimeFilter(new ShiftTimeFilter(selectionBean.getSelectedShifts()));
		}
			
			if (selectionBean instanceof ExtendedSelectionBean) {
				ExtendedSelectionBean bean = (ExtendedSelectionBean) selectionBean;
				// Builds state model id to state ids. Explicit states are grouped by their model,
				// then every selected model replaces its entry with all its states. States 4 and 5
				// in model 2 plus model 7 give {2:[4,5], 7:[all of 7]}; selecting model 2 as well
				// widens it to all of 2. Models alone use StateModelFilter instead.
				if (!bean.getSelectedStateIds().isEmpty()) {
					Map<Integer, List<Integer>> stateIds = new HashMap<Integer, List<Integer>>();
					for (Integer sId : bean.getSelectedStateIds()) {
						Integer smId  = StateManager.getStateModelIdForStateId(sId);
						// Get-or-create the id list for this state model.
						List<Integer> ids = stateIds.get(smId) == null ? new ArrayList<Integer>() : stateIds.get(smId);
						ids.add(sId);
						stateIds.put(smId, ids);
					}
					for (Integer smId : bean.getSelectedStateModelIds()) {
						stateIds.put(smId, StateManager.getStateIdsForStateModel(smId));
					}
					StateFilter filter = new StateFilter(stateIds);
					dto.addDataFilter(filter);
				} else if (!bean.getSelectedStateModelIds().isEmpty()) {
					StateModelFilter filter = new StateModelFilter(bean.getSelectedStateModelIds());
					dto.addDataFilter(filter);
				}
			}

	
	}

	/**
	 * Builds an OperatorReportSelectionDTO from a SelectionBean
	 * @param selectionBean
	 * @return OperatorReportSelectionDTO
	 */
	public static OperatorReportSelectionDTO buildOperatorReportSelectionDTO(SelectionBean selectionBean) {
		OperatorReportSelectionDTO dto = new OperatorReportSelectionDTO(selectionBean.getSelectedInterval(), selectionBean.getSelectedOperators(), selectionBean.getSelectedOperatorGroups());
		addFilters(selectionBean, dto);
		return dto;
	}

	/**
	 * Builds an UnitReportSelectionDTO from a SelectionBean
	 * @param selectionBean
	 * @return UnitReportSelectionDTO
	 */
	public static UnitReportSelectionDTO buildUnitReportSelectionDTO(SelectionBean selectionBean, boolean factsReport) {
		// Non-facts reports always get a null interval and no group history, whatever the bean
		// holds.
		UnitReportSelectionDTO dto = new UnitReportSelectionDTO(factsReport?selectionBean.getSelectedInterval():null, selectionBean.getSelectedUnitDTOs(), factsReport?selectionBean.isUseGroupHistory():false);
		addFilters(selectionBean, dto);
		// The unit type filter is skipped when no unit types are selected or when basic is
		// selected.
		if (!selectionBean.getSelectedUnitTypes().isEmpty() && !selectionBean.isBasicSelected()) {
			dto.addUnitFilter(new UnitTypeFilter(selectionBean.getSelectedUnitTypeIds()));
		}
		return dto;
	}

	/**
	 * Builds an UnitReportSelectionDTO from a SelectionBean
	 * Takes an interval instead of the one from the SelectionBean
	 * @param selectionBean
	 * @return UnitReportSelectionDTO
	 */
	public static UnitReportSelectionDTO buildUnitReportSelectionDTO(SelectionBean selectionBean, Interval interval) {
		// Built as non-facts first. Then the given interval is set, any time filter added by
		// addFilters is removed so only that interval restricts time, and group history is taken
		// from the bean.
		UnitReportSelectionDTO dto = buildUnitReportSelectionDTO(selectionBean, false);
		dto.setInterval(interval);
		dto.removeAllTimeFilters();
		dto.setUseGroupHistory(selectionBean.isUseGroupHistory());
		return dto;
	}
		
	
	/**
	 * Builds the unit report url DTO.
	 * @param unitId the id to set
	 * @param beginTime the beginTime to set
	 * @param endTime the endTime to set
	 * @return the unitReportSelectionDTO
	 */
	@Deprecated
	public static UnitReportSelectionDTO buildUnitReportSelectionDTO(Long unitId, Long beginTime, Long endTime, boolean useGroupHistory) {
		Interval interval = null;
		// An interval is created only when both bounds are given. Joda's Interval throws
		// IllegalArgumentException if end precedes begin.
		if(beginTime != null && endTime != null){
			interval = new Interval(beginTime, endTime);
		}
		List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>();
		UnitDTO unitDTO = CommonData.getUnitDTO(unitId);
		if (unitDTO != null) {
			unitDTOs.add(unitDTO);
		}
		try {
			// With no resolvable unit, the all-unit group is used. If that lookup throws
			// FacesException, a default unit DTO from DTOFactory is used instead.
			if(unitDTOs.isEmpty()){
				unitDTOs.add(TreeRootGroups.getAllUnitGroup());
			}
		} catch (FacesException e) {
			unitDTOs.add(DTOFactory.buildUnitDTO());
		}
		UnitReportSelectionDTO dto = new UnitReportSelectionDTO(interval, unitDTOs, useGroupHistory);
		dto.setInterval(interval);
		return dto;
	}
	
	
	/**
	 * Builds the unit report url DTO with several units.
	 * @param unitIds the ids to set
	 * @param beginTime the beginTime to set
	 * @param endTime the endTime to set
	 * @return the unitReportSelectionDTO
	 */
	@Deprecated
	public static UnitReportSelectionDTO buildUnitReportSelectionDTO(List<Long> unitIds, Long beginTime, Long endTime, boolean useGroupHistory) {
		Interval interval = null;
		if(beginTime != null && endTime != null){
			interval = new Interval(beginTime, endTime);
		}
		List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>();
		// unitIds must be non-null. Ids that resolve to no unit are dropped.
		for (Long unitId : unitIds) {
			UnitDTO unitDTO = CommonData.getUnitDTO(unitId);
			if (unitDTO != null) {
				unitDTOs.add(unitDTO);
			}
		}
		try {
			// Same fallback as the single-unit variant: all-unit group, else a default DTO on
			// FacesException.
			if(unitDTOs.isEmpty()){
				unitDTOs.add(TreeRootGroups.getAllUnitGroup());
			}
		} catch (FacesException e) {
			unitDTOs.add(DTOFactory.buildUnitDTO());
		}
		UnitReportSelectionDTO dto = new UnitReportSelectionDTO(interval, unitDTOs, useGroupHistory);
		dto.setInterval(interval);
		return dto;
	}
}
