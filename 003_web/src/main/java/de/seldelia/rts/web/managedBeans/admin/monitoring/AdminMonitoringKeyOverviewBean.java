package de.seldelia.rts.web.managedBeans.admin.monitoring;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.MonitoringManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation for a single MonitoringGroup entry with more specific
 * information
 */

public class AdminMonitoringKeyOverviewBean extends SelectionBean implements ILifeCycleAware, Updateable {

	private static final Log log = LogFactory.getLog(AdminMonitoringKeyOverviewBean.class);

	private boolean update = false;
	private int id;
	private String name;
	private String type;
	private String description;
	private MonitoringGroupDefn monitoringGroup = new MonitoringGroupDefn();

	private ListDataModel dataModel;

	/** List with all available types */
	private Map<String, Object> types;
	private boolean monitoringValueSelected = false;

	/**
	 * ##################### Functionality for save / init ##################
	 */

	@Override
	public void onPageLoad() {

		initialize();

	}

	/**
	 * Reloads the keys of the group with the current id from the database. The model is replaced
	 * only when checkData accepts the list; otherwise the previous model stays.
	 */
	@Override
	public void initialize() {
		List<MonitoringKeyDefn> list = new ArrayList<MonitoringKeyDefn>();

		/** load all monitoring keys from Database */
		list.addAll(AdminMonitoringAccess.getAllKeyforGroup(id));

		if (checkData(list)) {
			dataModel = new ListDataModel(list);
		}
	}

	public String saveAction() {

		return saveMonitoringGroup();
	}

	/**
	 * save the data which was input in the GUI
	 * 
	 * @return The next page which should be displayed
	 */
	private String saveMonitoringGroup() {

		// An empty result means the save failed. newState and newMonitoringKey test for it before
		// they hand the group on.
		String navString = "";
		String errorString;
		boolean success;

		// update is set only by setEditValue or setUpdate. When it is set, the group object given
		// there is updated in place.
		if (update) {
			setMonitoringGroupValues();

			success = AdminMonitoringAccess.updateMonitoringGroup(monitoringGroup);
			errorString = LanguageUtil.getBundleString("adminMonitoringKeyOverview.editFailed");
		} else {
			// Create starts from a new object, so no id or keys of an earlier edited group are
			// written again.
			monitoringGroup = new MonitoringGroupDefn();

			setMonitoringGroupValues();

			success = AdminMonitoringAccess.saveGroup(monitoringGroup);
			errorString = LanguageUtil.getBundleString("adminMonitoringKeyOverview.createFailed");
		}

		if (success) {
			// group was saved successfully, continue to the parent view again
			navString = SessionController.getParentView();
			// Refresh the manager only after a successful save, so its lookups by id see the new
			// or changed group.
			MonitoringManager.update();

		} else {
			RtsUtil.addMessage(errorString, "");
		}

		return navString;
	}

	/**
	 * Check if the given id of the master data entry is already in use
	 * 
	 * @return true if the id is already in use, false else
	 */
	private boolean checkDuplicateId() {
		if (MonitoringManager.getMonitoringGroupById(this.id) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies only name, type and description. The id and the key list stay as they are on the
	 * object.
	 */
	private void setMonitoringGroupValues() {

		monitoringGroup.setName(name);
		monitoringGroup.setType(type);
		monitoringGroup.setDescription(description);

	}

	/**
	 * Get the heading strings for a monitoring group if the bean was called on
	 * editing or creating a new monitoring group
	 * 
	 * @return The menu-heading dependent on create or edit
	 */
	public String getHeading() {

		String heading = "";

		if (update) {
			{
				// Example: the edit text followed by ": Disk" for a group named Disk.
				StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMonitoringKeyOverview.head.edit"));
				sb.append(": ");
				sb.append(name);
				heading = sb.toString();
			}
		} else {
			heading = LanguageUtil.getBundleString("adminMonitoringKeyOverview.head.create");
		}

		return heading;
	}

	/**
	 * Set the data to edit the desired MonitoringGroup
	 * 
	 * @param monitoringGroup
	 *            The MonitoringGroup that should be edited
	 */
	public void setEditValue(MonitoringGroupDefn monitoringGroup) {

		// Keeps the passed object itself, so saveMonitoringGroup later updates this same instance.
		this.monitoringGroup = monitoringGroup;

		this.id = monitoringGroup.getId();
		this.name = monitoringGroup.getName();
		this.type = monitoringGroup.getType();
		// type must not be null here. Only system_monitoring and unit_monitoring set the flag.
		// setType and typeSelectionChanged apply the same rule.
		if(type.equals(MonitoringGroupTypes.system_monitoring.name()) || type.equals(MonitoringGroupTypes.unit_monitoring.name())){
			monitoringValueSelected = true;
		}else{
			monitoringValueSelected = false;
		}
		this.description = monitoringGroup.getDescription();

		// Uses the group's own key list instead of reloading it. The model is null when checkData
		// rejects the list.
		if (checkData(monitoringGroup.getMonitoringKeys())) {
			this.dataModel = new ListDataModel(monitoringGroup.getMonitoringKeys());
		} else {
			this.dataModel = null;
		}

		// Set last; from now on saveMonitoringGroup takes the update path.
		this.update = true;

	}

	/**
	 * Set data for a new monitoring group entry and go to the properties to
	 * create a new monitoring key.
	 * 
	 * @return The next page to display
	 */
	public String newState() {

		String navString = "";

		/**
		 * Create a group before creating a monitoring key. Only if this was
		 * sucessfull go to monitoring key creation page.
		 */
		if (!saveMonitoringGroup().isEmpty()) {

			AdminMonitoringKeyBean bean = (AdminMonitoringKeyBean) RtsUtil.getManagedBean("adminMonitoringKey");

			/** handover monitoringGroup to monitoring key bean */
			bean.setMonitoringGroup(monitoringGroup);

			navString = "adminMonitoringKey";
		}

		return navString;
	}

	/**
	 * Set a monitoring key to edit.
	 * 
	 * @return The next page to display
	 */
	public String editState() {

		// getRowData is the table row that triggered the action, so dataModel must be set.
		MonitoringKeyDefn monitoringKey = (MonitoringKeyDefn) dataModel.getRowData();

		AdminMonitoringKeyBean bean = (AdminMonitoringKeyBean) RtsUtil.getManagedBean("adminMonitoringKey");

		bean.setEditValue(monitoringKey);

		// The key bean gets the key's own group, not this bean's monitoringGroup.
		bean.setMonitoringGroup(monitoringKey.getMonitoringGroupDefn());

		return "adminMonitoringKey";
	}

	/**
	 * Save the monitoring group and go to the page to create a new monitoring
	 * key in it.
	 * 
	 * @return The next page to display
	 */
	public String newMonitoringKey() {

		String navString = "";

		/**
		 * Create a group before creating a monitoring key. Only if this was
		 * sucessfull go to monitoring key creation page.
		 */
		if (!saveMonitoringGroup().isEmpty()) {

			AdminMonitoringKeyBean bean = (AdminMonitoringKeyBean) RtsUtil.getManagedBean("adminMonitoringKey");

			/** handover monitoringGroup to monitoring key bean */
			bean.setMonitoringGroup(monitoringGroup);

			navString = "adminMonitoringKey";
		}

		return navString;
	}

	/**
	 * Delete a selected monitoring key from the list and from the Database.
	 * 
	 * @return null to stay on the same page and display the updated list
	 */
	public String deleteMonitoringKey() {

		MonitoringKeyDefn monitoringKey = (MonitoringKeyDefn) dataModel.getRowData();

		// A key is deleted only when no value data exists for it. Otherwise only a message is
		// shown.
		if (AdminMonitoringAccess.isNoValueDataAvailable(monitoringKey.getId())) {

			if (!AdminMonitoringAccess.deleteMonitoringKey(monitoringKey)) {
				RtsUtil.addMessageFromBundle("adminStateModel.deleteStateFailed", "");

				return null;
			}

			// Refresh the manager before reloading the group by id, so setEditValue no longer sees
			// the deleted key. initialize then reloads the list from the database.
			MonitoringManager.update();

			this.setEditValue(MonitoringManager.getMonitoringGroupById(this.id));

			initialize();

		} else {
			RtsUtil.addMessageFromBundle("adminStateModel.dataForStateAvailable", "");
		}

		return null;
	}

	/** getter and setters */

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public MonitoringGroupDefn getMonitoringGroup() {
		return monitoringGroup;
	}

	public void setMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		this.monitoringGroup = monitoringGroup;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		if(type.equals(MonitoringGroupTypes.system_monitoring.name()) || type.equals(MonitoringGroupTypes.unit_monitoring.name())){
			monitoringValueSelected = true;
		}else{
			monitoringValueSelected = false;
		}
	}

	public void typeSelectionChanged(ValueChangeEvent vce) {

		this.type = (String) vce.getNewValue();
		if(type.equals(MonitoringGroupTypes.system_monitoring.name()) || type.equals(MonitoringGroupTypes.unit_monitoring.name())){
			monitoringValueSelected = true;
		}else{
			monitoringValueSelected = false;
		}

	}

	/**
	 * Bring all available group types to the UI
	 * 
	 */
	public Map<String, Object> getTypes() {
		// Built once per bean. It maps the translated label to the enum name, in enum declaration
		// order.
		if (types == null) {
			types = new LinkedHashMap<String, Object>();

			for (MonitoringGroupTypes theType : MonitoringGroupTypes.values()) {
				types.put(LanguageUtil.getBundleString("monitoringGroupTypes." + theType.name()), theType.name());
			}
		}

		return types;
	}

	public void setTypes(Map<String, Object> types) {
		this.types = types;
	}

	public boolean isMonitoringValueSelected() {
		return monitoringValueSelected;
	}

	public void setMonitoringValueSelected(boolean monitoringValueSelected) {
		this.monitoringValueSelected = monitoringValueSelected;
	}

}
