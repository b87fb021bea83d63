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

/**
 * Management bean for CRUD options for time scheduled jobs of type PeakModelReport
 * 
 */
@SuppressWarnings("serial")
public class AdminScheduledReportsPeakModelBean extends DataBean implements IScheduledReports {

	private static final Log log = LogFactory.getLog(AdminScheduledReportsPeakModelBean.class);

	private PeakModelReportDTO peakModelReportDTO;
	private SelectionBean selectionBean;

	/**
	 * Constructor
	 */
	public AdminScheduledReportsPeakModelBean() {
		super();
		this.selectionBean = new SelectionBean();
	}

	/**
	 * Getter for id of the selected model.
	 * @return id of the status model, 0 for None.
	 */
	public Integer getStateModelId() {
		// A null id in the DTO is shown as 0, the value of the None option.
		Integer stateModelId = peakModelReportDTO.getStateModelId();
		if (stateModelId == null) {
			return 0;
		}
		return stateModelId;
	}

	/**
	 * Setter for state model id. 0 for None
	 * @param stateModelId id of the state model to be contained in the report, Integer, 0 for None
	 */
	public void setStateModelId(Integer stateModelId) {
		// 0 (None) is stored as null, the inverse of the getter.
		if (stateModelId == 0) {
			stateModelId = null;
		}
		peakModelReportDTO.setStateModelId(stateModelId);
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
		bean.setReportBaseDTO(peakModelReportDTO);
		
		return "adminScheduledReports";
	}

	/**
	 * Action of the save button
	 * @return navigation string
	 */
	public String saveAction() {
		// For this report type the design name is the report type itself, with no suffix.
		peakModelReportDTO.setReportDesign(peakModelReportDTO.getReportType());
		peakModelReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		
		// Saving must come before scheduling, so that the scheduler receives the DTO carrying the
		// id returned by the save.
		Long id = ScheduledReportDataAccess.saveScheduledReport(peakModelReportDTO);
		peakModelReportDTO.setId(id);
		ReportScheduler.scheduleJob(peakModelReportDTO);
		return "adminScheduledReportsOverview";
	}

	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		// Each call builds a new DTO from the given one and refills the unit selection from it,
		// replacing earlier edits in this bean.
		peakModelReportDTO = new PeakModelReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds(peakModelReportDTO.getUnitIds());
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
