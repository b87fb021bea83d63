/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): state durations per period of a selection.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

/**
 * The state durations per period of a selection.
 */
public class SummarizedDTOList extends DTOListBase<SummarizedDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * @param reportSelectionDTO the selection the durations are read for, may be null
	 */
	public SummarizedDTOList(ReportSelectionDTO reportSelectionDTO) {
		super(reportSelectionDTO);
	}
}
