package de.seldelia.rts.web.managedBeans.admin.user;

import com.liferay.portal.DuplicateUserEmailAddressException;
import com.liferay.portal.kernel.bean.BeanLocatorException;

import de.seldelia.rts.web.comparator.GroupIdentValueComparator;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.exception.RecentlyUsedPasswordException;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.AccessRoleDto;
import de.seldelia.rts.web.managedBeans.common.tree.AccessRightsTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.UserRoleSelectedMatcher;
import de.seldelia.rts.web.portal.PortalUtil;
import de.seldelia.rts.web.util.AdminUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.UpdateUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * backing bean for the user administration pages
 * 
 */
public class AdminUserBean extends AdminUserBase implements Serializable {
	/** java serial version uid */
	private static final long serialVersionUID = 5016382581445086847L;
	/** apache commons logging */
	private static final Log log = LogFactory.getLog(AdminUserBean.class);

	/** list of available groups */
	private List<GroupIdent> availableGroups = new ArrayList<GroupIdent>();

	/** list of assigned groups */
	private List<GroupIdent> assignedGroups = new ArrayList<GroupIdent>();
	
	/** hashmap containing all GroupIdents that are assigned to the current tenant id */
	private HashMap<Long, GroupIdent> allGroups = new HashMap<Long, GroupIdent>();

	/** root of the section role tree of the edited account */
	private SectionRoleNode roleTreeRoot = null;

	/** String contained as prefix in each section role to identify a section role */
	private final String sectionRolesResourcePrefix = RtsConfig.configuration.internal.sectionRolesResourcePrefix;

	/** the list of available roles */
	private ArrayList<Role> availableRoles = new ArrayList<Role>();

	/** the list of assigned roles */
	private ArrayList<Role> assignedRoles = new ArrayList<Role>();

	/** all roles of the current tenant with the role id as key */
	private HashMap<Long, Role> allRoles = new HashMap<Long, Role>();
	
	/** the role tree */
	private AccessRightsTreeBean accessRightsTree = null;

	/** private authorization values */
	private final List<SelectItem> authTypes = new ArrayList<SelectItem>();
	
	/** list that stores all tenants. **/
	private List<Tenant> allTenants;
	
	/** select items of all tenants with the tenant id as value **/
	private List<SelectItem> tenants = new ArrayList<SelectItem>();
	
	/** The id of the tenant that is currently selected as a String. **/
	private String selectedTenantId = "1";

	/** the selected group when a single group is visible in the view mode */
	private GroupIdent selectedGroup;
	
	/**
	 * Last role passed to setSelectedRole.
	 */
	private Role selectedRole; 
	
	/** old auth type before saving a values: in order to prevent changing own auth type */
	private Account.AuthType oldAuthType;
		
	/**
	 * creates an empty account and loads the auth types and all tenants
	 */
	public AdminUserBean() {
		accessRightsTree = null;
		account = new Account();
		initAuthTypes();
		allTenants = EJBAccess.getTenantFacade().findAllTenants();
		// Tenants are loaded once per bean; the select values are tenant ids as strings, the same
		// format setSelectedTenantId parses.
		for(Tenant tenant : allTenants) {
			tenants.add(new SelectItem(String.valueOf(tenant.getId()), tenant.getName()));
		}
	}

	/**
	 * Fills the group shuttle of a saved account from the database; for an unsaved account both
	 * lists stay as they are.
	 */
	public void initializeGroupShuttle() {

		if (!account.idHasBeenSet()) {
			return;
		}

		List<GroupIdent> assignedGroupsFromDb = UserDataAccess.getGroupsByUsername(account.getUsername());
		assignedGroups = new ArrayList<GroupIdent>(assignedGroupsFromDb.size());
		for (GroupIdent giv : assignedGroupsFromDb) {
			assignedGroups.add(giv);
		}

		Set<Long> groupIds = allGroups.keySet();
		// Appends every group of the tenant, including those also assigned; availableGroups is not
		// cleared here.
		for (Long groupId : groupIds) {
			availableGroups.add(allGroups.get(groupId));
		}

	}

	/**
	 * Fills the role shuttle like initializeGroupShuttle; availableRoles is appended to, not
	 * cleared.
	 */
	public void initializeRoleShuttle() {
		if (!account.idHasBeenSet()) {
			return;
		}
		List<Role> assignedRolesFromDb = RoleDataAccess.getRolesByTypes(account, true, false);
		assignedRoles = new ArrayList<Role>(assignedRolesFromDb.size());
		for (Role giv : assignedRolesFromDb) {
			assignedRoles.add(giv);
		}
		Set<Long> roleIds = allRoles.keySet();
		
		for (Long roleId : roleIds) {
			availableRoles.add(allRoles.get(roleId));
		}		
	}

	/**
	 * this method will add a new assigned groupident
	 * 
	 * @param group
	 *            value is the groupident bound to the dojo select
	 */
	public void setSelectedGroup(GroupIdent group) {
		// The setter appends instead of replacing, so every call adds the group to assignedGroups
		// again.
		assignedGroups.add(group);
		selectedGroup = group;
	}
	
	/**
	 * this method will add a new assigned role
	 * 
	 * @param role
	 *            the role to be assigned
	 */
	public void setSelectedRole(Role role) {
		// Appends to assignedRoles on every call, like setSelectedGroup.
		assignedRoles.add(role);
		selectedRole = role;
	}	

	/**
	 * @return true if this view is called from the view mode of a group
	 */
	public boolean isViewCalledFromGroupMemberView() {
		return selectedGroup != null;
	}

	/**
	 * helper method that will set the assigned groups on the current account
	 */
	private void saveGroups() {
		List<GroupIdent> list = new ArrayList<GroupIdent>();
		for (GroupIdent item : assignedGroups) {
			// Since the items in assignedGroups are only indirectly mapped groups from allGroups,
			// we need to save them created from the source
			GroupIdent group = allGroups.get(item.getId());
			list.add(group);
		}

		account.setGroups(list);
	}

	/**
	 * transfers the checkbox states of the role tree view to the nodes of roleTreeRoot,
	 * read only nodes are left unchanged
	 */
	private void updateRoles() {
		// Read-only nodes go only into readOnlyIds, even when checked, and are never touched
		// below.
		Set<Long> ids = new HashSet<Long>();
		Set<Long> readOnlyIds = new HashSet<Long>();
		for (AjaxTreeNode node : accessRightsTree.getRootNode().getAllChildren()) {
			// Node identifiers must be numeric role ids, otherwise parseLong throws
			// NumberFormatException.
			Long id = Long.parseLong(node.getIdentifier());
			if (node.isCheckboxReadonly()) {
				readOnlyIds.add(id);
			} else if (node.isCheckboxChecked()) {
				ids.add(id);
			}
		}
		List<SectionRoleNode> nodes = roleTreeRoot.getAllNodes(false);
	
		for (int i = 0; i != nodes.size(); i++) {
			SectionRoleNode currentNode = nodes.get(i);
			Long id = currentNode.getRole().getId();
			if (!readOnlyIds.contains(id)) { // do not change read only values
				if (ids.contains(id)) {
					currentNode.setSelectedByUser(true);
				} else {
					// Any node of roleTreeRoot that is not checked in the view is deselected,
					// including nodes the view does not contain.
					currentNode.setSelectedByUser(false);
				}
			}
		}
	}

	/**
	 * helper method that sets all assigned roles on the current account
	 */
	private void saveRoles() {
		updateRoles();
		account.setRoles(AdminUtil.getAllAssignedRoles(assignedRoles, roleTreeRoot));
	}

	/**
	 * load current account bean from db,<br>
	 * if an account with no id set is provided sets available
	 * groups without any assigned group
	 * 
	 * @param account
	 *            the account to be updated
	 */
	private void loadAccountFromDb(Account account) {
		// Stored first because initializeGroupShuttle and initializeRoleShuttle read this.account,
		// not the parameter.
		this.account = account;
		if(account == null) {
			allGroups = AdminUtil.getAllAvailableGroupIdtensAsHashMap();
		} else {
			allGroups = new HashMap<Long, GroupIdent>();
			List<GroupIdent> groupsForTenant = EJBAccess.getUserGroupAdminFacade().getGroupsByTenantId(account.getTenantId());
			for(GroupIdent g : groupsForTenant) {
				allGroups.put(g.getId(), g);
			}
		}
		// The shuttle initializers and the branch below append to these lists, so they are emptied
		// first to avoid duplicates when an account is loaded again.
		availableGroups.clear();

		allRoles = new HashMap<Long, Role>();
		List<Role> rolesForTenant = EJBAccess.getRoleAdminFacade().getAllRolesByTenantId(account.getTenantId());
		for(Role r : rolesForTenant) {
			allRoles.put(r.getId(), r);
		}
		availableRoles.clear();		
		
		if (account.idHasBeenSet()) {
			initializeGroupShuttle();
			initializeRoleShuttle();
			
			// Captured only on the first load of a saved account; loading another account later
			// keeps this value.
			if (myInitialPassword == null) {
				myInitialPassword = this.account.getPassword();
			}

			this.oldUsername = account.getUsername();
			this.oldEmail = account.getEmail();
		} else {
			// If the account doesn't have an id, all groups and roles are considered to be available
			Set<Map.Entry<Long, GroupIdent>> entries = allGroups.entrySet();
			for (Map.Entry<Long, GroupIdent> entry : entries) {
				availableGroups.add(entry.getValue());
			}
			
			Set<Map.Entry<Long, Role>> roleEntries = allRoles.entrySet();
			for (Map.Entry<Long, Role> entry : roleEntries) {
				availableRoles.add(entry.getValue());
			}
			
		}
		sortLists();
	}

	/**
	 * helper method to sort lists
	 */
	private void sortLists() {
		sortGroupLists();
		sortRoleLists();
	}

	/**
	 * helper method to sort groups
	 */
	private void sortGroupLists() {
		Collections.sort(availableGroups, new GroupIdentValueComparator());
		Collections.sort(assignedGroups, new GroupIdentValueComparator());
	}

	/**
	 * helper method to sort roles
	 */
	private void sortRoleLists() {
		Collections.sort(availableRoles);
		Collections.sort(assignedRoles);
	}

	/**
	 * helper method for getting all checked nodes as array in order to display them sorted
	 * 
	 * @param rootNode the tree node
	 * @param roleList the list with all nodes to be shown inside the view mode
	 */
	private void addSelectedNodesToList(AjaxTreeNode rootNode, ArrayList<AccessRoleDto> roleList) {
		// Descends only through checked nodes, so checked children of an unchecked node are left
		// out. Parents come before their children, which keeps the indentation order.
		for (AjaxTreeNode node : rootNode.getChildren()) {
			if (node.isCheckboxChecked()) {
				roleList.add(new AccessRoleDto(node.getLabel(), node.getNumberOfParentNodes()));
				addSelectedNodesToList(node, roleList);
			}
		}
	}

	/**
	 * read role tree from database,<br>
	 * will automatically be called by getAccessRightsTree() if needed
	 */
	public void createSectionRolesTreeFromDb() {
		roleTreeRoot = RoleDataAccess.getSectionRolesTreeByUserId(account.getId(), sectionRolesResourcePrefix);
		createRoleTree(roleTreeRoot);
	}

	/**
	 * will create SectionRoleTree by using current assigned roles and assigned group roles
	 */
	public void createSectionRolesTreeFromCurrentSelection() {

		// Here we add all roles that are assigned to all assigned groups and the roles
		// that are linked to these roles
		ArrayList<Role> groupRoles = new ArrayList<Role>();
		for (int i = 0; i != assignedGroups.size(); i++) {
			List<Role> currentRoles = RoleDataAccess.getRolesByUserGroupId(assignedGroups.get(i).getId());
			for (int j = 0; j != currentRoles.size(); j++) {
				groupRoles.addAll(RoleDataAccess.getRolesByRoleId(currentRoles.get(j).getId()));
			}
			// Group roles and their linked roles are collected without removing duplicates.
			groupRoles.addAll(currentRoles);
		}
		
		// Here we search for all roles that are linked to the roles that are assigned to the user
		ArrayList<Role> roleRoles = new ArrayList<Role>();
		for (int i = 0; i != assignedRoles.size(); i++) {
			roleRoles.addAll(RoleDataAccess.getRolesByRoleId(assignedRoles.get(i).getId()));
		}
		
		// Get all checked role nodes from roleTreeRoot
		updateRoles();
		List<SectionRoleNode> userRoleNodes = roleTreeRoot.getAllNodes(false, new UserRoleSelectedMatcher());
		ArrayList<Role> userRoles = new ArrayList<Role>(userRoleNodes.size());
		for (int i = 0; i != userRoleNodes.size(); i++) {
			userRoles.add(userRoleNodes.get(i).getRole());
		}
		
		// Create role tree from current roles, groups and child roles
		roleTreeRoot = RoleDataAccess.getSectionRolesTreeByRoles(RtsConfig.configuration.internal.sectionRolesResourcePrefix, userRoles, groupRoles, roleRoles);
		createRoleTree(roleTreeRoot);
	}

	/**
	 * helper method for building the role tree from {@link #createSectionRolesTreeFromCurrentSelection()}
	 * and {@link #createSectionRolesTreeFromDb()}
	 * 
	 * @param node the root node of the section roles
	 */
	private void createRoleTree(SectionRoleNode node) {
		// A new tree bean is built on every call and replaces the previous one.
		accessRightsTree = new AccessRightsTreeBean();
		accessRightsTree.setShowCheckboxes(true);
		accessRightsTree.setRootNode(TreeBuilder.getAccessRightsTreeModel(node));
		accessRightsTree.sort(true);
	}

	/**
	 * save all values from current account and redirect to the user overview after
	 * successful db update or insertion
	 * 
	 * @return the page name of the redirected view
	 */
	public String saveAction() {
		log.debug("saveAction() called");
		
		// Checked before anything is changed: the logged-in user may not change the auth type of
		// their own account. This return skips the cache refresh in the finally block below.
		if (isLoggedInUser() && !account.getAuthType().equals(oldAuthType)) {
			RtsUtil.addMessageFromBundle("adminUser.authTypeChangeNotAllowed", "");
			return null;
		}
		
		// Users who are not super admins always save the account with the tenant of their own login account
		if (RtsUtil.getCurrentLoginAccount() != null && !RtsUtil.isUserSuperAdmin()) {
			int tenantIdOfAccount = RtsUtil.getCurrentLoginAccount().getTenantId();
			setSelectedTenantId(String.valueOf(tenantIdOfAccount));
		}

		try {
			generatePasswordHash();
			// saveRoles reads the checkbox states of the role tree, so the tree must exist before
			// saving.
			saveRoles();
			saveGroups();
			// From server side, set all usernames to lowercase
			// to enable caseless matching
			if (account.getUsername() != null) {
				// Lowercased before insert or update, so stored usernames are always lowercase and
				// matching can ignore case.
				account.setUsername(account.getUsername().toLowerCase());
			}
			if (account.idHasBeenSet()) {
				UserDataAccess.updateUser(account);
			} else {
				// The returned id is kept on the account, so a later save of the same bean updates
				// instead of inserting again.
				account.setId(UserDataAccess.insertUser(account));
			}
			if (isShowUserBlockOut()) {
				PortalUtil.setUserActive(account.getUsername(), !account.getBlockOut());
			}
		} catch (DuplicateUserEmailAddressException e) {
			RtsUtil.addMessageFromBundle("adminUser.duplicateEmail", "");
			return null;
		} catch (DuplicateKeyException e) {
			// The exception message becomes the bundle key suffix; a message "username" looks up
			// "adminUser.exception.username".
			String message = "adminUser." + "exception." + e.getMessage();
			RtsUtil.addMessageFromBundle(message, "");
			return null;
		} catch (RecentlyUsedPasswordException e) {
			RtsUtil.addMessage(
					String.format(LanguageUtil.getBundleString("adminUser.recentlyUsedPassword"),
							RtsConfig.configuration.security.requirements.password.recentPasswordsBlocked), "");
			return null;
		} catch (CreateException e) {
			RtsUtil.addMessageFromBundle("adminUser.databaseDuplicated", "");
			return null;
		} catch (BeanLocatorException ex) {
			// Only logged, with no message and no return, so navigation still goes to the user
			// overview as after a successful save.
			log.error("portal user update failed (reason: portal not deployed?)");
		} catch (Exception e) {
			log.error("saveAction runs into", e);
			RtsUtil.addMessageFromBundle("adminUser.saveFailed", "");
			return null;
		} finally {
			// Runs on every path through the try block, including failed saves.
			UpdateUtil.updateUserGroupTreeModel(); // refresh the cached group tree
			UpdateUtil.updateRoleTreeModel(); // refresh the cached role tree
		}
		return "adminUserOverview";
	}

	/**
	 * set the belonging editing account
	 * 
	 * @param account
	 *            the account as {@link Account}
	 */
	public void setUpdateAccountValue(Account account) {
		loadAccountFromDb(account);
		// Remembered so saveAction can refuse a change of the logged-in user's own auth type.
		oldAuthType = account.getAuthType();
		selectedTenantId = String.valueOf(account.getTenantId());
	}

	/**
	 * Only role lists are sorted here; groupChangedAction sorts both.
	 */
	public void roleChangedAction() {
		sortRoleLists();
		createSectionRolesTreeFromCurrentSelection();
	}
	
	/**
	 * will be called on each groups shuttle change, sorts the lists
	 * and rebuilds the role tree
	 */
	public void groupChangedAction() {
		sortLists();
		createSectionRolesTreeFromCurrentSelection();
	}

	public String getHeading() {
		if(account.idHasBeenSet()) {
			return LanguageUtil.getBundleString("adminUser.head.edit") + ": " + account.getUsername();
		} else {
			return LanguageUtil.getBundleString("adminUser.head.new");
		}
	}
	
	/**
	 * @return true if any access role is checked
	 */
	public boolean getHasAccessRoles() {
		// Calling this builds the role tree if it does not exist yet.
		return getAccessRightsTree().getRootNode().getCheckedChildren(true).size() != 0;
	}

	public boolean getHasAssignedRoles() {
		return assignedRoles.size() != 0;
	}

	public boolean getHasAssignedGroups() {
		return assignedGroups.size() != 0;
	}

	@Override
	public String getPasswordMakeup() {
		// New accounts get no password makeup hint.
		if (!account.idHasBeenSet()) {
			return "";
		} else
			return RtsConfig.configuration.security.requirements.password.makeup;
	}

	/**
	 * method needed for a jsf view to display the checked access roles together
	 * with the number of their parent nodes for the indentation.
	 * 
	 * @return an array with {@link AccessRoleDto}
	 */
	public AccessRoleDto[] getAccessRolesAsArray() {
		ArrayList<AccessRoleDto> roleList = new ArrayList<AccessRoleDto>();
		AjaxTreeNode rootNode = getAccessRightsTree().getRootNode();
		addSelectedNodesToList(rootNode, roleList);
		return roleList.toArray(new AccessRoleDto[roleList.size()]);
	}
	
	/**
	 * @return the available roles for selecting as list
	 */
	public ArrayList<Role> getAvailableRoles() {
		return availableRoles;
	}

	/**
	 * @param availableRoles the available roles
	 */
	public void setAvailableRoles(ArrayList<Role> availableRoles) {
		this.availableRoles = availableRoles;
	}

	/**
	 * @return the assigned role list
	 */
	public ArrayList<Role> getAssignedRoles() {
		return assignedRoles;
	}

	/**
	 * @param assignedRoles the assigned roles list
	 */
	public void setAssignedRoles(ArrayList<Role> assignedRoles) {
		this.assignedRoles = assignedRoles;
	}	

	/**
	 * @return the availableGroups
	 */
	public List<GroupIdent> getAvailableGroups() {
		return availableGroups;
	}

	/**
	 * availableGroups
	 */
	public void setAvailableGroups(List<GroupIdent> availableGroups) {
		this.availableGroups = availableGroups;
	}

	/**
	 * assignedGroups
	 */
	public List<GroupIdent> getAssignedGroups() {
		return assignedGroups;
	}

	/**
	 * assignedGroups
	 */
	public void setAssignedGroups(List<GroupIdent> assignedGroups) {
		this.assignedGroups = assignedGroups;
	}

	/**
	 * @return the edited account
	 */
	public Account getUpdateAccountValue() {
		return account;
	}

	/**
	 * @return true if the configuration shows the user block out feature in the ui
	 */
	public boolean isShowUserBlockOut() {
		return RtsConfig.configuration.sections.administration.input.user.showEnabledCheckbox;
	}

	/**
	 * @return true if the configuration shows the user personnel number feature in the ui
	 */
	public boolean isShowUserPersonnelNumber() {
		return RtsConfig.configuration.sections.administration.input.user.showPersonnelNumber;
	}
	
	public boolean isRequiredUserPersonnelNumber() {
		return RtsConfig.configuration.sections.administration.input.user.personnelNumberRequired;
	}
	
	/**
	 * @return the accessRightsTree
	 */
	public AccessRightsTreeBean getAccessRightsTree() {
		// Built lazily from the database for the current account id on first access.
		if (accessRightsTree == null) {
			createSectionRolesTreeFromDb();
		}
		return accessRightsTree;
	}

	/**
	 * @param accessRightsTree the accessRightsTree to set
	 */
	public void setAccessRightsTree(AccessRightsTreeBean accessRightsTree) {
		this.accessRightsTree = accessRightsTree;
	}

	/**
	 * @return true if and only if currently edited user is same user as logged in user
	 */
	public boolean isLoggedInUser() {
		Account currentLoginAccount = RtsUtil.getCurrentLoginAccount();
		if(currentLoginAccount != null && account != null) {
			if(account.getId() == currentLoginAccount.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the authTypes
	 */
	public List<SelectItem> getAuthTypes() {
		return authTypes;
	}
	
	/**
	 * fills list authTypes
	 */
	private void initAuthTypes() {
		for (Account.AuthType authType : Account.AuthType.values()) {
			// One item per enum constant in declaration order, with the constant itself as value.
			authTypes.add(new SelectItem(authType, authType.toString()));
		}
	}

	/**
	 * Set the tenant id in the form of a String as well as in the account object itself.
	 * 
	 * @param tenantID The new Id of the tenant as a String to enable binding to the selectbox under the Options
	 * tenants.
	 */
	public void setSelectedTenantId(String tenantID) {
		selectedTenantId = tenantID;
		// Throws NumberFormatException for a non-numeric id. When no tenant has this id, the
		// tenant id changes but the tenant object stays as before.
		account.setTenantId(Integer.parseInt(selectedTenantId));
		int id = Integer.parseInt(tenantID);
		for(Tenant t : allTenants) {
			if(t.getId() == id) {
				account.setTenant(t);
				break;
			}
		}
	}

	/**
	 * @return The Id of the selected tenant as a String. To work with it, it must be converted to an 
	 * Integer.
	 */
	public String getSelectedTenantId() {
		return selectedTenantId;
	}
	
	/**
	 * @return The tenants as a SelectItem list to be used in the selectbox of the Options.
	 */
	public List<SelectItem> getTenants() { 
		return tenants; 
	}

	@Override
	public void updateAction() {
		// On a tenant change the groups and roles are reloaded for the new tenant and the
		// assignments are dropped, since they belong to the previous tenant. The tree rebuild
		// needs an existing role tree.
		account.setTenantId(Integer.parseInt(selectedTenantId));
		loadAccountFromDb(account);
		assignedGroups.clear();
		assignedRoles.clear();
		createSectionRolesTreeFromCurrentSelection();
	}

}
