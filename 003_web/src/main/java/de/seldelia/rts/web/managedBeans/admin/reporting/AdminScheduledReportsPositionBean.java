package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PositionReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Management bean for CRUD options for time scheduled jobs of type PositionReport
 * 
 */
@SuppressWarnings("serial")
public class AdminScheduledReportsPositionBean extends DataBean implements IScheduledReports {
	private static final Log log = LogFactory.getLog(AdminScheduledReportsNotificationBean.class);

	private PositionReportDTO positionReportDTO;
	private ArrayList<SelectItem> groupedBySelectItems;
	private SelectionBean selectionBean;

	/**
	 * Constructor
	 */
	public AdminScheduledReportsPositionBean() {
		super();
		this.selectionBean = new SelectionBean();
	}

	/**
	 * Getter for groupedBySelectItems
	 * 
	 * @return groupedBySelectItems for grouping the positions by units
	 */
	public List<SelectItem> getGroupedBySelectItems() {
		// Built once and reused. The empty value means no grouping and adds nothing to the design
		// name.
		if (groupedBySelectItems == null) {
			groupedBySelectItems = new ArrayList<SelectItem>();
			groupedBySelectItems.add(
					new SelectItem("", LanguageUtil.getBundleString("report.web.grouping.noGrouping")));
			groupedBySelectItems.add(
					new SelectItem("GroupedByArea", LanguageUtil.getBundleString("report.web.grouping.groupedByArea")));
		}

		return groupedBySelectItems;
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
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		bean.setReportBaseDTO(positionReportDTO);
		
		return "adminScheduledReports";
	}

	/**
	 * Action of the save button
	 * @return navigation string
	 */
	public String saveAction() {
		// The design name is the report type plus the grouping suffix. For type "R",
		// "GroupedByArea" gives "RGroupedByArea", and "" gives just "R".
		positionReportDTO.setReportDesign(positionReportDTO.getReportType() + getGroupedBy());
		positionReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		
		Long id = ScheduledReportDataAccess.saveScheduledReport(positionReportDTO);
		positionReportDTO.setId(id);
		ReportScheduler.scheduleJob(positionReportDTO);
		return "adminScheduledReportsOverview";
	}

	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		// Each call builds a new DTO from the given one and refills the unit selection from it.
		positionReportDTO = new PositionReportDTO(reportBaseDTO);
		selectionBean.setSelectedUnitIds(positionReportDTO.getUnitIds());
	}

	/**
	 * Getter for groupedBy
	 * @return grouped by information as string
	 */
	public String getGroupedBy() {
		// The grouping is recovered by removing the report type from the design name. For type "R"
		// and design "RGroupedByArea" the result is "GroupedByArea". A design equal to the type
		// gives "", the no-grouping value.
		if (positionReportDTO.getReportDesign() != null) {
			return positionReportDTO.getReportDesign().replace(positionReportDTO.getReportType(), "");
		}
		return null;
	}

	/**
	 * Setter for grouped by
	 * @param groupedBy information for grouping as string
	 */
	public void setGroupedBy(String groupedBy) {
		// Until saveAction adds the report type in front, reportDesign holds only the grouping
		// suffix. getGroupedBy returns that suffix unchanged as long as it does not contain the
		// type.
		positionReportDTO.setReportDesign(groupedBy);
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
