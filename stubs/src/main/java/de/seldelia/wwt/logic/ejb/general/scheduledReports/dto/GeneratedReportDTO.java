/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a report file produced by a scheduled report.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;

import java.io.Serializable;

/**
 * A produced report together with the scheduled report it came from.
 */
public class GeneratedReportDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private GeneratedReport generatedReport;

	private ScheduledReportDTO scheduledReport;

	/**
	 * @param generatedReport the produced report
	 * @param scheduledReport the scheduled report that produced it
	 */
	public GeneratedReportDTO(GeneratedReport generatedReport, ScheduledReportDTO scheduledReport) {
		this.generatedReport = generatedReport;
		this.scheduledReport = scheduledReport;
	}

	public GeneratedReport getGeneratedReport() {
		return generatedReport;
	}

	public ScheduledReportDTO getScheduledReport() {
		return scheduledReport;
	}
}
