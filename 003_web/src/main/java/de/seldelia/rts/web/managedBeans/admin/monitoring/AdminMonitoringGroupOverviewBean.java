package de.seldelia.rts.web.managedBeans.admin.monitoring;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BackingBean for Monitoring Group Overview View.
 * 
 */
public class AdminMonitoringGroupOverviewBean extends DataBean implements Serializable, ILifeCycleAware {

	private static final Log log = LogFactory.getLog(AdminMonitoringGroupOverviewBean.class);

	private ListDataModel dataModel;

	@Override
	public void onPageLoad() {
		// Loads only once per bean. deleteMonitoringGroup reloads explicitly through initialize().
		if (dataModel == null) {
			initialize();
		}
	}

	/**
	 * method to initialize the monitoring groups list and set up the data model for displaying the list.
	 */
	public void initialize() {

		// The access result is copied into a new list, and that copy is what the table model
		// wraps.
		List<MonitoringGroupDefn> list = new ArrayList<MonitoringGroupDefn>();
		list.addAll(AdminMonitoringAccess.allMonitoringGroups());
		// The model is replaced only when checkData reports data.
		if (checkData(list)) {
			dataModel = new ListDataModel(list);
		}
	}

	/**
	 * Method to take care of creating a new monitoring group.
	 * 
	 * @return String Containing the next view to be displayed.
	 */
	public String newMonitoringGroup() {
		// No edit value is set here, so the key overview starts without a preset group.
		SessionController.setParentView("adminMonitoringGroupOverview");
		return "adminMonitoringKeyOverview";
	}

	/**
	 * Method to take care of modifying a monitoring group.
	 * 
	 * @return String with next view which is displayed.
	 */
	public String editMonitoringGroup() {

		MonitoringGroupDefn monitoringGroup = (MonitoringGroupDefn) dataModel.getRowData();

		AdminMonitoringKeyOverviewBean bean = (AdminMonitoringKeyOverviewBean) RtsUtil
				.getManagedBean("adminMonitoringKeyOverview");

		bean.setEditValue(monitoringGroup);
		// The key overview uses the parent view to return to this overview.
		SessionController.setParentView("adminMonitoringGroupOverview");
		return "adminMonitoringKeyOverview";
	}

	/**
	 * Method to take care of deleting a monitoring group.
	 * 
	 * @return null to stay on the same page.
	 */
	public String deleteMonitoringGroup() {
		MonitoringGroupDefn monitoringGroup = (MonitoringGroupDefn) dataModel.getRowData();
		// The delete result is not checked. The list is reloaded either way.
		AdminMonitoringAccess.deleteMonitoringGroup(monitoringGroup);
		initialize();
		return null;
	}

	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
