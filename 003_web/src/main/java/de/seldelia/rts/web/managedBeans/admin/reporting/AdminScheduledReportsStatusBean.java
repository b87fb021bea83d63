package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Management bean for CRUD options for time scheduled jobs of type StatusReport
 * 
 */
public class AdminScheduledReportsStatusBean extends DataBean implements IScheduledReports {
	private static final long serialVersionUID = -899668564175413622L;

	private static final Log log = LogFactory.getLog(AdminScheduledReportsStatusBean.class);

	private StatusReportDTO statusReportDTO;
	private ArrayList<SelectItem> topNSelectItems;
	private ArrayList<SelectItem> topStatusSelectItems;
	private ArrayList<SelectItem> statusItems;
	/**
	 * True only while a top status is selected. Changing the status model or the status sets it
	 * back to false.
	 */
	private boolean isTopNRendered;
	private SelectionBean selectionBean;

	/**
	 * Constructor
	 */
	public AdminScheduledReportsStatusBean() {
		super();
		this.selectionBean = new SelectionBean();
	}

	/**
	 * Getter for topNSelectItems
	 * 
	 * @return topNSelectItems
	 */
	public List<SelectItem> getTopNSelectItems() {
		// Built once and reused. These are the fixed choices for the number of top entries.
		if (topNSelectItems == null) {
			topNSelectItems = new ArrayList<SelectItem>();
			topNSelectItems.add(new SelectItem(5, "5"));
			topNSelectItems.add(new SelectItem(10, "10"));
			topNSelectItems.add(new SelectItem(15, "15"));
			topNSelectItems.add(new SelectItem(25, "25"));
		}

		return topNSelectItems;
	}

	/**
	 * Getter for statusItems
	 * @return statusItems as list of SelectItem
	 */
	public List<SelectItem> getStatusItems() {
		// Rebuilt on every call, because the offered states depend on the status model currently
		// chosen.
		statusItems = new ArrayList<>();
		// No status selected
		statusItems.add(new SelectItem(WebConstants.SELECT_ALL_STATES_VALUE, "--"));

		// Get all status from the chosen status model
		Integer statusModelId;
		if (statusReportDTO.getStatusModelId() == null) {
			// With no model chosen, the states of the first status model in the session are
			// offered. This requires the session to hold at least one status model.
			statusModelId = (Integer) RtsUtil.getSessionDataBean().getStatusModels()[0].getValue();
		} else {
			statusModelId = statusReportDTO.getStatusModelId();
		}
		Integer[] ids = RtsUtil.getAvailableStateIds(statusModelId);
		for (int i = 0; i < ids.length; i++) {
			statusItems.add(new SelectItem(ids[i], LanguageUtil.getStateName(ids[i])));
		}
		return statusItems;
	}

	/**
	 * Getter for Top Status List
	 * @return top status SelectItems as list
	 */
	public List<SelectItem> getTopStatusSelectItems() {
		topStatusSelectItems = new ArrayList<>();
		// No top states
		topStatusSelectItems.add(new SelectItem(-999999, "--"));

		Integer statusModelId;
		if (statusReportDTO.getStatusModelId() == null) {
			statusModelId = (Integer) RtsUtil.getSessionDataBean().getStatusModels()[0].getValue();
		} else {
			statusModelId = statusReportDTO.getStatusModelId();
		}

		// Only the selected status, or all status if none is selected
		Integer[] ids = RtsUtil.getAvailableStateIds(statusModelId);
		for (int i = 0; i < ids.length; i++) {
			// If a status is chosen, only that state is offered as the top state; otherwise every
			// state of the model is offered.
			if (statusReportDTO.getStateId() == null || statusReportDTO.getStateId().intValue() == ids[i].intValue()) {
				topStatusSelectItems.add(new SelectItem(ids[i], LanguageUtil.getStateName(ids[i])));
			}
		}

		return topStatusSelectItems;
	}

	/**
	 * Getter for status model
	 * @return id of the selected status model, -1 for All
	 */
	public Integer getStatusModel() {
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
		// The top status and top N refer to the states of the previous model, so they are cleared
		// and the top N controls are hidden.
		statusReportDTO.setStatusModelId(statusModelId);

		// Reset top N wide status section
		isTopNRendered = false;
		statusReportDTO.setTopStateId(null);
		statusReportDTO.setTopN(0);
	}

	/**
	 * Getter for status id
	 * @return id of the status, -1 for No status chosen
	 */
	public Integer getStatus() {
		Integer statusId = statusReportDTO.getStateId();
		if (statusId == null) {
			return -1;
		}
		return statusId;
	}

	/**
	 * Setter for status id
	 * @param statusId id of the status to be contained in the report, Integer, -9999 for no status chosen
	 */
	public void setStatus(Integer statusId) {
		// The "--" option posts SELECT_ALL_STATES_VALUE, which is stored as null, meaning no
		// status restriction.
		if (statusId == WebConstants.SELECT_ALL_STATES_VALUE.intValue()) {
			statusId = null;
		}
		statusReportDTO.setStateId(statusId);

		// Reset top N wide status section
		isTopNRendered = false;
		statusReportDTO.setTopStateId(null);
		statusReportDTO.setTopN(0);
	}

	/**
	 * Getter for top N
	 * @return top N as integer
	 */
	public int getTopN() {
		return statusReportDTO.getTopN();
	}

	/**
	 * Setter for top N
	 * @param topN information of the report to restrict to the top N, Integer
	 */
	public void setTopN(int topN) {
		statusReportDTO.setTopN(topN);
	}

	/**
	 * Getter for top status id
	 * @return information of the status to restrict the top N to as integer
	 */
	public Integer getTopStatusId() {
		if (statusReportDTO.getTopStateId() == null) {
			// A null top state is shown as -999999 so that the "--" option is selected.
			return -999999;
		}
		return statusReportDTO.getTopStateId();
	}

	/**
	 * Only logs the call, nothing is refreshed
	 */
	public void update() {
		log.debug("update");
	}

	/**
	 * Setter for top state id
	 * 
	 * @param topStatusId information of the status to which the top N restricts to, Integer, -999999 for
	 *                    status is not selected
	 */
	public void setTopStatusId(Integer topStatusId) {
		// Any real top state shows the top N controls. -999999 hides them and is stored as null,
		// while topN keeps its value.
		if (topStatusId != -999999) {
			isTopNRendered = true;
		} else {
			isTopNRendered = false;
			topStatusId = null;
		}
		statusReportDTO.setTopStateId(topStatusId);
	}

	/**
	 * Action of the back button
	 * @return navigation string
	 */
	public String backAction() {
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		bean.setReportBaseDTO(statusReportDTO);
		
		return "adminScheduledReports";
	}

	/**
	 * Action of the save button
	 * @return navigation string
	 */
	public String saveAction() {
		// Saving must come before scheduling, so that the scheduler receives the DTO carrying the
		// id returned by the save.
		statusReportDTO.setReportDesign(statusReportDTO.getReportType());
		statusReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		
		Long id = ScheduledReportDataAccess.saveScheduledReport(statusReportDTO);
		statusReportDTO.setId(id);
		ReportScheduler.scheduleJob(statusReportDTO);
		return "adminScheduledReportsOverview";
	}

	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		statusReportDTO = new StatusReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds(statusReportDTO.getUnitIds());

		// Shows the top N controls when the loaded report already has a top state. This only
		// switches them on; it never switches them off here.
		if (statusReportDTO.getTopStateId() != null) {
			isTopNRendered = true;
		}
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
	 * Getter for isTopNRendered
	 * @return true if all elements to choose top N are shown, else false.
	 */
	public boolean isTopNRendered() {
		return isTopNRendered;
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
