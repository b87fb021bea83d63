/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the state peaks of a selection per interval.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

/**
 * The state peaks of a selection, one {@link StatusPeaksDTOMap} per interval, with the number of units
 * evaluated.
 */
public class StatusPeaksDTOList extends DTOListBase<StatusPeaksDTOMap> {

	private static final long serialVersionUID = 1L;

	private double countOfUnits;

	/**
	 * @param reportSelectionDTO the selection the peaks are read for, may be null
	 * @param countOfUnits the number of units evaluated
	 */
	public StatusPeaksDTOList(ReportSelectionDTO reportSelectionDTO, double countOfUnits) {
		super(reportSelectionDTO);
		this.countOfUnits = countOfUnits;
	}

	/**
	 * @return the number of units evaluated, the most that can be in a state at once
	 */
	public double getCountOfUnits() {
		return countOfUnits;
	}

	/**
	 * @return the name of the selection (the selected units or operators), null without selection
	 */
	public String getName() {
		ReportSelectionDTO selection = getReportSelectionDTO();
		if (selection instanceof UnitReportSelectionDTO) {
			return ((UnitReportSelectionDTO) selection).getName();
		}
		if (selection instanceof OperatorReportSelectionDTO) {
			return ((OperatorReportSelectionDTO) selection).getName();
		}
		return null;
	}
}
