/*
 * Second step for one report type. It wraps the common settings in a StatusReportDTO, lets the
 * user pick units through a SelectionBean, then saves and schedules the report. setReportBaseDTO
 * must run before saveAction or backAction, since both use the DTO it creates.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledUnitReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminScheduledReportsKPIBean extends DataBean
										implements IScheduledReports {

	private static final long serialVersionUID = -899668564175413622L;
	private static final Log log = LogFactory.getLog(AdminScheduledReportsKPIBean.class);
		
	private ScheduledUnitReportDTO scheduledUnitReportDTO;
	private SelectionBean selectionBean = new SelectionBean();
	
	/**
	 * Logs an update request
	 */
	public void update() {
		log.debug("update");
	}	
	
	/**
	 * Method that goes back to the AdminScheduledReportsBean
	 */
	public String backAction() {
		AdminScheduledReportsBean bean = 
			(AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		
		// The extended DTO is passed back so the chosen units are kept when the user returns to
		// the common settings.
		bean.setReportBaseDTO(scheduledUnitReportDTO);
		return "adminScheduledReports";
	}
	
	public String saveAction() {
		// Preparing superclass-specific data for persistence
		scheduledUnitReportDTO.setReportDesign(scheduledUnitReportDTO.getReportType());
		// The unit ids come from the selector, replacing whatever the DTO held before.
		scheduledUnitReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
					
		// The returned id is set before scheduling, so the job carries the stored report's id.
		Long id = ScheduledReportDataAccess.
					saveScheduledReport(scheduledUnitReportDTO);		
		scheduledUnitReportDTO.setId(id);
		// Schedule the job
		ReportScheduler.scheduleJob(scheduledUnitReportDTO);
		return "adminScheduledReportsOverview"; 
	}
	
	/**
	 * Method that is called from AdminScheduledReportsBean
	 * gets the baseDTO and sets the specific extended DTO for this report
	 */
	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		// The field's type is ScheduledUnitReportDTO but the object built here is a
		// StatusReportDTO, and the selector starts with its unit ids.
		scheduledUnitReportDTO = new StatusReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds( scheduledUnitReportDTO.getUnitIds() );
	}

	public SelectionBean getSelectionBean() {
		return selectionBean;
	}

	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}
	

}
