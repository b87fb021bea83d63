/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): builds empty DTO lists.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

/**
 * Builds empty DTO lists for a selection.
 */
public final class DTOListFactory {

	private DTOListFactory() {
	}

	/**
	 * @param reportSelectionDTO the selection, may be null
	 * @param <T> the element type
	 * @return an empty list for the selection
	 */
	public static <T> DTOListBase<T> buildDTOListBase(ReportSelectionDTO reportSelectionDTO) {
		return new DTOListBase<T>(reportSelectionDTO);
	}

	/**
	 * @param reportSelectionDTO the selection, may be null
	 * @param <T> the element type
	 * @return an empty report list for the selection
	 */
	public static <T> ReportDTOListBase<T> buildReportDTOListBase(ReportSelectionDTO reportSelectionDTO) {
		return new ReportDTOListBase<T>(reportSelectionDTO);
	}

	/**
	 * Builds an empty list of unit data. The list is returned as raw type, so that callers can assign it to,
	 * or cast it to, a list of the element type they fill in.
	 *
	 * @param reportSelectionDTO the selection, may be null
	 * @return an empty list of unit data for the selection
	 */
	@SuppressWarnings("rawtypes")
	public static UnitContainerListBase buildUnitContainerListBase(ReportSelectionDTO reportSelectionDTO) {
		return new UnitContainerListBase<Object>(reportSelectionDTO);
	}

	/**
	 * @param reportSelectionDTO the selection, may be null
	 * @param stateModelId the state model of the states, null if they belong to several
	 * @return an empty state list for the selection
	 */
	public static StateDTOList buildStateDTOList(ReportSelectionDTO reportSelectionDTO, Integer stateModelId) {
		return new StateDTOList(reportSelectionDTO, stateModelId);
	}
}
