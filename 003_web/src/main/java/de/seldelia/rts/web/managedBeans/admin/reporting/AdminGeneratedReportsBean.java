package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.joda.time.DateTime;

/**
 * Bean that handles the display of generated reports
 */
public class AdminGeneratedReportsBean extends DataBean implements 
																Updateable, 
																ILifeCycleAware {
	
	ListDataModel dataModel;
	
	/**
	 * Method that is called when the page is loaded
	 */
	@Override
	public void onPageLoad() {
		// Loads the list only on the first page load. Later loads keep the current model,
		// including after returning from the detail page.
		if (dataModel == null) {
			initialize();
		}
	}

	/**
	 * Method that is called when the page is initialized
	 */
	@Override
	public void initialize() {
		update();
	}
	
	/**
	 * Method that updates the bean
	 */
	private void update() {
		List<GeneratedReportDTO> list = 
			ScheduledReportDataAccess.getGeneratedReports(null);
			
		// If checkData rejects the list, the previous model is kept, so dataModel can stay null.
		if (checkData(list)){
			dataModel = new ListDataModel(list);
		}
	}
	
	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	/**
	 * Method to handle the deletion of generated reports
	 */
	public String deleteReportAction() {
		// getRowData gives the row whose action was clicked, because the data table sets the row
		// index before the action runs.
		GeneratedReportDTO dto = (GeneratedReportDTO) dataModel.getRowData();
		ScheduledReportDataAccess.deleteGeneratedReport(dto);
		// Reloads from the data access layer so the deleted row leaves the table.
		update();
		return null;
	}
	
	/**
	 * Method that is called when the download of a report is initiated by an admin
	 */
	public String downloadReportAction() {
		GeneratedReportDTO dto = (GeneratedReportDTO) dataModel.getRowData();
		
		long id = dto.getGeneratedReport().getId();
		// The listed DTO supplies only id, name and time. The report bytes are fetched separately
		// by id.
		byte[] reportByteArr = 
			ScheduledReportDataAccess.getGeneratedReportById(id).getReport();
		
		// Name is report name, then a timestamp from the creation time, then ".zip".
		String fileName = dto.getScheduledReport().getReportName() +
						  BirtUtil.createTimestampForFilename(new DateTime(dto.getGeneratedReport().getCreateTime())) +
						  ".zip";
		
		DownloadUtil.fileDownload(fileName, "application/x-zip", reportByteArr);
		return null;
	}
	
	/**
	 * Method to display the details of a selected generated report
	 */
	public String showDetails() {
		// get actual row in DataTable
		GeneratedReportDTO dto = (GeneratedReportDTO) dataModel.getRowData();
		if (dto != null) {
			// set generatedReport to AdminGeneratedReportsDetailBean
			AdminGeneratedReportsDetailBean bean = 
				(AdminGeneratedReportsDetailBean) RtsUtil.getManagedBean("adminGeneratedReportsDetail");
			bean.setGeneratedReportDTO(dto);
		}
		// Navigates even when no row is selected. The detail bean then keeps the DTO it had
		// before.
		return "adminGeneratedReportsDetail";
	}
}
