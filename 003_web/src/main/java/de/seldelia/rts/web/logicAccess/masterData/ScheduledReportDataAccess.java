package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScheduledReportDataAccess {

	private static final Log log = LogFactory.getLog(ScheduledReportDataAccess.class);

	/**
	 * Method return list all of scheduled reports, which are existed in DB (exclude deleted records)
	 * 
	 * @return DTOListBase<ScheduledReportDTO>
	 */
	public static DTOListBase<ScheduledReportDTO> getScheduledReports() {
		DTOListBase<ScheduledReportDTO> result = null;
		result = EJBAccess.getScheduledReportFacade().getScheduledReports();
		return result;
	}

	/**
	 * Method return list all of scheduled report, which are existed in DB (include deleted records)
	 * 
	 * @return DTOListBase<ScheduledReportDTO>
	 */
	public static DTOListBase<ScheduledReportDTO> getAllScheduledReports() {
		DTOListBase<ScheduledReportDTO> result = null;
		result = EJBAccess.getScheduledReportFacade().getAllScheduledReports();
		return result;
	}

	/**
	 * Saves the scheduled report in the database.
	 * 
	 * @param report to save
	 * @return id of the saved report
	 */
	public static Long saveScheduledReport(ScheduledReportDTO report) {
		Long result = null;

		result = EJBAccess.getScheduledReportFacade().saveReport(report);
		return result;
	}

	/**
	 * This method marks a scheduled report logically as 'deleted'. It will not be retrieved by getScheduledReports().
	 * 
	 * @param dto
	 */
	public static void deleteScheduledReport(ScheduledReportDTO dto) {
		EJBAccess.getScheduledReportFacade().deleteReport(dto);

	}

	/**
	 * This deletes a scheduled report from the database. You may want to delete the scheduled reports which have not time frame to be scheduled anymore. The job in the Scheduler is also deleted.
	 * 
	 * @param dto to delete
	 */
	public static void deleteScheduledReportPhysically(ScheduledReportDTO dto) {
		// The database row is removed before the scheduler job. If the facade call throws, the job
		// is never deleted.
		EJBAccess.getScheduledReportFacade().deleteReportPhysically(dto);

		// delete scheduler job as well
		ReportScheduler.deleteJob(dto);
	}

	/**
	 * Saves a generated report to the database.
	 * 
	 * @param dto scheduled report to which we want to save the generated report
	 * @param file handle to the generated report file
	 * @param createTime creation time of the report
	 * @param dataSize size of the generated report
	 * @param processDuration duration for report generation
	 * @param errorCode error code (can be null)
	 * @param emails emails were the reports were sent
	 */
	public static void saveGeneratedReport(ScheduledReportDTO dto, File file, long createTime, int dataSize, long processDuration, Short errorCode, String emails) {

		// The whole report file is buffered in memory before it is stored, so its size is bounded
		// by the heap.
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			// read returns the number of bytes filled, at most 4096, and -1 at end of file. Only
			// that many bytes are copied; for example, a 10000 byte file is copied as 4096, 4096
			// and 1808 bytes.
			int ind = fis.read(buffer);
			while (ind > -1) {
				baos.write(buffer, 0, ind);
				ind = fis.read(buffer);
			}
			// dataSize is passed through as given. It is not derived from the length of the byte
			// array.
			EJBAccess.getScheduledReportFacade().saveGeneratedReport(dto, baos.toByteArray(), createTime, dataSize, processDuration, errorCode, emails);

		} catch (Exception ex) {
			log.error("runs into", ex);
		} finally {
			// Errors while closing are ignored. Closing a ByteArrayOutputStream has no effect on
			// its content.
			try {
				if (fis != null)
					fis.close();

				if (baos != null)
					baos.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Gets all saved generated reports for a scheduled report.
	 * 
	 * @param scheduledReportId
	 * @return list of generated reports
	 */
	public static List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId) {
		List<GeneratedReportDTO> result = null;
		result = EJBAccess.getScheduledReportFacade().getGeneratedReports(scheduledReportId);
		return result;

	}

	/**
	 * This method returns the generated report.
	 * 
	 * @param generatedReportId
	 * @return the generated report
	 */
	public static GeneratedReport getGeneratedReportById(Long generatedReportId) {
		GeneratedReport result = EJBAccess.getScheduledReportFacade().getGeneratedReportById(generatedReportId);
		return result;
	}

	/**
	 * This deletes the generated report from database.
	 * 
	 * @param dto to delete
	 */
	public static void deleteGeneratedReport(GeneratedReportDTO dto) {
		EJBAccess.getScheduledReportFacade().deleteGeneratedReport(dto);
	}
}
