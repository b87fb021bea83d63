/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledReports, not part of this project): the scheduled report facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageFacadeBean;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link ScheduledReportFacadeLocal} in the RTS server stand-in. The definitions are stored
 * as they are saved (a status report as a {@code StatusReportDTO}); deleting one marks it deleted, so that its
 * generated reports stay listed. The file of a generated report is kept by the file storage facade (module
 * {@link ModuleType#SCHEDULED_REPORTS}), and the generated reports are listed from the files stored there. Objects
 * handed out are copies.
 */
public class ScheduledReportFacadeBean implements ScheduledReportFacadeLocal {

	private static final Log log = LogFactory.getLog(ScheduledReportFacadeBean.class);

	/** the file storage the report files are kept in */
	private final FileStorageFacadeBean fileStorage = new FileStorageFacadeBean();

	/**
	 * Removes the generated report and its file; an unknown one changes nothing.
	 */
	@Override
	public void deleteGeneratedReport(GeneratedReportDTO generatedReport) {
		synchronized (Store.class) {
			GeneratedReport stored = storedGenerated(generatedReport.getGeneratedReport().getId());
			if (stored != null) {
				Store.remove(stored);
				fileStorage.deleteFile(stored.getFileId());
				log.info("removed generated report " + stored.getId());
			}
		}
	}

	/**
	 * Marks the report deleted: it is no longer listed among the scheduled reports, its generated reports stay.
	 */
	@Override
	public void deleteReport(ScheduledReportDTO report) {
		synchronized (Store.class) {
			ScheduledReportDTO stored = stored(report.getId());
			if (stored != null) {
				stored.setDeleted(true);
				Store.audit("DELETE", stored);
				log.info("deleted scheduled report " + stored.getId() + " " + stored.getReportName());
			}
		}
	}

	/**
	 * Removes the report together with its generated reports and their files.
	 */
	@Override
	public void deleteReportPhysically(ScheduledReportDTO report) {
		synchronized (Store.class) {
			ScheduledReportDTO stored = stored(report.getId());
			if (stored != null) {
				Store.remove(stored);
			}
			for (GeneratedReport generated : Store.all(GeneratedReport.class)) {
				if (report.getId() != null && report.getId().equals(generated.getScheduledReportId())) {
					Store.remove(generated);
					fileStorage.deleteFile(generated.getFileId());
				}
			}
			log.info("removed scheduled report " + report.getId());
		}
	}

	/**
	 * @return copies of all stored reports, the deleted ones included
	 */
	@Override
	public DTOListBase<ScheduledReportDTO> getAllScheduledReports() {
		DTOListBase<ScheduledReportDTO> reports = new DTOListBase<ScheduledReportDTO>();
		reports.addAll(Store.detachAll(Store.all(ScheduledReportDTO.class)));
		return reports;
	}

	/**
	 * @return a copy of the generated report with the content of its file, null if there is none
	 */
	@Override
	public GeneratedReport getGeneratedReportById(Long generatedReportId) {
		synchronized (Store.class) {
			GeneratedReport stored = generatedReportId == null ? null : storedGenerated(generatedReportId.longValue());
			if (stored == null) {
				return null;
			}
			GeneratedReport copy = Store.detach(stored);
			copy.setReport(fileStorage.getFileContent(stored.getFileId()));
			return copy;
		}
	}

	/**
	 * Lists the generated reports whose files the file storage keeps, newest first, each with (a copy of) the
	 * scheduled report it came from; without their content.
	 * 
	 * @param scheduledReportId
	 *            the scheduled report, null for those of all
	 */
	@Override
	public List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId) {
		synchronized (Store.class) {
			List<GeneratedReportDTO> result = new ArrayList<GeneratedReportDTO>();
			for (FileStorage file : fileStorage.getFiles(ModuleType.SCHEDULED_REPORTS.getValue())) {
				GeneratedReport generated = storedGeneratedByFile(file.getId());
				if (generated == null || (scheduledReportId != null
						&& !scheduledReportId.equals(generated.getScheduledReportId()))) {
					continue;
				}
				ScheduledReportDTO scheduled = stored(generated.getScheduledReportId());
				if (scheduled == null) {
					continue;
				}
				GeneratedReportDTO dto = new GeneratedReportDTO(Store.detach(generated), Store.detach(scheduled));
				int i = 0;
				while (i < result.size()
						&& result.get(i).getGeneratedReport().getCreateTime() >= generated.getCreateTime()) {
					i++;
				}
				result.add(i, dto);
			}
			return result;
		}
	}

	/**
	 * @return copies of the reports not deleted, in the order they were stored
	 */
	@Override
	public DTOListBase<ScheduledReportDTO> getScheduledReports() {
		List<ScheduledReportDTO> reports = new ArrayList<ScheduledReportDTO>();
		for (ScheduledReportDTO report : Store.all(ScheduledReportDTO.class)) {
			if (!report.isDeleted()) {
				reports.add(report);
			}
		}
		DTOListBase<ScheduledReportDTO> result = new DTOListBase<ScheduledReportDTO>();
		result.addAll(Store.detachAll(reports));
		return result;
	}

	/**
	 * Stores the content as a file of the file storage (named after the report, a zip file) and the generated
	 * report under the next free id; the stored scheduled report gets the create time as its last execution time.
	 * 
	 * @throws EJBException
	 *             if the scheduled report is not stored
	 */
	@Override
	public void saveGeneratedReport(ScheduledReportDTO report, byte[] content, long createTime, int dataSize, long processDuration, Short errorCode, String emails) {
		synchronized (Store.class) {
			ScheduledReportDTO scheduled = stored(report.getId());
			if (scheduled == null) {
				throw new EJBException("no scheduled report " + report.getId());
			}
			FileStorage file = new FileStorage();
			file.setName(scheduled.getReportName());
			file.setDescription(scheduled.getReportType());
			file.setFilename(scheduled.getReportName() + ".zip");
			file.setContentType("application/zip");
			file.setModuleId(ModuleType.SCHEDULED_REPORTS.getValue());
			fileStorage.createFile(file, new ByteArrayInputStream(content == null ? new byte[0] : content));
			int fileId = 0;
			for (FileStorage stored : Store.all(FileStorage.class)) {
				fileId = Math.max(fileId, stored.getId());
			}
			GeneratedReport generated = new GeneratedReport();
			long id = 1;
			for (GeneratedReport stored : Store.all(GeneratedReport.class)) {
				id = Math.max(id, stored.getId() + 1);
			}
			generated.setId(id);
			generated.setFileId(fileId);
			generated.setScheduledReportId(scheduled.getId());
			generated.setCreateTime(createTime);
			generated.setDataSize(dataSize);
			generated.setProcessDuration(processDuration);
			generated.setErrorCode(errorCode);
			generated.setEmails(emails);
			Store.add(generated);
			scheduled.setExecutionTime(Long.valueOf(createTime));
			log.info("stored generated report " + id + " of " + scheduled.getReportName() + " (file " + fileId + ")");
		}
	}

	/**
	 * Stores a new report under the next free id, or replaces the stored one with the same id.
	 * 
	 * @return the id of the stored report
	 */
	@Override
	public Long saveReport(ScheduledReportDTO report) {
		synchronized (Store.class) {
			ScheduledReportDTO copy = Store.detach(report);
			ScheduledReportDTO stored = stored(report.getId());
			if (stored != null) {
				Store.replace(stored, copy);
			} else {
				long id = 1;
				for (ScheduledReportDTO other : Store.all(ScheduledReportDTO.class)) {
					id = Math.max(id, other.getId() == null ? 0 : other.getId().longValue() + 1);
				}
				copy.setId(Long.valueOf(id));
				Store.add(copy);
			}
			log.info("saved scheduled report " + copy.getId() + " " + copy.getReportName());
			return copy.getId();
		}
	}

	/**
	 * @return the stored report with the id, null if there is none
	 */
	private static ScheduledReportDTO stored(Long id) {
		if (id == null) {
			return null;
		}
		for (ScheduledReportDTO report : Store.all(ScheduledReportDTO.class)) {
			if (id.equals(report.getId())) {
				return report;
			}
		}
		return null;
	}

	/**
	 * @return the stored generated report with the id, null if there is none
	 */
	private static GeneratedReport storedGenerated(long id) {
		for (GeneratedReport report : Store.all(GeneratedReport.class)) {
			if (report.getId() == id) {
				return report;
			}
		}
		return null;
	}

	/**
	 * @return the stored generated report kept in the file, null if there is none
	 */
	private static GeneratedReport storedGeneratedByFile(int fileId) {
		for (GeneratedReport report : Store.all(GeneratedReport.class)) {
			if (report.getFileId() == fileId) {
				return report;
			}
		}
		return null;
	}
}
