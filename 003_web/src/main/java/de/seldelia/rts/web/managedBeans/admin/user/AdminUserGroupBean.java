package de.seldelia.rts.web.managedBeans.admin.user;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.AccessRoleDto;
import de.seldelia.rts.web.managedBeans.common.tree.AccessRightsTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.UserRoleSelectedMatcher;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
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
import javax.ejb.FinderException;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean for administration of the user groups
 * 
 * 
 */
public class AdminUserGroupBean implements ILifeCycleAware, Serializable {
  /**
   * Holds the edit state of one group: its users, its directly assigned roles and a tree of
   * section roles, all limited to the tenant in selectedTenantId. allUsers and allRoles are keyed
   * by id and rebuilt for that tenant on every loadGroupFromDb.
   */
  private static final Log log = LogFactory.getLog(AdminUserGroupBean.class);
  private static final long serialVersionUID = -1887438971217546352L;
  private GroupIdent group;
  HashMap<Long, Account> allUsers;
  private ArrayList<PicklistItem> availableUsers;
  private ArrayList<PicklistItem> assignedUsers;
  private ArrayList<PicklistItem> availableRoles;
  private ArrayList<PicklistItem> assignedRoles;
  private HashMap<Long, Role> allRoles;
  private AccessRightsTreeBean accessRightsTree;
  private SectionRoleNode roleTreeRoot;
  private final String sectionRolesResourcePrefix;
  private List<Tenant> allTenants;
  private List<SelectItem> tenants;
  private String selectedTenantId;

  /** Constructor */
  public AdminUserGroupBean() {
	group = new GroupIdent();
	allUsers = new HashMap<>();
	availableUsers = new ArrayList<>();
	assignedUsers = new ArrayList<>();
	availableRoles = new ArrayList<>();
	assignedRoles = new ArrayList<>();
	allRoles = new HashMap<>();
	accessRightsTree = null;
	roleTreeRoot = null;
	sectionRolesResourcePrefix = "section.";
	// tenant management
	tenants = new ArrayList<>();
	// Default tenant id, used until onPageLoad or setSelectedTenantId replaces it. It must stay a
	// numeric string because it is parsed with Integer.parseInt.
	selectedTenantId = "1";
	// The tenant list is read once per bean instance. Each select item's value is the tenant id as
	// a string, which is the format setSelectedTenantId expects back.
	allTenants = EJBAccess.getTenantFacade().findAllTenants();
	for (Tenant tenant : allTenants) {
	  tenants.add(new SelectItem(String.valueOf(tenant.getId()), tenant.getName()));
	}
  }

  /**
   * Creates an {@link ArrayList} of {@link AccessRoleDto} with all elements that have their checkbox checked
   * Used to generate an {@link AccessRoleDto} array and store it in a group
   * 
   * @param rootNode is the root node from which to traverse all children
   * @param roleList is the list of roles, to which matching elements get appended
   */
  private void addSelectedNodesToList(AjaxTreeNode rootNode, ArrayList<AccessRoleDto> roleList) {
	// Walks the tree depth first and adds a parent before its children. It descends only into
	// checked nodes, so a checked node under an unchecked parent is never collected.
	for (AjaxTreeNode node : rootNode.getChildren()) {
	  if (node.isCheckboxChecked()) {
		roleList.add(new AccessRoleDto(node.getLabel(), node.getNumberOfParentNodes()));
		addSelectedNodesToList(node, roleList);
	  }
	}
  }

  /**
   * Initializes the picklists for role selection
   */
  public void initializeRoleShuttle() {
	// Only an existing group has stored roles to show. For a new group, loadGroupFromDb fills
	// availableRoles itself.
	if (!group.idHasBeenSet()) {
	  return;
	}
	// Directly assigned roles

	List<Role> roleValues = RoleDataAccess.getRolesByTypes(group, true, false);
	// assignedRoles is replaced here, but availableRoles below is appended to. This relies on the
	// caller having cleared it, as loadGroupFromDb does.
	assignedRoles = new ArrayList<>(roleValues.size());
	for (Role giv : roleValues) {
	  assignedRoles.add(new PicklistItem(String.valueOf(giv.getId()), giv.getRoleName()));
	}
	// available roles
	Set<Long> roleIds = allRoles.keySet();
	for (Long roleId : roleIds) {
	  availableRoles.add(new PicklistItem(String.valueOf(roleId), allRoles.get(roleId).getName()));
	}
  }

  /**
   * Obtains all assigned roles and sets them as the groups current roles
   */
  private void saveRoles() {
	// The checkbox state must be copied into roleTreeRoot before AdminUtil reads it. Both
	// accessRightsTree and roleTreeRoot must already be built at this point.
	updateRoles();
	group.setRoles(AdminUtil.getAlllAssignedRoles(assignedRoles, roleTreeRoot));
  }

  /**
   * Loads the absolute settings of the selected groups from database and ensures that the bean content displays the loaded settings
   * 
   * @param groupValue is the selected group to load from
   */
  public void loadGroupFromDb(GroupIdent groupValue) {
	group = groupValue;
	// Both trees are reset to null so that getAccessRightsTree rebuilds them lazily for the newly
	// loaded group.
	accessRightsTree = null;
	roleTreeRoot = null;
	// all available roles of the selected tenant
	int tenantId = Integer.parseInt(selectedTenantId);
	List<Role> rolesForTenant = EJBAccess.getRoleAdminFacade().getAllRolesByTenantId(tenantId);
	allRoles = new HashMap<>();
	for (Role r : rolesForTenant) {
	  allRoles.put(r.getId(), r);
	}
	availableRoles.clear();
	assignedRoles.clear();
	// all accounts of the selected tenant
	allUsers.clear();
	List<Account> userList = UserDataAccess.getAllAccounts();
	int allUsersListSize = userList.size();
	for (int i = 0; i < allUsersListSize; i++) {
	  Account av = userList.get(i);
	  // Only accounts of the selected tenant go into allUsers. saveAssignedUsers later resolves
	  // picklist ids only through this map.
	  if (av.getTenantId().intValue() == Integer.parseInt(selectedTenantId)) {
		allUsers.put(av.getId(), av);
	  }
	}
	assignedUsers.clear();
	// Editing loads the group's members and stored roles. A new group starts with no members and
	// every role of the tenant on offer.
	if (groupValue.idHasBeenSet()) {
	  // for group edit
	  userList = UserDataAccess.getAccountsByGroupId(groupValue.getId());
	  for (Account value : userList) {
		assignedUsers.add(new PicklistItem(String.valueOf(value.getId()), value.getUsername()));
	  }
	  initializeRoleShuttle();
	} else {
	  // for group new
	  Set<Map.Entry<Long, Role>> roleEntries = allRoles.entrySet();
	  for (Map.Entry<Long, Role> entry : roleEntries) {
		availableRoles.add(new PicklistItem(String.valueOf(entry.getKey()), entry.getValue().getName()));
	  }
	}
	availableUsers.clear();
	Set<Map.Entry<Long, Account>> userSet = allUsers.entrySet();
	for (Map.Entry<Long, Account> e : userSet) {
	  availableUsers.add(new PicklistItem(String.valueOf(e.getKey()), e.getValue().getName()));
	}
	sortLists();
  }

  /**
   * Sorts the lists containing users and roles
   */
  private void sortLists() {
	sortUserLists();
	sortRoleLists();
  }

  /**
   * Sorts the assigned users and the available users lists
   */
  private void sortUserLists() {
	Collections.sort(assignedUsers);
	Collections.sort(availableUsers);
  }

  /**
   * Sorts the assigned roles and the available roles lists
   */
  private void sortRoleLists() {
	Collections.sort(assignedRoles);
	Collections.sort(availableRoles);
  }

  /**
   * Refreshes the tree of roles and updates the underlying {@link AccessRightsTreeBean} with the content obtained from database
   */
  public void createSectionRolesTreeFromDb() {
	// Builds the tree from the roles stored for the group's id. The result holds nothing the user
	// has changed in this view.
	roleTreeRoot = RoleDataAccess.getSectionRolesTreeByGroupId(group.getId(), sectionRolesResourcePrefix);
	createRoleTree(roleTreeRoot);
  }

  /**
   * Updates the tree of roles and updates the underlying {@link AccessRightsTreeBean} with the current tree, according to
   * the current selection
   */
  public void createSectionRolesTreeFromCurrentSelection() {
	ArrayList<Role> roleRoles = new ArrayList<>();
	// collect the roles belonging to all assigned roles
	for (int i = 0; i != assignedRoles.size(); i++) {
	  roleRoles.addAll(RoleDataAccess.getRolesByRoleId(Long.parseLong(assignedRoles.get(i).getValue())));
	}
	// Copies the checkboxes into roleTreeRoot before it is queried. Without this step, selections
	// made since the last rebuild would be lost when the tree is recreated.
	updateRoles();
	List<SectionRoleNode> userRoleNodes = roleTreeRoot.getAllNodes(false, new UserRoleSelectedMatcher());
	ArrayList<Role> userRoles = new ArrayList<>(userRoleNodes.size());
	for (int i = 0; i != userRoleNodes.size(); i++) {
	  userRoles.add(userRoleNodes.get(i).getRole());
	}
	// Uses the same prefix as sectionRolesResourcePrefix.
	roleTreeRoot = RoleDataAccess.getSectionRolesTreeByRoles("section.", userRoles, null, roleRoles);
	createRoleTree(roleTreeRoot);
  }

  /**
   * Creates a new definition of roles
   * 
   * @param node is the new root node
   */
  private void createRoleTree(SectionRoleNode node) {
	// A new AccessRightsTreeBean is created every time, so earlier checkbox state survives only
	// through roleTreeRoot.
	accessRightsTree = new AccessRightsTreeBean();
	accessRightsTree.setShowCheckboxes(true);
	accessRightsTree.setRootNode(TreeBuilder.getAccessRightsTreeModel(node));
	accessRightsTree.sort(true);
  }

  /**
   * Save the assigned users to the currently edited group
   */
  private void saveAssignedUsers() {
	List<Account> list = new ArrayList<>();
	// Each assigned value must be a numeric id present in allUsers, that is, an account of the
	// selected tenant.
	for (PicklistItem item : assignedUsers) {
	  long id = Long.parseLong(item.getValue());
	  Account account = allUsers.get(id);
	  list.add(account);
	}
	group.setAccounts(list);
  }

  /**
   * set tenantID (used for EditMode)
   * @param tenantID the tenant's id
   */
  public void setSelectedTenantId(String tenantID) {
	selectedTenantId = tenantID;
	// Keeps the group's tenant id in step with the selection. If no tenant in allTenants matches,
	// the group keeps its previous Tenant object.
	group.setTenantId(Integer.parseInt(selectedTenantId));
	int id = Integer.parseInt(tenantID);
	for (Tenant t : allTenants) {
	  if (t.getId() == id) {
		group.setTenant(t);
		return;
	  }
	}
  }

  public String getSelectedTenantId() {
	return selectedTenantId;
  }

  public List<SelectItem> getTenants() {
	return tenants;
  }

  /**
   * Saves the current selection to the {@link SectionRoleNode} tree
   */
  private void updateRoles() {
	// Read-only nodes are left out of both sets. Their matching SectionRoleNodes keep their
	// earlier selectedByUser value.
	Set<Long> ids = new HashSet<>();
	Set<Long> readOnlyIds = new HashSet<>();
	for (AjaxTreeNode node : accessRightsTree.getRootNode().getAllChildren()) {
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
	  // Any writable role that is not checked in the view, including one missing from the view
	  // tree, ends up unselected.
	  if (!readOnlyIds.contains(id)) {
		if (ids.contains(id)) {
		  currentNode.setSelectedByUser(true);
		} else {
		  currentNode.setSelectedByUser(false);
		}
	  }
	}
  }

  /**
   * Persists the newly created or changed group
   * 
   * @return the outcome to the next page
   */
  public String saveAction() {
	// Order matters here: tenant, then members, then roles are copied into the group before it is
	// written.
	group.setTenantId(Integer.parseInt(selectedTenantId));
	saveAssignedUsers();
	saveRoles();
	if (group.idHasBeenSet()) {
	  try {
		UserDataAccess.updateUserGroup(group);
	  } catch (FinderException e) {
		// A FinderException on update is reported with the same duplicate message as a failed
		// insert. Returning null keeps the user on the page.
		RtsUtil.addMessageFromBundle("adminUserGroup.databaseDuplicated", "");
		return null;
	  }
	} else {
	  Long id = null;
	  try {
		id = UserDataAccess.insertUserGroup(group);
	  } catch (CreateException e) {
		RtsUtil.addMessageFromBundle("adminUserGroup.databaseDuplicated", "");
		return null;
	  }
	  // If no id comes back, the group stays unsaved in this bean.
	  if (id != null) {
		group.setId(id);
	  }
	}
	// Both tree models are refreshed so other pages show the changed group and role assignments.
	UpdateUtil.updateUserGroupTreeModel();
	UpdateUtil.updateRoleTreeModel();
	return "adminUserGroupOverview";
  }

  /**
   * recreates the roleTree
   */
  public void roleChangedAction() {
	sortRoleLists();
	// Rebuilds the section tree from the new picklist contents while keeping the checkboxes
	// already set.
	createSectionRolesTreeFromCurrentSelection();
  }

  /**
   * sorts the available users and the assigned users
   */
  public void usersChangedAction() {
	sortUserLists();
  }

  /**
   * Checks if there are any roles with access rights
   * 
   * @return true, if there are any roles with access rights, otherwise false
   */
  public boolean getHasAccessRoles() {
	// Going through the getter may load the tree from the database on first use.
	return getAccessRightsTree().getRootNode().getCheckedChildren(true).size() != 0;
  }

  /**
   * Checks if there are any assigned roles
   * 
   * @return true, if there are any assigned roles, otherwise false
   */
  public boolean getHasAssignedRoles() {
	return assignedRoles.size() != 0;
  }

  /**
   * Checks if there are any assigned users
   * 
   * @return true, if there are any assigned users, otherwise false
   */
  public boolean getHasAssignedUsers() {
	return assignedUsers.size() != 0;
  }

  /**
   * Converts all selected elements of the tree into an array
   * 
   * @return an array of {@link AccessRoleDto} containing all selected elements of the tree
   */
  public AccessRoleDto[] getAccessRolesAsArray() {
	ArrayList<AccessRoleDto> roleList = new ArrayList<>();
	// get root node
	AjaxTreeNode rootNode = getAccessRightsTree().getRootNode();
	addSelectedNodesToList(rootNode, roleList);

	return roleList.toArray(new AccessRoleDto[roleList.size()]);
  }

  /**
   * @return the availableUsers
   */
  public ArrayList<PicklistItem> getAvailableUsers() {
	return availableUsers;
  }

  /**
   * @param availableUsers the availableUsers to set
   */
  public void setAvailableUsers(ArrayList<PicklistItem> availableUsers) {
	this.availableUsers = availableUsers;
  }

  /**
   * @return the assignedUsers
   */
  public ArrayList<PicklistItem> getAssignedUsers() {
	return assignedUsers;
  }

  /**
   * @param assignedUsers the assignedUsers to set
   */
  public void setAssignedUsers(ArrayList<PicklistItem> assignedUsers) {
	this.assignedUsers = assignedUsers;
  }

  /**
   * @return the heading of the page
   */
  public String getHeading() {
	// An id of 0 is treated as a new group.
	if (group.getId() != 0) {
	  return LanguageUtil.getBundleString("adminUserGroup.head.edit") + ": " + group.getGroupName();
	} else {
	  return LanguageUtil.getBundleString("adminUserGroup.head.new");
	}
  }

  /**
   * @param updateGroupIdentValue the updateGroupIdentValue to set
   */
  public void setUpdateGroupIdentValue(GroupIdent updateGroupIdentValue) {
	// Called from the overview beans via setValueToManagedBean. Setting a group always reloads all
	// picklists and drops the trees.
	loadGroupFromDb(updateGroupIdentValue);
  }

  /**
   * @return the availableRoles
   */
  public ArrayList<PicklistItem> getAvailableRoles() {
	return availableRoles;
  }

  /**
   * @param availableRoles the availableRoles to set
   */
  public void setAvailableRoles(ArrayList<PicklistItem> availableRoles) {
	this.availableRoles = availableRoles;
  }

  /**
   * @return the assigned roles
   */
  public ArrayList<PicklistItem> getAssignedRoles() {
	return assignedRoles;
  }

  /**
   * @param assignedRoles the assignedRoles to set
   */
  public void setAssignedRoles(ArrayList<PicklistItem> assignedRoles) {
	this.assignedRoles = assignedRoles;
  }

  /**
   * @param accessRightsTree the accessRightsTree to set
   */
  public void setAccessRightsTree(AccessRightsTreeBean accessRightsTree) {
	this.accessRightsTree = accessRightsTree;
  }

  /**
   * @return the accessRightsTree
   */
  public AccessRightsTreeBean getAccessRightsTree() {
	if (accessRightsTree == null) {
	  createSectionRolesTreeFromDb();
	}
	return accessRightsTree;
  }

  /**
   * Gets the group to be persisted, or edited
   * 
   * @return the new or edited group
   */
  public GroupIdent getGroup() {
	return group;
  }

  /**
   * Sets the group to be persisted, or edited
   * 
   * @param group the new group or the group to edit
   */
  public void setGroup(GroupIdent group) {
	this.group = group;
  }

  /**
   * Loads and prepares data when accessing the admin page
   */
  @Override
  public void onPageLoad() {
	// Tenant precedence: first the stored tenant of an existing group, then the login account's
	// tenant for non-superadmins. Otherwise the current selection is kept.
	if (group.idHasBeenSet() && group.getTenantId() != null) {
	  selectedTenantId = String.valueOf(group.getTenantId());
	} else if (RtsUtil.getCurrentLoginAccount() != null && !RtsUtil.getCurrentLoginAccount().getSuperadmin()) {
	  selectedTenantId = String.valueOf(RtsUtil.getCurrentLoginAccount().getTenantId());
	}

	if (group != null) {
	  loadGroupFromDb(group);
	}
  }

  public void updateAction() {

	if (group != null) {
	  loadGroupFromDb(group);
	}

	// After the reload, both assigned picklists start empty, while the available lists and the
	// role tree stay as loaded.
	assignedUsers.clear();
	assignedRoles.clear();
  }

}
