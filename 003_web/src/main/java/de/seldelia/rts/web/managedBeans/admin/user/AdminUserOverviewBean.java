package de.seldelia.rts.web.managedBeans.admin.user;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.permission.AdminPermissionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.FinderException;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean for administration of the user overview.
 * 
 * 
 */
public class AdminUserOverviewBean extends DataBean implements Updateable, Filterable, ILifeCycleAware {
  private static final long serialVersionUID = 7774232175497144812L;
  private static final Log log = LogFactory.getLog(AdminUserOverviewBean.class);
  /**
   * userList is transient, so it is null after deserialization, and onPageLoad then rebuilds it.
   */
  private transient ListDataModel userList;
  List<Account> users;
  private GroupIdent selectedGroup = null;
  private Role selectedRole = null;
  private String backTo = "";
  private String title = "";
  // properties for filter
  protected String filterString = ""; // the complete raw text given to filter
  private Account currentLoginAccount;

  /**
   * Loads and prepares data when accessing the admin page
   */
  @Override
  public void onPageLoad() {
    if (userList == null) { // only initialize if not already there
      initialize();
    }
  }

  /**
   * Loads the accounts of the selected group or role, or otherwise all visible accounts, into the userList data model
   */
  @Override
  public void initialize() {
    // A selected group takes precedence over a selected role. backTo is set only in those two
    // cases, and it drives isShowBack.
    backTo = "";
    if (selectedGroup != null && selectedGroup.idHasBeenSet()) {
      // there was a specific group selected, only show the users in this group
      title = LanguageUtil.getBundleString("view.adminUserOverview") + ": " + selectedGroup.getGroupName();
      // Group members are listed across tenants and without deleted accounts.
      users = EJBAccess.getUserAdminFacade().getNonDeletedAccountsByGroupIdIgnoreTenant(selectedGroup.getId());
      backTo = "adminUserGroupOverview";
    } else if (selectedRole != null && selectedRole.idHasBeenSet()) {
      // there was a specific role selected, only show the users with this role
      title = LanguageUtil.getBundleString("view.adminUserOverview") + ": " + selectedRole.getRoleName();
      users = UserDataAccess.getNonDeletedUsernamesByRoleId(selectedRole.getId());
      backTo = "adminRoleOverview";
    } else {
      if (RtsUtil.isUserSuperAdmin()) {
        // superadmin can get all users
        users = EJBAccess.getUserAdminFacade().getAllUsersIgnoreTenant();
      } else {
        // normal admin will only be able to see the users belonging to his tenant
        users = EJBAccess.getUserAdminFacade().getAllUsers();
      }
      // there was no selection of the group or role
      title = LanguageUtil.getBundleString("view.adminUserOverview");
    }
    checkData(users);
    // updateFilterListener branches on dataAvailable, so it runs after checkData.
    updateFilterListener();
  }

  /**
   * Returns the central configuration "showUserPersonnelNumber"
   * 
   * @return true if the central configuration includes the personnelNumber for the user Accounts
   */
  public boolean isShowUserPersonnelNumber() {
    return RtsConfig.configuration.sections.administration.input.user.showPersonnelNumber;
  }

  /**
   * Returns the central configuration "showUserBlockOut"
   * 
   * @return true if the central configuration includes the EnabledCheckbox for the user Accounts
   */
  public boolean isShowUserBlockOut() {
    return RtsConfig.configuration.sections.administration.input.user.showEnabledCheckbox;
  }

  /**
   * @return the filterString
   */
  @Override
  public String getFilterString() {
    return filterString;
  }

  /**
   * 
   * @param filterString the filterString to set
   */
  @Override
  public void setFilterString(String filterString) {
    this.filterString = filterString;
  }

  /**
   * Updates the filtered list whenever the values in the input field change
   */
  @Override
  public void updateFilterListener() {
    if (dataAvailable) {
      // A null or empty filter shows every user. A filter of only spaces is not empty, but it
      // trims to "", which matches every user with any non-null name or email field.
      if (filterString == null || filterString.equals("")) {
        userList = new ListDataModel(users);
        return;
      }

      List<Account> filteredUsers = new ArrayList<>();
      // Matching is a case-insensitive substring test on the trimmed text. For example, " ADM "
      // matches the username "sysadmin".
      String filterString = this.filterString.trim().toLowerCase();

      for (int i = 0; i < users.size(); i++) {
        Account currentUser = users.get(i);
        String dummy = currentUser.getUsername();

        // test username
        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
          filteredUsers.add(currentUser);
          // continue stops at the first matching field, so each user is added at most once.
          continue;
        }
        // test email
        dummy = currentUser.getEmail();
        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
          filteredUsers.add(currentUser);
          continue;
        }
        // test firstname
        dummy = currentUser.getFirstname();
        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
          filteredUsers.add(currentUser);
          continue;
        }
        // test last name
        dummy = currentUser.getLastname();
        if (dummy != null && dummy.toLowerCase().contains(filterString)) {
          filteredUsers.add(currentUser);
          continue;
        }
      }
      userList = new ListDataModel(filteredUsers);
    } else {
      userList = new ListDataModel();
    }
  }

  /**
   * Obtains the current user from the user list and deletes it
   */
  public String deleteAction() {
    try {
      // Deletes the row the action was fired from. A failure is shown as a message and logged at
      // debug level only.
      UserDataAccess.deleteUser((Account) userList.getRowData());
    } catch (FinderException e) {
      RtsUtil.addMessageFromBundle("adminUser.databaseDeleteFailed", "");
      log.debug("runs into", e);
    }
    // The list is rebuilt whether or not the delete succeeded.
    initialize();
    return null; // refresh current page
  }

  /**
   * Creates a new account and sets it to the user admin bean, then navigates to the new user page
   */
  public String createNewUserAction() {
    AdminUserBean bean = (AdminUserBean) RtsUtil.getManagedBean("adminUser");
    Account account = new Account();

    // The new account's tenant is taken from the selected group, then the selected role, then the
    // login account, and otherwise falls back to 1.
    if (selectedGroup != null && selectedGroup.idHasBeenSet()) {
      // new user in a group, using the group as initial values
      account.setTenantId(selectedGroup.getTenantId());
    } else if (selectedRole != null && selectedRole.idHasBeenSet()) {
      // new user with a role
      account.setTenantId(selectedRole.getTenantId());
    } else {
      // no group set, default given
      if (RtsUtil.getCurrentLoginAccount() != null) {
        account.setTenantId(RtsUtil.getCurrentLoginAccount().getTenantId());
      } else {
        account.setTenantId(1);
      }
    }

    bean.setUpdateAccountValue(account);
    // Carrying the selection over lets the new user start in the group or role that was being
    // viewed.
    if (selectedGroup != null && selectedGroup.idHasBeenSet()) {
      bean.setSelectedGroup(selectedGroup);
    }
    if (selectedRole != null && selectedRole.idHasBeenSet()) {
      bean.setSelectedRole(selectedRole);
    }
    // set tenant safely
    bean.setSelectedTenantId(String.valueOf(account.getTenantId()));
    return "adminUserNew";
  }

  /**
   * Sets the current account to the user administration bean and navigates to the edit page
   * 
   * @return the navigation to the next page
   */
  public String editAction() {
    Account account = (Account) userList.getRowData();
    AdminUserBean bean = (AdminUserBean) RtsUtil.getManagedBean("adminUser");
    bean.setUpdateAccountValue(account);
    return "adminUserEdit";
  }

  /**
   * Obtains the current {@link Account} from {@link #userList}, sets it to the managed bean and navigates to permissions page
   * 
   * @return the navigation path to the page to change the permission of the current user
   */
  public String editPermissionsAction() {
    Account account = (Account) userList.getRowData();
    AdminPermissionBean bean = (AdminPermissionBean) RtsUtil.getManagedBean("adminPermission");
    bean.setSelectedAccount(account);
    return "adminPermission";
  }

  /**
   * Returns true if the userList's current account is identical with the logged in account
   * 
   * @return true if the userList's current account is identical with the logged in account
   */
  public boolean isLoggedInUser() {
    Account account = (Account) userList.getRowData();
    // The login account is looked up once and cached, since this method runs for every rendered
    // row.
    if (currentLoginAccount == null) { // cache the logged in account
      currentLoginAccount = RtsUtil.getCurrentLoginAccount();
    }
    if ((currentLoginAccount != null) && account != null && (account.getId() == currentLoginAccount.getId()))
      return true;
    return false;
  }

  /**
   * @return the userList
   */
  public ListDataModel getUserList() {
    return userList;
  }

  /**
   * @param userList the userList to set
   */
  public void setUserList(ListDataModel userList) {
    this.userList = userList;
  }

  /**
   * @param selectedGroup the selected group to set
   */
  public void setSelectedGroup(GroupIdent selectedGroup) {
    this.selectedGroup = selectedGroup;
  }

  /**
   * @param selectedRole the selected role to set
   */
  public void setSelectedRole(Role selectedRole) {
    this.selectedRole = selectedRole;
  }

  public String backAction() {
    return backTo;
  }

  /**
   * Returns true if a specific base page, base set by group or role was selected
   * 
   * @return true if a specific base page, base set by group or role was selected
   */
  public boolean isShowBack() {
    // Only true when the list was opened for a specific group or role.
    return !(backTo.equals(""));
  }

  /**
   * Return the title of the overview page
   * 
   * @return the title of the overview page
   */
  public String getTitle() {
    return title;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(String title) {
    this.title = title;
  }

}
