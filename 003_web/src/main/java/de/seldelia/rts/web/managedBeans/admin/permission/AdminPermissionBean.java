package de.seldelia.rts.web.managedBeans.admin.permission;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitPermissionAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.common.tree.UnitPermissionTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeBuilder;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.IAjaxTreeNodeOnCheckedChange;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AdminPermissionBean.
 */
public class AdminPermissionBean implements ILifeCycleAware, Serializable, IAjaxTreeNodeOnCheckedChange {
 /** Generated serialVersionUID. */
 private static final long     serialVersionUID = 4560158404742372237L;

 /** The log. */
 private static final Log      log              = LogFactory.getLog(AdminPermissionBean.class);

 /** If true, the back action returns to the units use user page. */
 private boolean               backToUnitsUseUser = false;

 /** The selected account. */
 private Account               selectedAccount;

 /** The selected group. */
 private GroupIdent            selectedGroup;

 /** The selected role. */
 private Role                  selectedRole;

 /** The selected use user. */
 private UseUser               selectedUseUser;

 /** The selected use group. */
 private UseGroup              selectedUseGroup;

 /** The unit permission map. */
 private transient HashMap<Long, UnitPermission> unitPermissionMap = new HashMap<Long, UnitPermission>();

 /** The data model units. */
 private transient ListDataModel              dataModelUnits;

 /** The unit permission tree. */
 private UnitPermissionTreeBean               unitPermissionTree;
 
 /** Has to be set to false after first page load */
 private boolean                 isFirstPageLoad = true;

 /**
  * Instantiates a new admin permission bean.
  */
 public AdminPermissionBean() {
  // All five selections start as new, empty entities rather than null, because every selection
  // check below calls idHasBeenSet on them without a null test.
  this.selectedAccount = new Account();
  this.selectedGroup = new GroupIdent();
  this.selectedRole = new Role();

  this.selectedUseUser = new UseUser();
  this.selectedUseGroup = new UseGroup();
 }
 
 /**
  * Only the first page load builds the tree and loads data. Later loads keep the tree and data
  * model as they are, and changing a selection through a setter does not reload anything.
  */
 @Override
 public void onPageLoad() {
  if (isFirstPageLoad) {
   isFirstPageLoad = false;

   // initialize must run before update, because update reads the expansion state from
   // unitPermissionTree and rebuilds it.
   initialize();
   update();
  }  
 }

 /**
  * Initialize tree beans. Should be called once before update is called.
  */
 private void initialize() {
  log.debug("initialize");
  // The tree shows checkboxes, with check mode disabled. updateUnitPermissions disables it again
  // after each rebuild.
  this.unitPermissionTree = new UnitPermissionTreeBean();
  this.unitPermissionTree.setShowCheckboxes(true);
  this.unitPermissionTree.disableCheckMode();
 }

 public String permissionsSaveAction() {
  savePermissions();
  return null;
 }

 /**
  * Save permissions.
  */
 public void savePermissions() {
  // The checked permissions are read from the tree first. The target follows the same order as the
  // loaders: account, group, role, use group, and finally use user when no other id is set. The
  // data is reloaded afterwards so the page shows the stored state.
  ArrayList<UnitPermission> permissionList = unitPermissionTree.getPermissions();

  if (this.selectedAccount.idHasBeenSet()) {
   // save UnitPermissions for current selected user
   UserDataAccess.setPermissionsByUsername(this.selectedAccount.getUsername(), permissionList);
  }
  else if (this.selectedGroup.idHasBeenSet()) {
   UserDataAccess.setPermissionsByGroupId(this.selectedGroup.getId(), permissionList);
  }
  else if (this.selectedRole.idHasBeenSet()) {
   RoleDataAccess.setPermissionsByRoleId(this.selectedRole.getId(), permissionList);
  }
  else if (this.selectedUseGroup.idHasBeenSet()) {
   UnitPermissionAccess.setUseGroupPermissions(this.selectedUseGroup.getId(), permissionList);
  }
  else {
   // is useUser overview
   UnitPermissionAccess.setPermissionsByUseUserId(this.selectedUseUser.getId(), permissionList);
  }

  // reload permissions
  update();
 }

 /**
  * The back action.
  *
  * @return the string
  */
 public String backAction() {
  // The flag is one-shot. It is cleared when used, so the next back action falls through to the
  // selection checks.
  if (this.backToUnitsUseUser) {
   this.backToUnitsUseUser = false;
   return "adminUnitsUseUsers";
  }

  // Unlike the save and load methods, this checks the use user before the use group.
  if (this.selectedAccount.idHasBeenSet()) {
   return "adminUserOverview";
  }
  else if (this.selectedGroup.idHasBeenSet()) {
   return "adminUserGroupOverview";
  }
  else if (this.selectedRole.idHasBeenSet()) {
   return "adminRoleOverview";
  }
  else if (this.selectedUseUser.idHasBeenSet()) {
   // UseUser is selected
   return "adminUseUserOverview";
  }
  else if (this.selectedUseGroup.idHasBeenSet()) {
   // UseGroup is selected
   return "adminUseGroupOverview";
  }

  // A null outcome makes JSF redisplay the current view.
  return null;
 }

 /**
  * Reloads the permission list and the unit permission tree.
  */
 private void update() {
  log.debug("update called");
  // Both the list and the tree are loaded from storage for the same selection, so they show the
  // same target.
  updatePermissionList();
  updateUnitPermissions();
 }

 /**
  * Update permission list.
  */
 private void updatePermissionList() {
  // This uses the same selection order as savePermissions, so the list and the save address the
  // same entity.
  List<UnitPermissionDTO> unitPermDTOs = new ArrayList<UnitPermissionDTO>();

  if (this.selectedAccount.idHasBeenSet()) {
   unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForUsername(this.selectedAccount.getUsername());
  }
  else if (this.selectedGroup.idHasBeenSet()) {
   unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForGroupId(this.selectedGroup.getId());
  }
  else if (this.selectedRole.idHasBeenSet()) {
   unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForRoleId(this.selectedRole.getId());
  }
  else if (this.selectedUseGroup.idHasBeenSet()) {
   unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForUseGroupId(this.selectedUseGroup.getId());
  }
  else {
   // is useUser value
   unitPermDTOs = UnitPermissionAccess.getAllUnitPermissionDTOsForUseUserValue(this.selectedUseUser);
  }

  // A null result becomes an empty list, so the data model always wraps a list and the page
  // renders zero rows.
  if (unitPermDTOs == null) {
   unitPermDTOs = new ArrayList<UnitPermissionDTO>();
  }

  this.dataModelUnits = new ListDataModel(unitPermDTOs);
 }

 /*
  * (non-Javadoc)
  * 
  * @see de.seldelia.rts.web.managedBeans.common.tree.node.IAjaxTreeNodeOnCheckedChange#onAjaxTreeNodeCheckedChange(de.
  * seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode)
  */
 @Override
 public void onAjaxTreeNodeCheckedChange(AjaxTreeNode node) {
  // Only the changed node is passed to the static helper. No field of this bean is read or changed
  // here.
  UnitPermissionTreeBean.setPermissions(node);
 }

 /**
  * Gets the data model units.
  *
  * @return the data model units
  */

 public ListDataModel getDataModelUnits() {
  return this.dataModelUnits;
 }

 /**
  * Sets the data model units.
  *
  * @param dataModelUnits
  *         the new data model units
  */
 public void setDataModelUnits(ListDataModel dataModelUnits) {
  this.dataModelUnits = dataModelUnits;
 }

 /**
  * Gets the permissions for which selection is made.
  *
  * @return the permissions list for
  */
 public String getPermissionsFor() {
  // This uses the same order as the loaders. The use user label is the fallback, even when its id
  // is not set either.
  if (this.selectedAccount.idHasBeenSet()) {
   return LanguageUtil.getBundleString("entity.account") + " - " + this.selectedAccount.getUsername();
  }
  else if (this.selectedGroup.idHasBeenSet()) {
   return LanguageUtil.getBundleString("entity.groupIdent") + " - " + this.selectedGroup.getGroupName();
  }
  else if (this.selectedRole.idHasBeenSet()) {
   return LanguageUtil.getBundleString("entity.role") + " - " + this.selectedRole.getRoleName();
  }
  else if (this.selectedUseGroup.idHasBeenSet()) {
   return LanguageUtil.getBundleString("entity.useGroup") + " - " + this.selectedUseGroup.getName();
  }
  // else this is useUser overview
  return LanguageUtil.getBundleString("entity.useUser") + " - " + this.selectedUseUser.getName();
 }

 /**
  * Gets the head text.
  *
  * @return the head
  */
 public String getHead() {
  return LanguageUtil.getBundleString("view.adminPermission");
 }

 /**
  * Gets the icon.
  *
  * @return the path to the icon
  */
 public String getIcon() {
  String iconPath = "/images/icons/32/gpg.png";
  if (this.selectedUseUser.idHasBeenSet() || this.selectedUseGroup.idHasBeenSet()) {
   iconPath = "/images/icons/32/gpg.png";
  }
  return iconPath;
 }

 /**
  * Update the unit permission check boxes.
  */
 private void updateUnitPermissions() {
  log.debug("updating unit permissions");
  List<UnitPermission> permissions;
  // Deleted units are shown for account, group and role, and hidden when a use group or use user
  // is the target.
  boolean showDeleted = true;

  // load unit permissions from storage
  if (this.selectedAccount.idHasBeenSet()) {
   permissions = UnitPermissionAccess.getUnitPermissionsByUsername(this.selectedAccount.getUsername());
  }
  else if (this.selectedGroup.idHasBeenSet()) {
   permissions = UnitPermissionAccess.getUnitPermissionsByGroupId(this.selectedGroup.getId());
  }
  else if (this.selectedRole.idHasBeenSet()) {
   permissions = UnitPermissionAccess.getUnitPermissionsByRoleId(this.selectedRole.getId());
  }
  else {
   if (this.selectedUseGroup.idHasBeenSet()) {
    permissions = UnitPermissionAccess.getUnitPermissionsByUseGroupId(this.selectedUseGroup.getId());
   }
   else {
    permissions = UnitPermissionAccess.getUnitPermissionsByUseUserId(this.selectedUseUser.getId());
   }
   // useUser or useGroup is selected -> do not show deleted units
   showDeleted = false;
  }

  // A new map is built on each update, so entries from an earlier selection never remain.
  unitPermissionMap = new HashMap<Long, UnitPermission>();

  for (UnitPermission unitPermissionValue : permissions) {
   // Group ids and unit ids share one key space. The group id wins when present, and a later
   // permission with the same key replaces the earlier one.
   long unitId = (null != unitPermissionValue.getGroupId()) ? unitPermissionValue.getGroupId() : unitPermissionValue
    .getUnitId();
   unitPermissionMap.put(unitId, unitPermissionValue);
  }

  // keep the tree expansion state across the rebuild of the tree
  String treeExpansionState = this.unitPermissionTree.getTreeExpansionState();

  // build a new tree
  this.unitPermissionTree.setRootNode(TreeBuilder.getUnitPermissionTreeModel(unitPermissionMap, showDeleted));

  // The expansion state read before the rebuild is put back on the new root. The handler and check
  // mode are then set on each rebuild so they apply to the new nodes.
  this.unitPermissionTree.setTreeExpansionState(treeExpansionState);
  this.unitPermissionTree.setOnCheckedHandler(this);
  this.unitPermissionTree.disableCheckMode();
 }

 /**
  * Sets the selected account.
  *
  * @param accountValue
  *         the new selected account
  */
 public void setSelectedAccount(Account accountValue) {
  // Must not be null, because every selection check calls idHasBeenSet on it. The data is only
  // reloaded on the first page load or after a save.
  this.selectedAccount = accountValue;

 }

 /**
  * Sets the selected group.
  *
  * @param selectedGroup
  *         the new selected group
  */
 public void setSelectedGroup(GroupIdent selectedGroup) {
  this.selectedGroup = selectedGroup;
 }

 /**
  * Sets the role.
  *
  * @param roleValue
  *         the new selected role
  */
 public void setSelectedRole(Role roleValue) {
  this.selectedRole = roleValue;
 }

 /**
  * Checks if an account is selected.
  *
  * @return true, if is account selected
  */
 public boolean isAccountSelected() {
  return this.selectedAccount.idHasBeenSet();
 }

 /**
  * Checks if an group is selected.
  *
  * @return true, is a group is selected
  */
 public boolean isGroupSelected() {
  return this.selectedGroup.idHasBeenSet();
 }

 /**
  * Checks if an role is selected.
  *
  * @return true, is a role is selected
  */
 public boolean isRoleSelected() {
  return this.selectedRole.idHasBeenSet();
 }

 /**
  * Gets the selected account.
  *
  * @return the selected account
  */
 public Account getSelectedAccount() {
  return this.selectedAccount;
 }

 /**
  * Gets the selected group.
  *
  * @return the selected group
  */
 public GroupIdent getSelectedGroup() {
  return this.selectedGroup;
 }

 /**
  * Gets the selected role.
  *
  * @return the selected role
  */
 public Role getSelectedRole() {
  return this.selectedRole;
 }

 /**
  * Gets the selected use user.
  *
  * @return the selected use user
  */
 public UseUser getSelectedUseUser() {
  return selectedUseUser;
 }

 /**
  * Sets the selected use user.
  *
  * @param selectedUseUser
  *         the new selected use user
  */
 public void setSelectedUseUser(UseUser selectedUseUser) {
  this.selectedUseUser = selectedUseUser;
 }

 /**
  * Gets the selected use group.
  *
  * @return the selected use group
  */
 public UseGroup getSelectedUseGroup() {
  return selectedUseGroup;
 }

 /**
  * Sets the selected use group.
  *
  * @param selectedUseGroup
  *         the new selected use group
  */
 public void setSelectedUseGroup(UseGroup selectedUseGroup) {
  this.selectedUseGroup = selectedUseGroup;
 }

 /**
  * Sets the backToUnitsUseUser boolean.
  *
  * @param backToUnitsUseUser
  *         the new back to units use user boolean
  */
 public void setBackToUnitsUseUser(boolean backToUnitsUseUser) {
  this.backToUnitsUseUser = backToUnitsUseUser;
 }

 /**
  * Checks if is use user selected.
  *
  * @return true, if is use user selected
  */
 public boolean isUseUserSelected() {
  return selectedUseUser.idHasBeenSet();
 }

 /**
  * Checks if is use group selected.
  *
  * @return true, if is use group selected
  */
 public boolean isUseGroupSelected() {
  return selectedUseGroup.idHasBeenSet();
 }

 /**
  * Sets the unit permission tree model.
  *
  * @param unitPermissionTree
  *         the new unit permission tree model
  */
 public void setUnitPermissionTree(UnitPermissionTreeBean unitPermissionTree) {
  this.unitPermissionTree = unitPermissionTree;
 }

 /**
  * Gets the unit permission tree model.
  *
  * @return the unit permission tree model
  */
 public UnitPermissionTreeBean getUnitPermissionTree() {
  return unitPermissionTree;
 }
}
