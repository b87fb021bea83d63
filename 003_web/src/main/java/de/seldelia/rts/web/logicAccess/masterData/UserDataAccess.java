/*
 * Static web-tier access layer for user accounts and user groups that forwards each request to the
 * user and user-group EJB facades obtained from EJBAccess. List lookups are sorted in place with
 * the account or group comparators before being returned, and a null list from a facade is passed
 * back as null. Write operations then refresh the cached tree models through UpdateUtil, and when
 * the portalRelease flag is set, user inserts, updates and deletions are also mirrored to the
 * portal through PortalUtil. The tree-model and employee-structure builders combine these lookups
 * into maps and flat role–group–user rows.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import com.liferay.portal.DuplicateUserEmailAddressException;
import com.liferay.portal.kernel.bean.BeanLocatorException;

import de.seldelia.rts.web.comparator.AccountValueComparator;
import de.seldelia.rts.web.comparator.GroupIdentValueComparator;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.EmployeeStructureDTO;
import de.seldelia.rts.web.portal.PortalUtil;
import de.seldelia.rts.web.util.UpdateUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataAccess {

    /** The logger for this class. */
    private static final Log log = LogFactory.getLog(UserDataAccess.class);

    /**
     * Returned exactly as the facade delivers it; unlike the by-id lookups below, this list is not
     * sorted here.
     */
    public static List<GroupIdent> getAllUserGroups() {
        List<GroupIdent> list = null;
        list = EJBAccess.getUserGroupAdminFacade().getAllUserGroups();
        return list;
    }

    public static boolean deleteUserGroup(long userGroupId) throws FinderException {
        boolean deleted = false;

        ArrayList<UnitPermission> newUnitPermissions = new ArrayList<UnitPermission>();
        // The group's unit permissions are replaced by an empty list before deletion;
        // setPermissionsByGroupId persists this through updateUserGroup and refreshes the
        // user-group and unit trees, logging rather than throwing a FinderException from that
        // step.
        setPermissionsByGroupId(userGroupId, newUnitPermissions);

        deleted = EJBAccess.getUserGroupAdminFacade().deleteUserGroup(userGroupId);
        // Both trees are rebuilt after the delete so the removed group no longer appears under its
        // roles.
        UpdateUtil.updateUserGroupTreeModel();
        UpdateUtil.updateRoleTreeModel();

        return deleted;
    }

    public static Long insertUserGroup(GroupIdent value) throws CreateException {
        Long userGroupId = null;
        userGroupId = EJBAccess.getUserGroupAdminFacade().insertUserGroup(value);
        // The trees are refreshed only after a successful insert; a CreateException from the
        // facade skips the refresh and reaches the caller.
        UpdateUtil.updateUserGroupTreeModel();
        UpdateUtil.updateRoleTreeModel();
        return userGroupId;
    }

    // Direct access to the Action classes
    public static List<Account> getAllAccounts() {
        return EJBAccess.getUserAdminFacade().getAllUsers();
    }

    public static Account getAccount(String username) {
        return EJBAccess.getUserAdminFacade().getAccountByUsername(username);
    }

    public static boolean deleteUser(Account account) throws FinderException {
        boolean deleted = false;

        try {

            // The id is read first because markAsDeleted receives only this id, not the modified
            // account object.
            long userId = account.getId();

            // entkoppeln von Account, Unit, Group, Role -> Permission l√∂schen
            account.setUnitPermissions(null);
            account.setRoles(null);
            account.setGroups(null);

            deleted = EJBAccess.getUserAdminFacade().markAsDeleted(userId);

            UpdateUtil.updateUserGroupTreeModel();
            UpdateUtil.updateRoleTreeModel();

            // Portal removal runs after markAsDeleted, so a portal failure lands in the catch
            // below while deleted may already hold the facade's result.
            if (RtsConfig.configuration.application.portalRelease) {
                PortalUtil.remove(account.getUsername());
            }

        } catch (Exception e) {
            // Every exception is logged and swallowed, so the caller gets false when the failure
            // happened before markAsDeleted returned, and otherwise the value it returned.
            log.error("runs into ", e);
        }

        return deleted;
    }

    public static Long insertUser(Account value) throws CreateException, DuplicateUserEmailAddressException,
            DuplicateKeyException, Exception {
        Long userId = null;

        // if LDAP: no check of password
        if (value.getAuthType() != null && Account.AuthType.LDAP.equals(value.getAuthType())
                && value.getPassword() == null) {
            value.setPassword("CHANGE_ME");
        }

        try {
            // Checked exceptions from the facade insert propagate to the caller and skip the tree
            // refresh below.
            userId = EJBAccess.getUserAdminFacade().insertUser(value);

            if (RtsConfig.configuration.application.portalRelease) {
                PortalUtil.addUser(value.getUsername(), value.getPassword(), value.getEmail(), value.getFirstname(),
                        value.getLastname());
            }

        } catch (BeanLocatorException ex) {
            log.error("portal user update failed (reason: portal not deployed?)");
        }

        UpdateUtil.updateUserGroupTreeModel();
        UpdateUtil.updateRoleTreeModel();

        return userId;
    }

    /**
     * The portal receives the same password, email and names as the account, and only when
     * portalRelease is set.
     */
    public static void updateUser(Account account) throws DuplicateUserEmailAddressException, DuplicateKeyException {
        try {
            EJBAccess.getUserAdminFacade().updateUser(account);

            if (RtsConfig.configuration.application.portalRelease) {
                PortalUtil.updateUser(account.getUsername(), account.getPassword(), account.getEmail(),
                        account.getFirstname(), account.getLastname());
            }

        } catch (DuplicateUserEmailAddressException e) {
            // The two duplicate exceptions are rethrown unchanged so callers can report them,
            // while any other failure, including a failed portal update, is logged and wrapped in
            // an unchecked IllegalStateException.
            throw e;
        } catch (DuplicateKeyException e) {
            throw e;
        } catch (Exception e) {
            log.error("runs into ", e);
            throw new IllegalStateException("user update failed", e);
        }
    }

    // Some direct access methods

    public static List<Account> getUsernamesByRoleId(long roleId) {
        // Sorted with AccountValueComparator; an empty list stays empty and a null from the facade
        // is returned as null.
        List<Account> list = EJBAccess.getUserAdminFacade().getUsernamesByRoleId(roleId);
        if (list != null) {
            Collections.sort(list, new AccountValueComparator());
        }
        return list;
    }

    public static List<Account> getNonDeletedUsernamesByRoleId(long roleId) {
        // Unlike the method above, this calls getNonUsernamesByRoleId on the facade.
        List<Account> list = EJBAccess.getUserAdminFacade().getNonUsernamesByRoleId(roleId);
        if (list != null) {
            Collections.sort(list, new AccountValueComparator());
        }
        return list;
    }

    public static List<GroupIdent> getGroupsByUsername(String username) {
        List<GroupIdent> list = EJBAccess.getUserGroupAdminFacade().getGroupsByUsername(username);
        if (list != null) {
            Collections.sort(list, new GroupIdentValueComparator());
        }
        return list;
    }

    public static List<GroupIdent> getGroupsByUserId(long accountId) {
        List<GroupIdent> list = EJBAccess.getUserGroupAdminFacade().getGroupsByUserId(accountId);
        if (list != null) {
            Collections.sort(list, new GroupIdentValueComparator());
        }
        return list;
    }

    public static List<Account> getAccountsByGroupId(long groupId) {
        List<Account> list = null;
        list = EJBAccess.getUserAdminFacade().getAccountsByGroupId(groupId);
        if (list != null) {
            Collections.sort(list, new AccountValueComparator());
        }
        return list;
    }

    public static List<Account> getNonDeletedAccountsByGroupId(long groupId) {
        List<Account> list = null;
        list = EJBAccess.getUserAdminFacade().getNonDeletedAccountsByGroupId(groupId);
        if (list != null) {
            Collections.sort(list, new AccountValueComparator());
        }
        return list;
    }

    public static List<Account> getDeletedAccountsByGroupId(long groupId) {
        List<Account> list = null;
        // All accounts of the group are fetched and filtered here rather than through a dedicated
        // facade call.
        List<Account> allAccounts = EJBAccess.getUserAdminFacade().getAccountsByGroupId(groupId);
        if (allAccounts != null) {
            list = new ArrayList<Account>();
            for (Account account : allAccounts) {
                // Only accounts whose getDeleted() is true are kept; for example three members
                // with one deleted yield a sorted list of one, and the result is null only when
                // the facade returned null.
                if (account.getDeleted()) {
                    list.add(account);
                }
            }
        }
        if (list != null) {
            Collections.sort(list, new AccountValueComparator());
        }
        return list;
    }

    public static Account getAccountById(long accountId) {
        Account value = null;
        value = EJBAccess.getUserAdminFacade().getAccount(accountId);
        return value;
    }

    /**
     * Keys are the passed group objects and values are the sorted member lists, which may be null
     * when the facade returns null; an empty group list gives an empty map.
     */
    public static HashMap<GroupIdent, List<Account>> getGroupmemberTreeModel(List<GroupIdent> groups) {
        HashMap<GroupIdent, List<Account>> groupmemberTreeModelMap = new HashMap<GroupIdent, List<Account>>();

        for (GroupIdent group : groups) {
            // The setting is read again for every group.
            boolean showDeletedAccounts = showDeletedAccounts();
            List<Account> users = new ArrayList<Account>();

            if (showDeletedAccounts) {
                users = getAccountsByGroupId(group.getId());
            } else {
                users = getNonDeletedAccountsByGroupId(group.getId());
            }
            groupmemberTreeModelMap.put(group, users);
        }

        return groupmemberTreeModelMap;
    }

    private static boolean showDeletedAccounts() {
        // Both the adminUnitPermission view config and its showDeletedAccounts parameter must
        // exist, otherwise the answer is false.
        if ((RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("adminUnitPermission") != null)
                && (RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("adminUnitPermission").paramMap
                        .get("showDeletedAccounts") != null)) {
            // The comparison is exact and case-sensitive, so only the single value "true" enables
            // deleted accounts; "TRUE" or "yes" count as false.
            return RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("adminUnitPermission").paramMap
                    .get("showDeletedAccounts").getSingleValue().equals("true");
        }

        return false;
    }

    public static void updateUserGroup(GroupIdent value) throws FinderException {
        // Only the user-group tree is refreshed here, so callers that change permissions refresh
        // the unit tree themselves.
        EJBAccess.getUserGroupAdminFacade().updateUserGroup(value);
        UpdateUtil.updateUserGroupTreeModel();
    }

    public static List<GroupIdent> getGroupsByRoleId(long roleId) {
        List<GroupIdent> list = null;
        list = EJBAccess.getUserGroupAdminFacade().getGroupsByRoleId(roleId);
        if (list != null) {
            Collections.sort(list, new GroupIdentValueComparator());
        }
        return list;
    }

    public static HashMap<Role, List<GroupIdent>> getRolememberTreeModel(List<Role> roles) {
        HashMap<Role, List<GroupIdent>> rolememberTreeModelMap = new HashMap<Role, List<GroupIdent>>();

        // Each kept role maps to its groups sorted by getGroupsByRoleId.
        for (Role role : roles) {
            long roleId = role.getId();
            String roleName = role.getRoleName();

            // section roles are left out of the tree
            if (!roleName.startsWith("section.")) {

                List<GroupIdent> groups = getGroupsByRoleId(roleId);
                rolememberTreeModelMap.put(role, groups);
            }
        }

        return rolememberTreeModelMap;
    }

    /**
     * Is called to check if a password change is required.
     * @return true: password change required
     *         false: password change not required
     */
    public static boolean isPasswordChangeRequired(String username) {
        boolean required = false;
        required = EJBAccess.getUserAdminFacade().isPasswordChangeRequired(username);
        return required;
    }

    /**
     * Will increment the counter of failed logins due to wrong passwords.
     * @return always 0
     */
    public static int incrementFailedLogins(String userName) {
        EJBAccess.getUserAdminFacade().incrementFailedLogins(userName);
        return 0;
    }

    /**
     * called after a successful login
     * - resets the failed login number
     */
    public static void setLoginSuccessful(String username) {
        EJBAccess.getUserAdminFacade().setLoginSuccessful(username);
    }

    /**
     * Create the custom structural list for employees: role - group - user
     *
     */
    public static List<EmployeeStructureDTO> getEmployeeStructureByRoleId(int roleId) {

        List<EmployeeStructureDTO> employeeStructure = new ArrayList<EmployeeStructureDTO>();

        List<GroupIdent> groups = getAllUserGroups();
        // Membership comes from the tree model of all groups, so the showDeletedAccounts setting
        // filters group members, whereas direct role users below come from getUsernamesByRoleId
        // and are not filtered by it.
        HashMap<GroupIdent, List<Account>> treeMapGroup = getGroupmemberTreeModel(groups);
        Role roleValue = RoleDataAccess.getRole(roleId);
        List<GroupIdent> groupList = getGroupsByRoleId(roleId);

        // 1. get groups (and maybe users) for the role
        if (groupList.size() > 0) {
            for (GroupIdent groupValue : groupList) {
                // The HashMap lookup finds members only if a GroupIdent from getGroupsByRoleId
                // equals the key from getAllUserGroups under equals and hashCode; otherwise
                // userList is null and the group is treated as empty.
                List<Account> userList = treeMapGroup.get(groupValue);

                // we have a user list
                if (userList != null && userList.size() > 0) {
                    for (Account userValue : userList) {
                        EmployeeStructureDTO employee = new EmployeeStructureDTO(roleValue, groupValue, userValue);
                        employeeStructure.add(employee);
                    }
                }
                // no users in group
                else {
                    EmployeeStructureDTO employee = new EmployeeStructureDTO(roleValue, groupValue, null);
                    employeeStructure.add(employee);
                }
            }

            // 2. add users of the role
            List<Account> userList = getUsernamesByRoleId(roleId);
            for (Account userValue : userList) {
                EmployeeStructureDTO employee = new EmployeeStructureDTO(roleValue, null, userValue);
                employeeStructure.add(employee);
            }

        }

        // 3. no groups for the role (only users possible)
        else {
            List<Account> userList = getUsernamesByRoleId(roleValue.getId());

            if (userList.size() > 0) {
                for (Account userValue : userList) {
                    EmployeeStructureDTO employee = new EmployeeStructureDTO(roleValue, null, userValue);
                    employeeStructure.add(employee);
                }
            } else {
                EmployeeStructureDTO employee = new EmployeeStructureDTO(roleValue, null, null);
                employeeStructure.add(employee);
            }

        }

        return employeeStructure;
    }

    public static void setPermissionsByUsername(String username, ArrayList<UnitPermission> newUnitPermissions) {
        Account account = getAccount(username);
        // The new list replaces all existing unit permissions of the account rather than adding to
        // them.
        account.setUnitPermissions(newUnitPermissions);

        try {
            // Every failure from updateUser, including the duplicate exceptions and the wrapping
            // IllegalStateException, is only logged, and the trees are refreshed even when the
            // update failed.
            updateUser(account);
        } catch (Exception e) {
            log.error("runs into:", e);
        }

        UpdateUtil.updateUserGroupTreeModel();
        UpdateUtil.updateUnitTreeModel();
    }

    public static void setPermissionsByGroupId(long groupId, List<UnitPermission> newUnitPermissions) {
        // The group is reloaded from the facade, so the change applies to its stored state rather
        // than to any group object the caller holds.
        GroupIdent group = EJBAccess.getUserGroupAdminFacade().getGroupIdent(groupId);
        group.setUnitPermissions(newUnitPermissions);

        try {
            // updateUserGroup already refreshes the user-group tree, so that tree is rebuilt twice
            // on this path.
            updateUserGroup(group);
        } catch (FinderException e) {
            log.error("runs into:", e);
        }

        UpdateUtil.updateUserGroupTreeModel();
        UpdateUtil.updateUnitTreeModel();
    }

    public static boolean isLDAPAccount(String username) {
        Account account = EJBAccess.getUserAdminFacade().getAccountByUsername(username);

        // An unknown username counts as not LDAP.
        if (account == null) {
            return false;
        }

        Account.AuthType authType = account.getAuthType();
        // A null auth type also yields false, so only accounts explicitly marked LDAP return true.
        return ((authType != null) && authType.equals(Account.AuthType.LDAP));
    }

    public static String getLDAPServer() {
        try {
            // A missing parameter is turned into null, so callers must handle null instead of
            // catching an exception.
            return EJBAccess.getOldConfigurationFacade().getParameter("ldap.server");
        } catch (ConfigurationParameterNotFoundException ex) {
            return null;
        }
    }

    public static String getActiveDirectoryDefaultDomain() {
        try {
            // Same null-on-missing rule as getLDAPServer, for the activeDirectory.defaultDomain
            // parameter.
            return EJBAccess.getOldConfigurationFacade().getParameter("activeDirectory.defaultDomain");
        } catch (ConfigurationParameterNotFoundException ex) {
            return null;
        }
    }

}
