/*
 * Collects the input for recovering one scheduled report: the report handed in through
 * setReportBaseDTO, an optional start date and an e-mail flag. startRecover passes these to
 * ReportProcessor.recoverReports and keeps the returned generated reports for the page to show.
 * The report is whatever setReportBaseDTO set last, or null if it was never called.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.birt.processing.ReportProcessor;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import java.util.ArrayList;
import java.util.Date;

public class SaScheduledReportsRecoverEnterBean extends DataBean implements ILifeCycleAware{

	Date recoverStartDate;
	ScheduledReportDTO report;
	
	boolean sendEmail;
	
	ArrayList<GeneratedReport> generatedReports;
	
	/**
	 * Does the recover action and returns null for the current page again.
	 * @return
	 */
	public String startRecover(){
		
		// A chosen date is passed as its millisecond timestamp from getTime(). With no date the
		// start time is 0L.
		if (recoverStartDate != null){
			// recover date selected
			generatedReports = ReportProcessor.recoverReports(report, recoverStartDate.getTime(), isSendEmail());
			
		} else {
			// no date selected
			generatedReports = ReportProcessor.recoverReports(report, 0L, isSendEmail());
		}
		// Returning null keeps JSF on the current page, so it can render the freshly filled
		// generatedReports.
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoad() {

	}
	
	public Date getRecoverStartDate() {
		return recoverStartDate;
	}
	public void setRecoverStartDate(Date recoverStartDate) {
		this.recoverStartDate = recoverStartDate;
	}
	
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		this.report = reportBaseDTO;
	}

	public ScheduledReportDTO getReport() {
		return report;
	}

	public ArrayList<GeneratedReport> getGeneratedReports() {
		return generatedReports;
	}

	/**
	 * @return the sendEmail
	 */
	public boolean isSendEmail() {
		return sendEmail;
	}

	/**
	 * @param sendEmail the sendEmail to set
	 */
	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

}
