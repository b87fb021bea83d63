package de.seldelia.rts.web.managedBeans.admin.user;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.ejb.FinderException;
import javax.faces.model.ListDataModel;

/**
 * Bean for administration of the user group overview
 * 
 * 
 */
public class AdminUserGroupOverviewBean extends DataBean implements ILifeCycleAware, Updateable {
  /**
   * Stays null until the first initialize. onPageLoad then never reloads it, so any change must
   * call initialize explicitly.
   */
  private ListDataModel dataModel;

  public ListDataModel getDataModel() {
    return dataModel;
  }

  public void setDataModel(ListDataModel dataModel) {
    this.dataModel = dataModel;
  }

  /**
   * Loads and prepares data when accessing the admin page
   */
  @Override
  public void onPageLoad() {
    // only load the list data if it hasn't been initialized yet
    if (dataModel == null) {
      initialize();
    }
  }

  /**
   * Deletes the currently selected group of {@link #dataModel} and reloads the data model
   */
  public String deleteAction() {
    // The row is the one the table action was fired from. Without a current row nothing happens.
    if (dataModel.isRowAvailable()) {
      long id = ((GroupIdent) dataModel.getRowData()).getId();
      try {
        UserDataAccess.deleteUserGroup(id);
      } catch (FinderException e) {
        RtsUtil.addMessageFromBundle("adminUsergGroup.databaseDeleteFailed", "");
      }
      // The list is reloaded whether or not the delete succeeded.
      initialize();
      permissionsAction();
      return null; // refresh current page
    } else {
      return null;
    }
  }

  /**
   * Creates a new instance of the {@link GroupIdent} then navigates to the user group edit page
   * 
   * @return the navigation path to the page user group edit page
   */
  public String createNewGroupAction() {
    GroupIdent groupIdentValue = new GroupIdent();
    // Passing the group through updateGroupIdentValue makes the edit bean reload all of its lists
    // for it.
    RtsUtil.setValueToManagedBean("adminUserGroup", "updateGroupIdentValue", groupIdentValue);
    return "adminUserGroupNew";
  }

  /**
   * Obtains the current {@link GroupIdent} from {@link #dataModel}, sets it to the managed bean and navigates to user group edit page
   * 
   * @return the navigation path to the page to edit the current group
   */
  public String editAction() {
    if (dataModel.isRowAvailable()) {
      GroupIdent groupIdentValue = (GroupIdent) dataModel.getRowData();
      RtsUtil.setValueToManagedBean("adminUserGroup", "updateGroupIdentValue", groupIdentValue);
      return "adminGroupEdit";
    } else {
      return null;
    }
  }

  /**
   * Obtains the current {@link GroupIdent} from {@link #dataModel}, sets it to the managed bean and navigates to permissions page
   * 
   * @return the navigation path to the page to change the permission of the current group
   */
  public String permissionsAction() {
    if (dataModel.isRowAvailable()) {
      GroupIdent group = (GroupIdent) dataModel.getRowData();
      // Hands the group to the permission bean before navigation, so that page opens already
      // scoped to it.
      AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");
      bean.setSelectedGroup(group);
      return "adminPermission";
    } else {
      return null;
    }
  }

  /**
   * Obtains the current group and navigates to the user overview passing the current GroupIdent as parameter, showing only members of this group
   * 
   * @return the navigation path
   */
  public String groupMembersAction() {
    if (dataModel.isRowAvailable()) {
      GroupIdent group = (GroupIdent) dataModel.getRowData();
      // Setting the group makes that overview list only the group's members and offer a way back
      // here.
      AdminUserOverviewBean bean = (AdminUserOverviewBean) RtsUtil.getManagedBean("adminUserOverview");
      bean.setSelectedGroup(group);
      return "adminUserOverview";
    } else {
      return null;
    }
  }

  /**
   * Obtains the user groups from the database and checks if the list is empty
   */
  @Override
  public void initialize() {
    List list = null;
    // A superadmin sees the groups of every tenant. Anyone else sees only the login account's
    // tenant, which requires a logged-in account.
    if (RtsUtil.isUserSuperAdmin()) {
      list = UserDataAccess.getAllUserGroups();
    } else {
      int tenantId = RtsUtil.getCurrentLoginAccount().getTenantId();
      list = EJBAccess.getUserGroupAdminFacade().getGroupsByTenantId(tenantId);
    }
    // checkData gets the list before the data model wraps it.
    checkData(list);
    dataModel = new ListDataModel(list);
  }

}
