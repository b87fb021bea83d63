/*
 * Lets a report edit bean receive the scheduled report to edit.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

public interface IScheduledReports {
	void setReportBaseDTO(ScheduledReportDTO report);
}
