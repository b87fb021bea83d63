package de.seldelia.rts.web.managedBeans.admin.permission;

import de.seldelia.rts.web.managedBeans.PermissionBean;
import de.seldelia.rts.web.managedBeans.common.tree.RoleTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitPermissionTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

/**
 * The bean class for the page AdminUnitPermissionRoleTree.
 * 
 */
public class AdminUnitPermissionRoleTreeBean extends PermissionBean implements ILifeCycleAware, IAjaxTreeOnSelect {
 
 /** The role tree. */
 private RoleTreeBean            roleTree;

 /** The unit permission tree. */
 private UnitPermissionTreeBean  unitPermissionTree;
 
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
   updatePermissions(roleTree, unitPermissionTree);    
  }
 }
 
 /**
  * Initializes the tree beans.
  */
 public void initialize() {
  this.roleTree = new RoleTreeBean(this);
  // The path held in the inherited selectedNode is selected and shown, so the page opens on the
  // previously chosen role.
  this.roleTree.setSelectedNodeByPath(this.selectedNode);
  this.roleTree.showSelectedNode();

  this.unitPermissionTree = new UnitPermissionTreeBean();
  this.unitPermissionTree.setShowCheckboxes(true);
  this.unitPermissionTree.disableCheckMode();
 }

 /*
  * (non-Javadoc)
  * 
  * @see de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect#ajaxTreeOnSelect(de.
  * seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean,
  * de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode)
  */
 @Override
 public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
  // Here the selection is taken from the tree argument. It is stored before the permissions are
  // reloaded for it.
  this.selectedNode = tree.getSelectedNode();

  // reload permissions
  updatePermissions(this.roleTree, this.unitPermissionTree);

  updatePermissionList();
 }

 /**
  * Gets called by savePermission button.
  */
 public void permissionsSaveAction() {
  // The save happens first, then the trees and list are reloaded so they show the stored state.
  savePermissions(this.unitPermissionTree);

  // reload permissions
  updatePermissions(this.roleTree, this.unitPermissionTree);

  updatePermissionList();
 }

 /**
  * Sets the role tree.
  *
  * @param roleTree
  *         the roleTree to set
  */
 public void setRoleTree(RoleTreeBean roleTree) {
  this.roleTree = roleTree;
 }

 /**
  * Gets the role tree.
  *
  * @return the roleTree
  */
 public RoleTreeBean getRoleTree() {
  return this.roleTree;
 }

 /**
  * Sets the unit permission tree.
  *
  * @param unitPermissionTree
  *         the unitPermissionTree to set
  */
 public void setUnitPermissionTree(UnitPermissionTreeBean unitPermissionTree) {
  this.unitPermissionTree = unitPermissionTree;
 }

 /**
  * Gets the unit permission tree.
  *
  * @return the unitPermissionTree
  */
 public UnitPermissionTreeBean getUnitPermissionTree() {
  return unitPermissionTree;
 }
}
