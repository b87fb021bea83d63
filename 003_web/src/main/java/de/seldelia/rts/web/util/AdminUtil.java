/*
 * Static helpers for the administration module that fetch master data through the data-access
 * classes. Most of them turn a fetched list into a HashMap keyed by each entity's id. Other
 * helpers merge assigned roles with the roles selected in a section-role tree, check a user's
 * failed-login count against a configured limit, and collect LDAP settings with their key prefix
 * removed. No state is kept between calls, so every call runs a new lookup.
 */
package de.seldelia.rts.web.util;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.RoleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.common.tree.node.UserRoleSelectedMatcher;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for administration module
 */
public class AdminUtil {

	/**
	 * Maps each group id to its group name. If two groups share an id, the later one in the list
	 * overwrites the earlier, and an empty list gives an empty map. The other map builders below
	 * follow this same pattern.
	 */
	public static HashMap<Long, String> getAllAvailableGroupsAsHashMap() {
		List<GroupIdent> allGroups = UserDataAccess.getAllUserGroups();
		HashMap<Long, String> groupMap = new HashMap<Long, String>();

		for (GroupIdent group : allGroups) {
			groupMap.put(group.getId(), group.getGroupName());
		}

		return groupMap;
	}

	public static HashMap<Long, GroupIdent> getAllAvailableGroupIdtensAsHashMap() {
		List<GroupIdent> allGroups = UserDataAccess.getAllUserGroups();
		HashMap<Long, GroupIdent> groupMap = new HashMap<Long, GroupIdent>();

		for (GroupIdent group : allGroups) {
			groupMap.put(group.getId(), group);
		}

		return groupMap;
	}

	public static HashMap<Long, UnitTypeIdentity> getAllAvailableUnitTypes() {
		List<UnitTypeIdentity> allGroups = UnitDataAccess.getUnitTypes();
		HashMap<Long, UnitTypeIdentity> typeMap = new HashMap<Long, UnitTypeIdentity>();

		for (UnitTypeIdentity group : allGroups) {
			typeMap.put(group.getId(), group);
		}

		return typeMap;
	}

	public static HashMap<Long, String> getAllAvailableRolesAsHashMap() {
		List<Role> allRoles = RoleDataAccess.getAllRoleTypes(true, false);
		HashMap<Long, String> roleMap = new HashMap<Long, String>();

		for (Role role : allRoles) {
			roleMap.put(role.getId(), role.getRoleName());
		}

		return roleMap;
	}

	public static HashMap<Long, Role> getAllAvailableRoleEntitiesAsHashMap() {
		List<Role> allRoles = RoleDataAccess.getAllRoleTypes(true, false);
		HashMap<Long, Role> roleMap = new HashMap<Long, Role>();

		for (Role role : allRoles) {
			roleMap.put(role.getId(), role);
		}

		return roleMap;
	}

	public static HashMap<Long, UseGroup> getAllAvailableUseUserGroupsAsHashMap() {
		List<UseGroup> allGroups = UseUserDataAccess.getAllUseGroups();
		HashMap<Long, UseGroup> groupMap = new HashMap<Long, UseGroup>();

		for (UseGroup group : allGroups) {
			groupMap.put(group.getId(), group);
		}

		return groupMap;
	}

	public static HashMap<Long, UseUser> getAllAvailableUseUserAsHashMap() {
		List<UseUser> allGroups = UseUserDataAccess.getAllUseUsers();
		HashMap<Long, UseUser> groupMap = new HashMap<Long, UseUser>();

		for (UseUser group : allGroups) {
			groupMap.put(group.getId(), group);
		}

		return groupMap;
	}

	/**
	 * Returns a role list with two parts. First come the roles for the picklist values, each
	 * parsed as a long id and loaded through RoleDataAccess. After them come the roles of the tree
	 * nodes that UserRoleSelectedMatcher accepts. A null picklist counts as empty, but node must
	 * not be null.
	 */
	@Deprecated
	public static List<Role> getAlllAssignedRoles(
			List<PicklistItem> assignedRoles, SectionRoleNode node) {

		int assignedRolesSize = (assignedRoles != null) ? assignedRoles.size()
				: 0;
		List<Role> roles = new ArrayList<Role>();

		for (int i = 0; i < assignedRolesSize; i++) {
			// A picklist value that is not a valid long makes Long.parseLong throw
			// NumberFormatException.
			long roleId = Long.parseLong(assignedRoles.get(i).getValue());
			roles.add(RoleDataAccess.getRole(roleId));
		}

		// These tree roles are added without checking for duplicates. A role that is both in the
		// picklist and selected in the tree therefore appears twice.
		List<SectionRoleNode> userRoles = node.getAllNodes(false,
				new UserRoleSelectedMatcher());

		for (int i = 0; i < userRoles.size(); i++) {
			roles.add(userRoles.get(i).getRole());
		}
		return roles;
	}
	
	/**
	 * Works the same way as the deprecated variant, but it takes Role objects. Only their ids are
	 * used, and each role is loaded again through RoleDataAccess.
	 */
	public static List<Role> getAllAssignedRoles(
			List<Role> assignedRoles, SectionRoleNode node) {

		int assignedRolesSize = (assignedRoles != null) ? assignedRoles.size()									
				: 0;
		List<Role> roles = new ArrayList<Role>();

		for (int i = 0; i < assignedRolesSize; i++) {
			long roleId = assignedRoles.get(i).getId();											
			roles.add(RoleDataAccess.getRole(roleId));
		}

		List<SectionRoleNode> userRoles = node.getAllNodes(false,
				new UserRoleSelectedMatcher());

		for (int i = 0; i < userRoles.size(); i++) {
			roles.add(userRoles.get(i).getRole());
		}
		return roles;
	}
	
	
	/**
	 * Returns false only when the limit is positive and the account exists with a failed-login
	 * count of at least the limit. With a limit of 3, for example, 2 failures return true and 3 or
	 * more return false. A missing account returns true.
	 */
	public static boolean checkForFailedLogins(String userName) {

		// A non-numeric configuration value makes Integer.parseInt throw NumberFormatException.
		int maxFailedLogins = Integer.parseInt(CommonData.getConfigurationParameterValue("login.failedLoginLimit"));
		// A limit of zero or less turns the check off, so every user passes.
		if(maxFailedLogins<=0)
		{
			return true;
		}
		Account value = UserDataAccess.getAccount(userName);
		int currentFailedLogins;
		if (value != null) {
			currentFailedLogins = value.getFailedLogins();
			if (currentFailedLogins == 0) {
				return true;
			} else if (currentFailedLogins >= maxFailedLogins) {

				return false;
			}
		}
		return true;
	}

	public static HashMap<Long, Account> getAllAvailableAccountsHashMap() {
		List<Account> allGroups = UserDataAccess.getAllAccounts();
		HashMap<Long, Account> accountMap = new HashMap<Long, Account>();

		for (Account group : allGroups) {
			accountMap.put(group.getId(), group);
		}

		return accountMap;
	}
	
	/**
	 * Checks if a user is known as LDAP user and therefore can login by logging in at the LDAP server.
	 *@param username the username to check
	 * @return true if the user is an LDAP user, false otherwise
	 */
	public static boolean isLDAPAccount(String username){
		return UserDataAccess.isLDAPAccount(username);
	} 
	
	/**
	 * Each LDAP setting is stored under this prefix. getLDAPConfiguration returns the keys without
	 * it, so "ldapAuthentication.host" becomes "host".
	 */
	private static final String LDAP_PARAMETERS_PREFIX = "ldapAuthentication.";
	
	/**
	 * Returns all parameters for the LDAP authentication.
	 */
	public static Map<String,String> getLDAPConfiguration(){
		Map<String,String> params = new HashMap<String,String>();
		
		for (Map.Entry<String, String> entry : ConfigurationDataAccess.getParametersByPrefix(LDAP_PARAMETERS_PREFIX).entrySet()) {
			// This cuts exactly the prefix length from the start of each key, so it needs every
			// returned key to begin with the prefix.
			String key = entry.getKey().substring(LDAP_PARAMETERS_PREFIX.length());
			params.put(key, entry.getValue());
		}
		
		return params;
	}
}
