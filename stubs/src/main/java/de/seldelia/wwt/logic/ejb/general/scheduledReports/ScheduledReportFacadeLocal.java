/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledReports, not part of this project): the local interface of the scheduled report facade.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the scheduled report facade: the scheduled reports and the reports generated from
 * them.
 */
@Local
public interface ScheduledReportFacadeLocal {

	/**
	 * Removes the generated report.
	 */
	void deleteGeneratedReport(GeneratedReportDTO generatedReport);

	/**
	 * Marks the scheduled report as deleted.
	 */
	void deleteReport(ScheduledReportDTO report);

	/**
	 * Removes the scheduled report with its generated reports.
	 */
	void deleteReportPhysically(ScheduledReportDTO report);

	/**
	 * Returns all scheduled reports, of all users.
	 */
	DTOListBase<ScheduledReportDTO> getAllScheduledReports();

	/**
	 * Returns the generated report with the given id, with its content.
	 */
	GeneratedReport getGeneratedReportById(Long generatedReportId);

	/**
	 * Returns the reports generated from the scheduled report.
	 */
	List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId);

	/**
	 * Returns the scheduled reports of the logged-in user.
	 */
	DTOListBase<ScheduledReportDTO> getScheduledReports();

	/**
	 * Stores a report generated from the scheduled report: its zipped content, creation time, data size, duration,
	 * error code and the e-mail addresses it was sent to.
	 */
	void saveGeneratedReport(ScheduledReportDTO report, byte[] content, long createTime, int dataSize, long processDuration, Short errorCode, String emails);

	/**
	 * Stores the new or changed scheduled report and returns its id.
	 */
	Long saveReport(ScheduledReportDTO report);

}
