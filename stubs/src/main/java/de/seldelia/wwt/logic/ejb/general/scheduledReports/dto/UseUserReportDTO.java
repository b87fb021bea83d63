/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled operator (use-user) report.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled report of operator sessions over the chosen units; its design name carries the grouping and the parameter {@code driverGroup} the operator group.
 */
public class UseUserReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Copies the settings of another report, including its units if it has any.
	 *
	 * @param source the report to copy
	 */
	public UseUserReportDTO(ScheduledReportDTO source) {
		super(source);
	}
}
