/*
 * Backs the role edit page. The constructor loads all tenants. The first page load, or a tenant
 * change, fills the user and group picklists for the selected tenant. saveAction copies the
 * picklist choices and the checked access-rights nodes into the Role, then inserts or updates it.
 * Picklist items carry ids as string values, and allUsers and allGroups map those ids back to
 * entities at save time, so both must come from the same refresh as the picklists. The
 * access-rights tree and roleTreeRoot are built together, lazily, from the section-role tree of
 * the role's id.
 */
package de.seldelia.rts.web.managedBeans.admin.role;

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
import java.util.Set;

import javax.ejb.CreateException;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminRoleBean implements ILifeCycleAware, Serializable {

  private static final Log log = LogFactory.getLog(AdminRoleBean.class);

  private static final long serialVersionUID = -8921064416594612684L;
  private Role role = new Role();

  private ArrayList<PicklistItem> availableUsers = new ArrayList<PicklistItem>();
  private ArrayList<PicklistItem> assignedUsers = new ArrayList<PicklistItem>();
  private HashMap<Long, Account> allUsers = new HashMap<Long, Account>();

  private ArrayList<PicklistItem> availableGroups = new ArrayList<PicklistItem>();
  private ArrayList<PicklistItem> assignedGroups = new ArrayList<PicklistItem>();
  private HashMap<Long, GroupIdent> allGroups = new HashMap<Long, GroupIdent>();

  private AccessRightsTreeBean accessRightsTree = null;

  /**
   * This prefix is passed when loading the section-role tree. The overview page hides roles whose
   * names start with the same text.
   */
  private final String sectionRolesResourcePrefix;
  private SectionRoleNode roleTreeRoot = null;

  /**
   * Lets only the first onPageLoad trigger refresh.
   */
  private boolean isFirstPageLoad = true;

  private List<Tenant> allTenants;

  private List<SelectItem> tenants;

  private String selectedTenantId;

  public AdminRoleBean() {
    sectionRolesResourcePrefix = "section.";
    roleTreeRoot = null;
    isFirstPageLoad = true;
    tenants = new ArrayList<SelectItem>();
    // The default tenant stays in effect unless refresh picks the role's tenant or a
    // non-superadmin login's tenant.
    selectedTenantId = "1";
    allTenants = EJBAccess.getTenantFacade().findAllTenants();
    for (Tenant tenant : allTenants) {
      tenants.add(new SelectItem(String.valueOf(tenant.getId()), tenant.getName()));
    }
  }

  @Override
  public void onPageLoad() {
    if (isFirstPageLoad) {
      isFirstPageLoad = false;
      refresh();
    }
  }

  public void updateAction() {
    // Only the assigned lists are emptied; the available lists keep their items.
    this.assignedUsers.clear();
    this.assignedGroups.clear();
  }

  private void initializeGroupsPicklist() {
    // selectedTenantId must hold an integer string, or parseInt throws NumberFormatException.
    int tenantId = Integer.parseInt(selectedTenantId);
    List<GroupIdent> allGroupsList =
        EJBAccess.getUserGroupAdminFacade().getGroupsByTenantId(tenantId);
    this.allGroups.clear();
    for (int i = 0; i != allGroupsList.size(); i++) {
      GroupIdent currentGroup = allGroupsList.get(i);
      this.allGroups.put(currentGroup.getId(), currentGroup);
    }
    this.assignedGroups.clear();
    List<GroupIdent> assignedGroupsList = null;
    // Only a stored role has assigned groups; a new role starts with none.
    if (this.role.idHasBeenSet()) {
      assignedGroupsList = UserDataAccess.getGroupsByRoleId(this.role.getId());
      for (int i = 0; i != assignedGroupsList.size(); i++) {
        GroupIdent currentGroup = assignedGroupsList.get(i);
        this.assignedGroups.add(new PicklistItem(String.valueOf(currentGroup.getId()),
            currentGroup.getGroupName()));
      }
    }
    this.availableGroups.clear();
    // Every group of the tenant goes into the available list, including groups already assigned.
    for (int i = 0; i != allGroupsList.size(); i++) {
      GroupIdent currentGroup = allGroupsList.get(i);
      this.availableGroups.add(new PicklistItem(String.valueOf(currentGroup.getId()),
          currentGroup.getGroupName()));
    }
    sortGroupLists();
  }

  private void initializeUsersPicklist() {
    int tenantId = Integer.parseInt(selectedTenantId);
    List<Account> allUsersList =
        EJBAccess.getUserAdminFacade().getAllUsersForTenantId(tenantId);
    log.trace("users size =" + allUsersList.size());
    this.allUsers.clear();
    for (int i = 0; i != allUsersList.size(); i++) {
      Account currentUser = allUsersList.get(i);
      this.allUsers.put(currentUser.getId(), currentUser);

    }
    this.assignedUsers.clear();
    List<Account> assignedUserList = null;
    if (this.role.idHasBeenSet()) {
      assignedUserList = UserDataAccess.getUsernamesByRoleId(this.role.getId());
      for (int i = 0; i != assignedUserList.size(); i++) {
        Account currentUser = assignedUserList.get(i);
        // Deleted accounts are left out of the assigned list, but the available list is built from
        // allUsersList without this filter.
        if (!currentUser.getDeleted()) {
          this.assignedUsers.add(new PicklistItem(String.valueOf(currentUser.getId()),
              currentUser.getUsername()));
        }

      }
    }
    this.availableUsers.clear();
    for (int i = 0; i != allUsersList.size(); i++) {
      Account currentUser = allUsersList.get(i);
      this.availableUsers.add(new PicklistItem(String.valueOf(currentUser.getId()), currentUser
          .getUsername()));
    }
    sortUserLists();
  }

  private void sortGroupLists() {
    Collections.sort(this.availableGroups);
    Collections.sort(this.assignedGroups);
  }

  private void sortUserLists() {
    Collections.sort(this.availableUsers);
    Collections.sort(this.assignedUsers);
  }

  private void refresh() {
    // The tenant is chosen in this order: the stored role's tenant, else a non-superadmin login's
    // tenant. Otherwise the current selectedTenantId stays.
    if (this.role.idHasBeenSet() && this.role.getTenantId() != null) {
      selectedTenantId = String.valueOf(this.role.getTenantId());
    }
    else if (RtsUtil.getCurrentLoginAccount() != null
        && RtsUtil.getCurrentLoginAccount().getSuperadmin() == false) {
      selectedTenantId = String.valueOf(RtsUtil.getCurrentLoginAccount().getTenantId());
    }
    initializeUsersPicklist();
    initializeGroupsPicklist();
  }

  private void saveAssignmentRelations() {

    List<GroupIdent> groups = new ArrayList<GroupIdent>();
    for (int i = 0; i < assignedGroups.size(); i++) {
      // Ids resolve through allGroups, so an assigned id that is missing from the last loaded
      // tenant adds a null entry.
      groups.add(allGroups.get(Long.parseLong(assignedGroups.get(i).getValue())));
    }
    this.role.setGroups(groups);

    List<Account> accounts = new ArrayList<Account>();
    for (int i = 0; i < assignedUsers.size(); i++) {
      Long accId = Long.parseLong(assignedUsers.get(i).getValue());
      accounts.add(allUsers.get(accId));
    }
    this.role.setAccounts(accounts);
  }

  private void saveSectionRelations() {

    Set<Long> ids = new HashSet<Long>();
    // Read-only checkboxes are skipped, so only nodes the user can change count as chosen.
    for (AjaxTreeNode node : this.accessRightsTree.getRootNode().getCheckedChildren(true)) {
      if (!node.isCheckboxReadonly()) {
        ids.add(Long.parseLong(node.getIdentifier()));
      }
    }

    // Every node's selectedByUser flag is reset from ids, so a node unchecked in the tree is
    // cleared too. UserRoleSelectedMatcher then gathers the flagged roles. This step needs
    // roleTreeRoot and accessRightsTree to have been built through getAccessRightsTree.
    List<SectionRoleNode> nodes = roleTreeRoot.getAllNodes(false);
    for (int i = 0; i != nodes.size(); i++) {
      SectionRoleNode currentNode = nodes.get(i);
      if (ids.contains(currentNode.getRole().getId())) {
        currentNode.setSelectedByUser(true);
      } else {
        currentNode.setSelectedByUser(false);
      }
    }

    List<SectionRoleNode> checkedNodes =
        roleTreeRoot.getAllNodes(false, new UserRoleSelectedMatcher());
    List<Role> roles = new ArrayList<Role>();
    for (int i = 0; i < checkedNodes.size(); i++) {
      roles.add(checkedNodes.get(i).getRole());
    }
    this.role.setRoles(roles);
  }

  private void addSelectedNodesToList(AjaxTreeNode rootNode, ArrayList<AccessRoleDto> roleList) {

    // The method only descends into checked nodes, so a checked node under an unchecked parent is
    // not listed. Its depth comes from the node's parent count.
    for (AjaxTreeNode node : rootNode.getChildren()) {
      if (node.isCheckboxChecked()) {
        roleList.add(new AccessRoleDto(node.getLabel(), node.getNumberOfParentNodes()));
        addSelectedNodesToList(node, roleList);
      }
    }
  }

  public String saveAction() {

    // Both relation sets must be copied into the role before it is persisted below.
    saveAssignmentRelations();
    saveSectionRelations();

    this.role.setTenantId(Integer.parseInt(selectedTenantId));

    if (role.idHasBeenSet()) {
      boolean success = RoleDataAccess.updateRole(this.role);
      // A failed update adds two messages and returns null, which keeps the user on the page.
      if (!success) {
        RtsUtil.addMessageFromBundle("adminUserGroup.databaseUpdateFailed", "");
        RtsUtil.addMessageFromBundle("adminRole.exception.databaseDuplicated", "");
        return null;
      }
    } else {
      try {
        long id = RoleDataAccess.insertRole(this.role);
        // The new id is stored, so a later save on this bean takes the update branch.
        this.role.setId(id);
      } catch (CreateException e) {
        RtsUtil.addMessageFromBundle("adminRole.exception.databaseDuplicated", "");
        return null;
      }
    }
    // The tree models are refreshed only after a successful save.
    UpdateUtil.updateUserGroupTreeModel();
    UpdateUtil.updateRoleTreeModel();

    return "adminRoleOverview";
  }

  public void groupChangedAction() {

    sortGroupLists();
  }

  public void usersChangedAction() {

    sortUserLists();
  }

  public boolean getHasAccessRoles() {

    // On the first call, getAccessRightsTree loads the tree from the database.
    return getAccessRightsTree().getRootNode().getCheckedChildren(true).size() != 0;
  }

  public boolean getHasAssignedGroups() {

    return this.assignedGroups.size() != 0;
  }

  public boolean getHasAssignedUsers() {

    return this.assignedUsers.size() != 0;
  }

  public AccessRoleDto[] getAccessRolesAsArray() {

    ArrayList<AccessRoleDto> roleList = new ArrayList<AccessRoleDto>();
    AjaxTreeNode rootNode = getAccessRightsTree().getRootNode();

    // Starts the recursion at the root, so top-level nodes have the smallest parent count.
    addSelectedNodesToList(rootNode, roleList);

    return roleList.toArray(new AccessRoleDto[roleList.size()]);
  }

  public String getHeading() {

    if (this.role.idHasBeenSet()) {
      return LanguageUtil.getBundleString("adminRole.head.edit") + ": " + this.role.getRoleName();
    }
    return LanguageUtil.getBundleString("adminRole.head.new");
  }

  public void createSectionRolesTreeFromDb() {
    roleTreeRoot =
        RoleDataAccess.getSectionRolesTreeByRoleId(this.role.getId(),
            this.sectionRolesResourcePrefix);
    // Replaces accessRightsTree, which discards any unsaved checkbox changes.
    createRoleTree(roleTreeRoot);
  }

  private void createRoleTree(SectionRoleNode node) {
    accessRightsTree = new AccessRightsTreeBean();
    accessRightsTree.setShowCheckboxes(true);
    accessRightsTree.setRootNode(TreeBuilder.getAccessRightsTreeModel(node));
    // Sorts the whole tree, children included, before display.
    accessRightsTree.sort(true);
  }

  // Getter /Setter

  public Role getRole() {
    return role;
  }

  public void sert(Role role) {
    this.role = role;
  }

  /**
   * The overview's editAction sets this property by name. It swaps only the role; the picklists
   * and tree keep their loaded state until refresh or tree creation runs again.
   */
  public void setUpdateRoleValue(Role updateRoleValue) {
    this.role = updateRoleValue;
  }

  public ArrayList<PicklistItem> getAvailableUsernames() {
    return availableUsers;
  }

  public void setAvailableUsernames(ArrayList<PicklistItem> availableUsernames) {
    this.availableUsers = availableUsernames;
  }

  public void setAvailableGroupnames(ArrayList<PicklistItem> availableGroupnames) {
    this.availableGroups = availableGroupnames;
  }

  public ArrayList<PicklistItem> getAvailableGroupnames() {
    return availableGroups;
  }

  public ArrayList<PicklistItem> getAssignedGroupnames() {
    return assignedGroups;
  }

  public void setAssignedGroupnames(ArrayList<PicklistItem> assignedGroupnames) {
    this.assignedGroups = assignedGroupnames;
  }

  public ArrayList<PicklistItem> getAssignedUsernames() {
    return assignedUsers;
  }

  public void setAssignedUsernames(ArrayList<PicklistItem> assignedUsernames) {
    this.assignedUsers = assignedUsernames;
  }

  public void setAccessRightsTree(AccessRightsTreeBean accessRightsTree) {
    this.accessRightsTree = accessRightsTree;
  }

  public AccessRightsTreeBean getAccessRightsTree() {
    // The tree is built on first access from the current role's id.
    if (this.accessRightsTree == null)
      createSectionRolesTreeFromDb();
    return accessRightsTree;
  }

  public void setSelectedTenantId(String tenantID) {
    this.selectedTenantId = tenantID;
    log.trace("Selected tenant id = " + tenantID);
    // The role gets both the tenant id and the matching Tenant from allTenants. For a new role of
    // a non-superadmin login, refresh then resets selectedTenantId to the login's tenant. refresh
    // also reloads the picklists, which drops unsaved picklist changes.
    this.role.setTenantId(Integer.parseInt(selectedTenantId));
    int id = Integer.parseInt(tenantID);
    for (Tenant t : allTenants) {
      if (t.getId() == id) {
        this.role.setTenant(t);
        break;
      }
    }
    refresh();
  }

  public String getSelectedTenantId() {
    return this.selectedTenantId;
  }

  public List<SelectItem> getTenants() {
    return this.tenants;
  }
}
