/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled fuel (refuelling) report.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled fuel report over the chosen units.
 */
public class FuelReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Copies the settings of another report, including its units if it has any.
	 *
	 * @param source the report to copy
	 */
	public FuelReportDTO(ScheduledReportDTO source) {
		super(source);
	}
}
