package de.seldelia.rts.web.managedBeans.admin.permission;

import de.seldelia.rts.web.managedBeans.PermissionBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitPermissionTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.UserGroupTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The bean class for the page AdminUnitPermissionOverview
 * 
 */
public class AdminUnitPermissionOverviewBean extends PermissionBean implements ILifeCycleAware, IAjaxTreeOnSelect {

 /** The logger. */
 private static final Log      log = LogFactory.getLog(AdminUnitPermissionOverviewBean.class);

 /** The user group tree. */
 private UserGroupTreeBean     userGroupTree;

 /** The unit permission tree. */
 private UnitPermissionTreeBean unitPermissionTree;
 
 /** Has to be set to false after first page load */
 private boolean                 isFirstPageLoad = true;

 /**
  * Only the first page load creates the trees and loads permissions. Later loads keep the current
  * tree state.
  */
 @Override
 public void onPageLoad() {
  if (isFirstPageLoad) {
   isFirstPageLoad = false;

   initialize();
   updatePermissions(userGroupTree, unitPermissionTree);    
  }
 }
 
 /**
  * Initializes the tree beans.
  */
 public void initialize() {
  log.debug("init");
  this.userGroupTree = new UserGroupTreeBean(this);
  this.userGroupTree.setShowRootGroup(false);
  // The path held in the inherited selectedNode is selected and made visible, so the page opens on
  // the previously chosen group.
  this.userGroupTree.setSelectedNodeByPath(this.selectedNode);
  this.userGroupTree.showSelectedNode();

  this.unitPermissionTree = new UnitPermissionTreeBean();
  this.unitPermissionTree.setShowCheckboxes(true);
  this.unitPermissionTree.disableCheckMode();
 }

 /*
  * (non-Javadoc)
  * 
  * @see
  * de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect#ajaxTreeOnSelect(de.
  * seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean,
  * de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode)
  */
 @Override
 public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
  // The tree argument is not used; the selection is read from userGroupTree. It is stored before
  // the permissions are reloaded for it.
  this.selectedNode = this.userGroupTree.getSelectedNode();

  // reload permissions
  updatePermissions(this.userGroupTree, this.unitPermissionTree);

  updatePermissionList();
 }

 /**
  * Gets called by savePermission button.
  */
 public void permissionsSaveAction() {
  // The save happens first, then the trees and list are reloaded so they show the stored state
  // instead of the edited checkboxes.
  savePermissions(this.unitPermissionTree);

  // reload permissions
  updatePermissions(this.userGroupTree, this.unitPermissionTree);

  updatePermissionList();
 }

 /**
  * @return the userGroupTree
  */
 public UserGroupTreeBean getUserGroupTree() {
  return userGroupTree;
 }

 /**
  * @param userGroupTree
  *         the userGroupTree to set
  */
 public void setUserGroupTree(UserGroupTreeBean userGroupTree) {
  this.userGroupTree = userGroupTree;
 }

 /**
  * @param unitPermissionTree
  *         the unitPermissionTree to set
  */
 public void setUnitPermissionTree(UnitPermissionTreeBean unitPermissionTree) {
  this.unitPermissionTree = unitPermissionTree;
 }

 /**
  * @return the unitPermissionTree
  */
 public UnitPermissionTreeBean getUnitPermissionTree() {
  return unitPermissionTree;
 }
}
