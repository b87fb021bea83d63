/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the status peaks of a report.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.io.Serializable;

/**
 * The status peaks of a selection: per interval the peak of each state, and the peaks of the peak model's
 * states stacked.
 */
public class PeakDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private StatusPeaksDTOList statusPeaks;

	private StatusPeaksDTOList stackedPeaks;

	public StatusPeaksDTOList getStatusPeaks() {
		return statusPeaks;
	}

	public StatusPeaksDTOList getStackedPeaks() {
		return stackedPeaks;
	}

	public void setStatusPeaks(StatusPeaksDTOList statusPeaks) {
		this.statusPeaks = statusPeaks;
	}

	public void setStackedPeaks(StatusPeaksDTOList stackedPeaks) {
		this.stackedPeaks = stackedPeaks;
	}

}
