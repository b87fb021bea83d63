/*
 * Backs the form that creates or edits a use group: its tenant and which use users belong to it.
 * The constructor loads all tenants once, both as select items and as objects that
 * setSelectedTenantId uses to look up the group's tenant. update runs on every page load and on
 * updateAction. It refills the assigned list from the group's stored members, if the group has an
 * id, and the available list from every user of the selected tenant, then sorts both. saveAction
 * first fixes the tenant for accounts that are not super admins, then copies the assigned items
 * into the group, then updates or inserts it.
 */
package de.seldelia.rts.web.managedBeans.admin.useUser;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.AdminUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminUseGroupBean implements ILifeCycleAware, Serializable {

	private static final Log log = LogFactory.getLog(AdminUseGroupBean.class);

	private UseGroup useGroup = new UseGroup();
	private ArrayList<PicklistItem> availableUsers = new ArrayList<PicklistItem>();
	private ArrayList<PicklistItem> assignedUsers = new ArrayList<PicklistItem>();
	private boolean pickListChanged = false;
	
	private List<Tenant> allTenants;
	private List<SelectItem> tenants = new ArrayList<SelectItem>();
	/**
	 * The tenant id is kept as a string because the select item values are strings. update and
	 * setSelectedTenantId parse it with Integer.parseInt, so it must be numeric.
	 */
	private String selectedTenantId = "1";

	public AdminUseGroupBean() {
		this.tenants.clear();
		// The Tenant objects are kept so that setSelectedTenantId can attach the matching one to
		// the group.
		allTenants = EJBAccess.getTenantFacade().findAllTenants();
		for (Tenant tenant : allTenants) {
			// Value is the tenant id as a string and label is the tenant name, matching the format
			// of selectedTenantId.
			this.tenants.add(new SelectItem(String.valueOf(tenant.getId()), tenant.getName()));
		}
	}

	/**
	 * Is called when PickList items are moved.
	 */
	public void pickListChanged(ValueChangeEvent event) {
		pickListChanged = true;
	}

	/**
	 * This method is called from the AdminUseGroupOverviewBean to select a
	 * UseGroup to be updated.
	 */
	public void setUpdateGroupIdentValue(UseGroup updateGroupIdentValue) {
		this.useGroup = updateGroupIdentValue;
		
		// Calling the setter keeps the dropdown, the group's tenant id and its Tenant object in
		// agreement.
		setSelectedTenantId(String.valueOf(useGroup.getTenantId()));
	}

	private void update() {
		// Update assigned and available UseUsers
		List<UseUser> allUsersList = UseUserDataAccess.getAllUseUsers();

		// Both lists are cleared before refilling, so repeated calls never duplicate entries.
		assignedUsers.clear();

		// LOAD ASSIGNED
		if (useGroup.idHasBeenSet()) {
			// Only a stored group has members. A new group has none, so its assigned list stays
			// empty.
			List<UseUser> assignedUsersList = UseUserDataAccess.getUseUsersByUseGroupId(useGroup.getId());
			for (int i = 0; i != assignedUsersList.size(); i++) {
				UseUser currentUser = assignedUsersList.get(i);
				String label = currentUser.getName();
				if (label != null) {
					// Commas become spaces; "Doe, Jane" is shown as "Doe  Jane".
					label = label.replace(',', ' ');
				}
				assignedUsers.add(new PicklistItem(String.valueOf(currentUser.getId()), label));
			}
		} else {
			new ArrayList<UseUser>();
		}

		availableUsers.clear();
		UseUser currentUser;
		String label;

		for (int i = 0; i != allUsersList.size(); i++) {
			currentUser = allUsersList.get(i);

			// With selectedTenantId "2", only users whose tenant id is 2 are offered.
			if (currentUser.getTenantId() == Integer.parseInt(selectedTenantId)) {
				// fill only the users of the selected tenant

				label = currentUser.getName();
				if (label != null) {
					label = label.replace(',', ' ');
				}
				availableUsers.add(new PicklistItem(String.valueOf(currentUser.getId()), label));
			}
		}

		// The sort uses the natural order of PicklistItem.
		Collections.sort(assignedUsers);
		Collections.sort(availableUsers);
	}

	public String getHeading() {
		// A group with an id gets the edit heading with its name; a new group gets the new
		// heading.
		if (useGroup.idHasBeenSet()) {
			return LanguageUtil.getBundleString("adminUseGroup.head.edit") + ": " + useGroup.getName();
		} else {
			return LanguageUtil.getBundleString("adminUseGroup.head.new");
		}
	}

	/**
	 * Reloading on each page load picks up a tenant chosen since the last load.
	 */
	@Override
	public void onPageLoad() {
		// reload the pick lists every time the page is loaded
		this.update();
	}

	public String saveAction() {
		// When no account is logged in, the tenant chosen in the form is kept.
		if (RtsUtil.getCurrentLoginAccount() != null && !RtsUtil.isUserSuperAdmin()) {
			// The current user is no super admin --> set the tenant for the group
			// to tenant of current user:
			int tenantIdOfAccount = RtsUtil.getCurrentLoginAccount().getTenantId();
			setSelectedTenantId(String.valueOf(tenantIdOfAccount));
		}
		// save
		saveUseUsers();
		// saveUseUsers has already put the assigned users into the group, so the update or insert
		// stores the members too.
		if (useGroup.idHasBeenSet()) {
			// use group exists -> update
			try {
				UseUserDataAccess.updateUseGroup(useGroup);
			} catch (DuplicateKeyException e) {
				// prefix the exception message to get the bundle key
				String message = "adminUseGroup.exception."+e.getMessage();
				// The bundle key is built from the exception message. A message of "name" gives
				// the key "adminUseGroup.exception.name".
				RtsUtil.addMessageFromBundle(message, "");
				// Returning null keeps the form open with the message shown.
				return null;
			}
		} else {
			// use group needs to be inserted		
			Long id = null;
			try {
				id = UseUserDataAccess.insertUseGroup(useGroup);
			} catch (DuplicateKeyException e) {
				// prefix the exception message to get the bundle key
				String message = "adminUseGroup.exception."+e.getMessage();
				RtsUtil.addMessageFromBundle(message, "");
				return null;
			} catch (CreateException e) {
				// A CreateException keeps the form open without adding a message.
				return null;
			}
			// With the id stored, a later save from this bean updates the group instead of
			// inserting it again.
			if (id != null)
				useGroup.setId(id);
		}
		// Navigates back to the group overview after a successful save.
		return "adminUseGroupOverview";
	}

	private void saveUseUsers() {
		List<UseUser> useUsers = new ArrayList<UseUser>();
		// Users are looked up by id among all available use users.
		HashMap<Long, UseUser> map = AdminUtil.getAllAvailableUseUserAsHashMap();
		for (int i = 0; i != assignedUsers.size(); i++) {
			// The picklist value is the user id string written in update.
			useUsers.add(map.get(Long.parseLong(assignedUsers.get(i).getValue())));
		}
		useGroup.setUseUsers(useUsers);	
	}

	public ArrayList<PicklistItem> getAvailableUsers() {
		return availableUsers;
	}

	public void setAvailableUsers(ArrayList<PicklistItem> availableUsers) {
		this.availableUsers = availableUsers;
	}

	public ArrayList<PicklistItem> getAssignedUsers() {
		return assignedUsers;
	}

	public void setAssignedUsers(ArrayList<PicklistItem> assignedUsers) {
		this.assignedUsers = assignedUsers;
	}

	public UseGroup getUseGroup() {
		return useGroup;
	}

	public void setSelectedTenantId(String tenantID) {
		this.selectedTenantId = tenantID;
		// The group's tenant id is set right away, so anyone reading the group sees the new tenant
		// even before it is saved.
		this.useGroup.setTenantId(Integer.parseInt(this.selectedTenantId));
		int id = Integer.parseInt(tenantID);
		// The first tenant with a matching id is attached. If none matches, the group keeps its
		// previous Tenant object.
		for (Tenant t : allTenants) {
			if (t.getId() == id) {
				this.useGroup.setTenant(t);
				break;
			}
		}
	}

	public String getSelectedTenantId() {
		return selectedTenantId;
	}

	public List<SelectItem> getTenants() {
		return tenants;
	}

	public void updateAction() {
		// this is used with ajax updates to update the AdminUseGroupBean during
		// edit group
		this.update();
	}
}
