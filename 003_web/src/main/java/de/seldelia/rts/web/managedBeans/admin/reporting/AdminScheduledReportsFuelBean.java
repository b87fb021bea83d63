/*
 * Second step for one report type. It wraps the common settings from
 * AdminScheduledReportsBean.saveAction in a FuelReportDTO, lets the user pick units through a
 * SelectionBean, then saves and schedules the report. setReportBaseDTO must run before saveAction
 * or backAction, since both use the DTO it creates.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.FuelReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@ManagedBean(name = "adminScheduledReportsFuel")
@RequestScoped
public class AdminScheduledReportsFuelBean extends DataBean
										implements IScheduledReports {

	private static final Log log = LogFactory.getLog(AdminScheduledReportsFuelBean.class);
				
	private FuelReportDTO fuelReportDTO;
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
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean)
												RtsUtil.getManagedBean("adminScheduledReports");
		// The extended DTO is passed back so the settings stay when the user returns; the
		// receiving setReportBaseDTO derives its page-format and edit flags from it.
		bean.setReportBaseDTO(fuelReportDTO);
		return "adminScheduledReports";
	}
	
	public String saveAction() {
		log.info("Saving fuelReportDTO");
		// The design is taken from the report type, and the unit ids come from the selector.
		fuelReportDTO.setReportDesign(fuelReportDTO.getReportType());
		fuelReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		log.info("fuelReportDTO with paramters: " + fuelReportDTO.toString());
		// The id returned by the save is set on the DTO before scheduling, so the scheduled job
		// carries the stored report's id.
		Long id = ScheduledReportDataAccess.
					saveScheduledReport(fuelReportDTO);		
		log.info("Obtained id: " + id);
		fuelReportDTO.setId(id);
		// Schedule the job
		ReportScheduler.scheduleJob(fuelReportDTO);
		return "adminScheduledReportsOverview"; 
	}
	
	/**
	 * Method that is called from AdminScheduledReportsBean
	 * gets the baseDTO and sets the specific extended DTO for this report
	 */
	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		fuelReportDTO = new FuelReportDTO(reportBaseDTO);
		// The selector starts with the unit ids already in the new DTO, so units chosen earlier
		// stay selected.
		selectionBean.setSelectedUnitIds( fuelReportDTO.getUnitIds() );
	}

	public SelectionBean getSelectionBean() {
		return selectionBean;
	}

	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}
	
}
