/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a list of DTOs with the selection it was read for.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.Date;

/**
 * A list of DTOs as returned by the facades. It remembers the selection it was read for (and so the begin
 * and end of the reported interval), when it was created, and whether the server cut it off at its row
 * limit.
 *
 * @param <T> the element type
 */
public class DTOListBase<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private ReportSelectionDTO reportSelectionDTO;

	private Long beginDate;

	private Long endDate;

	private Date created = new Date();

	/** The row limit the data exceeded, 0 if all data is contained. */
	private int maxRowsLimit;

	/**
	 * Creates a list that belongs to no selection.
	 */
	public DTOListBase() {
	}

	/**
	 * Creates a list for the given selection; begin and end date are taken from its interval.
	 *
	 * @param reportSelectionDTO the selection, may be null
	 */
	public DTOListBase(ReportSelectionDTO reportSelectionDTO) {
		this.reportSelectionDTO = reportSelectionDTO;
		if (reportSelectionDTO != null) {
			this.beginDate = reportSelectionDTO.getBeginTime();
			this.endDate = reportSelectionDTO.getEndTime();
		}
	}

	public ReportSelectionDTO getReportSelectionDTO() {
		return reportSelectionDTO;
	}

	/**
	 * @return the begin of the reported interval in milliseconds, null without interval
	 */
	public Long getBeginDate() {
		return beginDate;
	}

	/**
	 * @return the end of the reported interval in milliseconds, null without interval
	 */
	public Long getEndDate() {
		return endDate;
	}

	/**
	 * @return when the list was created
	 */
	public Date getCreated() {
		return created;
	}

	/**
	 * @return the row limit the data exceeded (the list is then incomplete), 0 if all data is contained
	 */
	public int getMaxRowsLimit() {
		return maxRowsLimit;
	}

}
