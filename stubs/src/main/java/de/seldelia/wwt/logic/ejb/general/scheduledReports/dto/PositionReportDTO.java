/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the scheduled position report.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

/**
 * A scheduled position report over the chosen units; its design name carries the grouping (e.g. {@code GroupedByArea}).
 */
public class PositionReportDTO extends ScheduledUnitReportDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Copies the settings of another report, including its units if it has any.
	 *
	 * @param source the report to copy
	 */
	public PositionReportDTO(ScheduledReportDTO source) {
		super(source);
	}
}
