/*
 * Backs the edit form for one scheduled UseUserReportDTO report. setReportBaseDTO wraps the
 * incoming report and seeds the unit selection, so it must run before any accessor that reads
 * useUserReportDTO. The grouping choice is stored as a suffix of the report design: getGroupedBy
 * strips the report type from the design, and saveAction rebuilds the design as type plus suffix.
 * saveAction then persists the report and schedules it, while backAction hands the current DTO
 * back to the adminScheduledReports bean.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.UseUserReportDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminScheduledReportsUseUserBean extends DataBean implements IScheduledReports {

	private static final long serialVersionUID = 1L;

	private ArrayList<SelectItem> groupedBySelectItems;
	private ArrayList<SelectItem> driverGroupSelectItems;

	private static final Log log = LogFactory.getLog(AdminScheduledReportsUseUserBean.class);

	private UseUserReportDTO useUserReportDTO;
	private SelectionBean selectionBean = new SelectionBean();

	public List<SelectItem> getGroupedBySelectItems() {

		// Built once per bean instance. The empty-string value stands for no grouping and matches
		// the "" that getGroupedBy returns.
		if (groupedBySelectItems == null) {
			groupedBySelectItems = new ArrayList<>();
			groupedBySelectItems.add(new SelectItem("",
					LanguageUtil.getBundleString("report.web.grouping.noGrouping")));
			groupedBySelectItems.add(new SelectItem("GroupedByUnit",
					LanguageUtil.getBundleString("report.web.grouping.groupedByUnit")));
			groupedBySelectItems.add(new SelectItem("GroupedByUser",
					LanguageUtil.getBundleString("report.web.grouping.groupedByUser")));
		}
		return groupedBySelectItems;
	}

	public List<SelectItem> getDriverGroupSelectItems() {

		if (driverGroupSelectItems == null) {
			driverGroupSelectItems = new ArrayList<>();
			List<UseGroup> list = UseUserDataAccess.getAllUseGroups();
			// The "-" entry comes first; each group follows, keyed by its id as a string.
			driverGroupSelectItems.add(new SelectItem("-", "-"));
			for (UseGroup useGroup : list) {
				driverGroupSelectItems.add(new SelectItem(String.valueOf(useGroup.getId()), useGroup.getName()));
			}
		}
		return driverGroupSelectItems;
	}

	public void update() {
		log.debug("update");
	}

	public String backAction() {
		AdminScheduledReportsBean bean = (AdminScheduledReportsBean) RtsUtil.getManagedBean("adminScheduledReports");
		bean.setReportBaseDTO(useUserReportDTO);
		return "adminScheduledReports";
	}

	public String saveAction() {
		// getGroupedBy runs before the design is overwritten. If setGroupedBy left only
		// "GroupedByUnit" in the design and the type is "T", the design becomes "TGroupedByUnit".
		useUserReportDTO.setReportDesign(useUserReportDTO.getReportType() + getGroupedBy());
		useUserReportDTO.setUnitIds(selectionBean.getSelectedUnitIds());
		// The generated id is written back before scheduling so the scheduled job carries it.
		Long id = ScheduledReportDataAccess.saveScheduledReport(useUserReportDTO);
		useUserReportDTO.setId(id);
		ReportScheduler.scheduleJob(useUserReportDTO);
		return "adminScheduledReportsOverview";
	}

	@Override
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		this.useUserReportDTO = new UseUserReportDTO(reportBaseDTO);
		// The selection starts from the stored unit ids, and saveAction copies the selection back
		// into the DTO.
		selectionBean.setSelectedUnitIds(this.useUserReportDTO.getUnitIds());
	}

	public String getGroupedBy() {
		if (useUserReportDTO.getReportDesign() != null) {
			// Every occurrence of the type is removed. For example, design "TGroupedByUser" with
			// type "T" gives "GroupedByUser", and a design equal to "T" gives "", meaning no
			// grouping.
			return useUserReportDTO.getReportDesign().replace(useUserReportDTO.getReportType(), "");
		} else {
			return "";
		}
	}

	public void setGroupedBy(String groupedBy) {
		useUserReportDTO.setReportDesign(groupedBy);
	}

	public String getDriverGroup() {
		HashMap<String, String> parameters = useUserReportDTO.getReportParameters();
		// Returns null while no driverGroup entry exists.
		return parameters.get("driverGroup");
	}

	public void setDriverGroup(String driverGroup) {
		HashMap<String, String> parameters = useUserReportDTO.getReportParameters();
		// The map is changed in place and then set back on the DTO.
		parameters.put("driverGroup", driverGroup);
		useUserReportDTO.setReportParameters(parameters);
	}

	public SelectionBean getSelectionBean() {
		return selectionBean;
	}

	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}
}
