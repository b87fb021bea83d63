/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.scheduledReports, not part of this project): the scheduled report facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ScheduledReportFacadeLocal} in the RTS server stand-in.
 */
public class ScheduledReportFacadeBean implements ScheduledReportFacadeLocal {

	@Override
	public void deleteGeneratedReport(GeneratedReportDTO generatedReport) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.deleteGeneratedReport");
	}

	@Override
	public void deleteReport(ScheduledReportDTO report) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.deleteReport");
	}

	@Override
	public void deleteReportPhysically(ScheduledReportDTO report) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.deleteReportPhysically");
	}

	@Override
	public DTOListBase<ScheduledReportDTO> getAllScheduledReports() {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.getAllScheduledReports");
	}

	@Override
	public GeneratedReport getGeneratedReportById(Long generatedReportId) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.getGeneratedReportById");
	}

	@Override
	public List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.getGeneratedReports");
	}

	@Override
	public DTOListBase<ScheduledReportDTO> getScheduledReports() {
		DTOListBase<ScheduledReportDTO> reports = new DTOListBase<ScheduledReportDTO>();
		reports.addAll(Store.all(ScheduledReportDTO.class));
		return reports;
	}

	@Override
	public void saveGeneratedReport(ScheduledReportDTO report, byte[] content, long createTime, int dataSize, long processDuration, Short errorCode, String emails) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.saveGeneratedReport");
	}

	@Override
	public Long saveReport(ScheduledReportDTO report) {
		throw new UnsupportedOperationException("ScheduledReportFacadeLocal.saveReport");
	}
}
