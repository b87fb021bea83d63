package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import javax.faces.model.ListDataModel;

/**
 * Backing bean for the overview of time scheduled jobs
 * 
 */
public class AdminScheduledReportsOverviewBean extends DataBean implements ILifeCycleAware {
	private static final long serialVersionUID = -865911027593784137L;

	/**
	 * Null until the first update. onPageLoad uses null as the signal to load.
	 */
	private ListDataModel dataModel;
	
	/**
	 * Updates the list of time scheduled jobs
	 */
	public void update() {
		DTOListBase<ScheduledReportDTO> list = ScheduledReportDataAccess.getScheduledReports();
		// If checkData rejects the list, the previous model stays in place.
		if (super.checkData(list)) {
			dataModel = new ListDataModel(list);
		}
	}
	
	/**
	 * Pass selected job back for editing
	 * @return String for navigation
	 */
	public String editReport() {
		// getRowData refers to the row whose button fired the action, because the data table sets
		// the row index before the action runs.
		ScheduledReportDTO dto = (ScheduledReportDTO)dataModel.getRowData();
		
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		bean.setReportBaseDTO(dto);
		
		return "adminScheduledReports";
	}
	
	/**
	 * Delete the selected job
	 * @return String for navigation
	 */
	public String deleteReport() {
		ScheduledReportDTO dto = (ScheduledReportDTO)dataModel.getRowData();
		// The job is removed from storage first, then from the scheduler. The list is then
		// reloaded so the deleted row disappears.
		ScheduledReportDataAccess.deleteScheduledReport(dto);
		ReportScheduler.deleteJob(dto);
		update();
		return "adminScheduledReportsOverview";
	}
	
	/**
	 * Execute the selected Job now
	 * @return String for navigation
	 */
	public String executeReport() {
		ScheduledReportDTO dto = (ScheduledReportDTO)dataModel.getRowData();
		ReportScheduler.executeJobNow(dto);
		return "adminScheduledReportsOverview";
	}
	
	@Override
	public void onPageLoad() {
		// Loads only once per bean instance. Later page loads show the cached list until update
		// runs again.
		if (dataModel == null) {
			update();
		}
	}

	/**
	 * Getter of dataModel
	 * @return dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}
}
