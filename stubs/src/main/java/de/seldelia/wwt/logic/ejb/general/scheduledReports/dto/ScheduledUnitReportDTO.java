/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a scheduled report over a selection of units.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A scheduled report that covers the units chosen for it.
 */
public class ScheduledUnitReportDTO extends ScheduledReportDTO {

	private static final long serialVersionUID = 1L;

	private List<Long> unitIds = new ArrayList<Long>();

	/**
	 * Copies the settings of another report, including its units if it has any.
	 *
	 * @param source the report to copy
	 */
	public ScheduledUnitReportDTO(ScheduledReportDTO source) {
		super(source);
		if (source instanceof ScheduledUnitReportDTO && ((ScheduledUnitReportDTO) source).unitIds != null) {
			this.unitIds = new ArrayList<Long>(((ScheduledUnitReportDTO) source).unitIds);
		}
	}

	/**
	 * @return the ids of the units the report covers, never null
	 */
	public List<Long> getUnitIds() {
		return unitIds;
	}

	public void setUnitIds(List<Long> unitIds) {
		this.unitIds = unitIds != null ? unitIds : new ArrayList<Long>();
	}
}
