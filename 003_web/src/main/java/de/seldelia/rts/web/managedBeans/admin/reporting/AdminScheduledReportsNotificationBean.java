package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.NotificationReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Management bean for CRUD options for time scheduled jobs of type Notification Report
 * 
 */
@SuppressWarnings("serial")
public class AdminScheduledReportsNotificationBean extends DataBean implements IScheduledReports {
	private static final Log log = LogFactory.getLog(AdminScheduledReportsNotificationBean.class);

	private NotificationReportDTO notificationReportDTO;
	
	private SelectionBean selectionBean;

	/**
	 * Constructor
	 */
	public AdminScheduledReportsNotificationBean() {
		super();
		this.selectionBean = new SelectionBean();
	}
	
	/**
	 * Getter for id of the selected message type.
	 * @return id of the message type, 0l for All.
	 */
	public Long getMessageId() {
		// A null message id in the DTO means no restriction. It is shown as 0, the value of the
		// All option.
		Long messageId = notificationReportDTO.getMessageId();
		if (messageId == null) {
			return 0l;
		}
		return messageId;
	}

	/**
	 * Setter for message type id. 0l for All
	 * @param messageId id of the message type to be contained in the report, Long, 0l for All
	 */
	public void setMessageId(Long messageId) {
		// 0 from the page is stored as null, the inverse of the getter: 0 in, null stored, 0 read
		// back.
		if (messageId.longValue() == 0l) {
			messageId = null;
		}
		notificationReportDTO.setMessageId(messageId);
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
		bean.setReportBaseDTO(notificationReportDTO);
		
		return "adminScheduledReports";
	}

	/**
	 * Action of the save button
	 * @return navigation string
	 */
	public String saveAction() {
		// For this report type the design name is the report type itself, with no suffix.
		notificationReportDTO.setReportDesign(notificationReportDTO.getReportType());
		notificationReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		
		// Saving must come before scheduling, so that the scheduler receives the DTO carrying the
		// id returned by the save.
		Long id = ScheduledReportDataAccess.saveScheduledReport(notificationReportDTO);
		notificationReportDTO.setId(id);
		ReportScheduler.scheduleJob(notificationReportDTO);
		return "adminScheduledReportsOverview";
	}
	
	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		// Each call builds a new DTO from the given one and refills the unit selection from it, so
		// earlier edits in this bean are replaced.
		notificationReportDTO = new NotificationReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds(notificationReportDTO.getUnitIds());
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
