/*
 * Backs the role overview page. It shows a role table and a role tree, and when a tree node is
 * selected it lists that role's employee structure. initialize builds the tree and table on the
 * first page load and again after a delete. Row actions read the current table row and pass the
 * Role to the edit, permission or user-overview bean before navigating.
 */
package de.seldelia.rts.web.managedBeans.admin.role;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.EmployeeStructureDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.user.AdminUserOverviewBean;
import de.seldelia.rts.web.managedBeans.common.tree.RoleTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

public class AdminRoleOverviewBean extends DataBean implements ILifeCycleAware, Updateable,
    IAjaxTreeOnSelect {

  private static final long serialVersionUID = -4403104045033391500L;

  /**
   * Being transient, this field is null after deserialization until update runs again.
   */
  private transient ListDataModel<Role> dataModel;

  private transient ListDataModel<EmployeeStructureDTO> dataModelEmployee;

  private RoleTreeBean roleTree;

  private AjaxTreeNode selectedNode;

  private boolean isFirstPageLoad = true;

  @Override
  public void onPageLoad() {
    if (isFirstPageLoad) {
      isFirstPageLoad = false;
      initialize();
    }
  }

  @Override
  public void initialize() {

    roleTree = new RoleTreeBean(this);
    // Restores the previously selected node after a rebuild, such as the one that follows a
    // delete.
    roleTree.setSelectedNodeByPath(selectedNode);
    roleTree.showSelectedNode();
    update();
  }

  public void update() {

    List<Role> list;
    // Non-superadmins get roles from the role admin facade's tenant query; superadmins get every
    // role.
    if (!RtsUtil.isUserSuperAdmin())
      list = EJBAccess.getRoleAdminFacade().getRolesForTenantOfUser();
    else
      list = RoleDataAccess.getAllRoles();
    List<Role> dataModelList = new ArrayList<Role>();
    for (Role value : list) {
      String roleName = value.getRoleName();
      // Roles prefixed with "section." are hidden from the table, but checkData still receives the
      // unfiltered list.
      if (!roleName.startsWith("section.")) {
        dataModelList.add(value);
      }
    }
    checkData(list);
    dataModel = new ListDataModel<Role>(dataModelList);
  }

  @Override
  public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {

    // The selected node is remembered so that initialize can restore it.
    this.selectedNode = tree.getSelectedNode();
    groupSelected(affectedNode);
  }

  public ListDataModel<Role> getDataModel() {
    return dataModel;
  }

  public void setDataModel(final ListDataModel<Role> dataModel) {
    this.dataModel = dataModel;
  }

  public ListDataModel<EmployeeStructureDTO> getDataModelEmployee() {
    return dataModelEmployee;
  }

  public void setDataModelEmployee(final ListDataModel<EmployeeStructureDTO> dataModelEmployee) {
    this.dataModelEmployee = dataModelEmployee;
  }

  public void groupSelected(AjaxTreeNode selectedNode) {
    // Only nodes of the ROOT type load employees, and their identifier is parsed as the role id.
    // Any other node leaves the employee table unchanged.
    if (selectedNode.getType().equals(TreeConstants.RoleTreeItem.ROOT.getValue())) {
      int selectedRoleId = Integer.parseInt(selectedNode.getIdentifier());
      List<EmployeeStructureDTO> employeeStructure =
          UserDataAccess.getEmployeeStructureByRoleId(selectedRoleId);
      this.dataModelEmployee = new ListDataModel<EmployeeStructureDTO>(employeeStructure);

    }

  }

  public String deleteAction() {
    // getRowData returns the row whose action fired. After deleting, the page rebuilds its tree
    // and table, and returning null keeps the same page.
    RoleDataAccess.deleteRole(this.dataModel.getRowData().getId());
    initialize();
    return null;
  }

  public String editAction() {
    Role role = this.dataModel.getRowData();
    // Sets the updateRoleValue property on the managed bean named adminRole before navigating to
    // the edit page.
    RtsUtil.setValueToManagedBean("adminRole", "updateRoleValue", role);
    return "roleEdit";
  }

  public String editPermissionsAction() {
    Role role = this.dataModel.getRowData();
    // Hands the row's role to the permission page through the selectedRole property.
    RtsUtil.setValueToManagedBean("adminPermission", "selectedRole", role);
    return "adminPermission";
  }

  public String roleMembersAction() {
    Role role = this.dataModel.getRowData();
    AdminUserOverviewBean bean =
        (AdminUserOverviewBean) RtsUtil.getManagedBean("adminUserOverview");
    // The user overview receives the role directly, so it can show that role's members.
    bean.setSelectedRole(role);
    return "adminUserOverview";
  }

  public void setRoleTree(final RoleTreeBean roleTree) {
    this.roleTree = roleTree;
  }

  public RoleTreeBean getRoleTree() {
    return this.roleTree;
  }

}
