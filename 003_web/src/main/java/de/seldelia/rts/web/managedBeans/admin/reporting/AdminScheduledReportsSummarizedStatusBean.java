package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Management bean for CRUD options for time scheduled jobs of type StatusReport
 * 
 */
public class AdminScheduledReportsSummarizedStatusBean extends DataBean implements IScheduledReports {
	private static final long serialVersionUID = -899668564175413622L;

	private static final Log log = LogFactory.getLog(AdminScheduledReportsSummarizedStatusBean.class);

	private StatusReportDTO statusReportDTO;
	private SelectionBean selectionBean;

	/**
	 * Constructor
	 */
	public AdminScheduledReportsSummarizedStatusBean() {
		super();
		this.selectionBean = new SelectionBean();
	}

	/**
	 * Getter for status model
	 * @return id of the selected status model, -1 for All
	 */
	public Integer getStatusModel() {
		// A null model id is shown as -1, the value of the All option.
		Integer statusModelId = statusReportDTO.getStatusModelId();
		if (statusModelId == null) {
			return -1;
		}
		return statusModelId;
	}

	/**
	 * Setter for statusModelId
	 * @param statusModelId id of the status model to be contained in the report, Integer, -1 for All
	 */
	public void setStatusModel(Integer statusModelId) {
		// The id is stored as given, with no mapping of -1 to null. Any top status and top N are
		// cleared along with it.
		statusReportDTO.setStatusModelId(statusModelId);

		// Reset top status and top N
		statusReportDTO.setTopStateId(null);
		statusReportDTO.setTopN(0);
	}

	/**
	 * Only logs the call, nothing is refreshed
	 */
	public void update() {
		log.debug("update");
	}

	/**
	 * Action of the back button
	 * @return navigation string
	 */
	public String backAction() {
		// Hands the DTO, with any unsaved edits, back to the general scheduled reports bean.
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		bean.setReportBaseDTO(statusReportDTO);
		
		return "adminScheduledReports";
	}

	/**
	 * Action of the save button
	 * @return navigation string
	 */
	public String saveAction() {
		// The design name is the report type itself, with no suffix.
		statusReportDTO.setReportDesign(statusReportDTO.getReportType());
		statusReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		
		// Saving must come before scheduling, so that the scheduler receives the DTO carrying the
		// id returned by the save.
		Long id = ScheduledReportDataAccess.saveScheduledReport(statusReportDTO);
		statusReportDTO.setId(id);
		ReportScheduler.scheduleJob(statusReportDTO);
		return "adminScheduledReportsOverview";
	}

	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		// Each call builds a new DTO from the given one and refills the unit selection from it,
		// replacing earlier edits in this bean.
		statusReportDTO = new StatusReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds(statusReportDTO.getUnitIds());
	}

	/**
	 * @return the statusReportDTO
	 */
	public StatusReportDTO getStatusReportDTO() {
		return statusReportDTO;
	}

	/**
	 * @param statusReportDTO the statusReportDTO to set
	 */
	public void setStatusReportDTO(StatusReportDTO statusReportDTO) {
		this.statusReportDTO = statusReportDTO;
	}

	/**
	 * @return the selectionBean
	 */
	public SelectionBean getSelectionBean() {
		return selectionBean;
	}

	/**
	 * @param selectionBean the selectionBean to set
	 */
	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}

}
