/*
 * Second step for one report type. It wraps the common settings in a PeakModelReportDTO, lets the
 * user pick units and a state model, then saves and schedules the report. setReportBaseDTO must
 * run first, because every accessor and action here uses the DTO it creates.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PeakModelReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminScheduledReportsFuelTestBean extends DataBean
										implements IScheduledReports {

	private static final Log log = LogFactory.getLog(AdminScheduledReportsFuelTestBean.class);
		
	private PeakModelReportDTO peakModelReportDTO;
	private SelectionBean selectionBean = new SelectionBean();
	
	/**
	 * The view gets 0 when no state model is set, and setStateModelId maps 0 back to null, so 0
	 * stands for no choice on both sides.
	 */
	public Integer getStateModelId() {
		Integer stateModelId = peakModelReportDTO.getStateModelId();
		
		if (stateModelId == null) {
			return 0;
		}
		return stateModelId;
	}
	
	public void setStateModelId(Integer stateModelId) {
		// Example: 0 from the form is stored as null, while 3 is stored as 3.
		if (stateModelId == 0) {
			stateModelId = null;
		}
		peakModelReportDTO.setStateModelId(stateModelId);
	}	
	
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
		// The extended DTO is passed back so the chosen values are kept when the user returns to
		// the common settings.
		bean.setReportBaseDTO(peakModelReportDTO);
		return "adminScheduledReports";
	}
	
	public String saveAction() {
		
		// The design is copied from the report type, and the unit ids come from the selector,
		// before saving.
		peakModelReportDTO.setReportDesign(peakModelReportDTO.getReportType());
		peakModelReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
					
		// The returned id is set before scheduling, so the job carries the stored report's id.
		Long id = ScheduledReportDataAccess.
						saveScheduledReport(peakModelReportDTO);
		peakModelReportDTO.setId(id);
		// Schedule the job
		ReportScheduler.scheduleJob(peakModelReportDTO);
		return "adminScheduledReportsOverview"; 
	}
	
	/**
	 * Method that is called from AdminScheduledReportsBean
	 * gets the baseDTO and sets the specific extended DTO for this report
	 */
	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		peakModelReportDTO = new PeakModelReportDTO(reportBaseDTO);
		// The selector starts with the unit ids already in the new DTO.
		selectionBean.setSelectedUnitIds( peakModelReportDTO.getUnitIds() );
	}

	public SelectionBean getSelectionBean() {
		return selectionBean;
	}

	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}
	
}
