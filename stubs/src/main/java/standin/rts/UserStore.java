/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the user administration's part of the
 * store, shared by the facades of accounts, user groups, roles and unit permissions.
 */
package standin.rts;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import standin.jboss.SecurityAssociation;

/**
 * Look-ups of the stored accounts, user groups and roles, the roles they hold through each other, the caller of the
 * current call, and the translation of the objects a facade is handed (detached copies, new objects) into stored
 * ones. The objects returned are the stored ones; facades hand out copies ({@link Store#detach}).
 */
public final class UserStore {

	/** The start of the names of the section roles, the roles that guard the sections (menus, reports) of the web front end. */
	public static final String SECTION_ROLE_PREFIX = "section.";

	/** The user name of the built-in super administrator of the login module, who has no account. */
	public static final String SUPERADMIN = "superadmin";

	private UserStore() {
	}

	/**
	 * @return the stored account with the id, null if there is none
	 */
	public static Account account(long accountId) {
		for (Account account : Store.all(Account.class)) {
			if (account.getId() == accountId) {
				return account;
			}
		}
		return null;
	}

	/**
	 * @return the stored account with the user name, null if there is none
	 */
	public static Account account(String username) {
		for (Account account : Store.all(Account.class)) {
			if (username != null && username.equals(account.getUsername())) {
				return account;
			}
		}
		return null;
	}

	/**
	 * @return the stored user group with the id, null if there is none
	 */
	public static GroupIdent group(long groupId) {
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			if (group.getId() == groupId) {
				return group;
			}
		}
		return null;
	}

	/**
	 * @return the stored role with the id, null if there is none
	 */
	public static Role role(long roleId) {
		for (Role role : Store.all(Role.class)) {
			if (role.getId() == roleId) {
				return role;
			}
		}
		return null;
	}

	/**
	 * @return the stored tenant with the id, null if there is none
	 */
	public static Tenant tenant(Integer tenantId) {
		for (Tenant tenant : Store.all(Tenant.class)) {
			if (tenantId != null && tenant.getId() == tenantId.intValue()) {
				return tenant;
			}
		}
		return null;
	}

	/**
	 * @return whether the role is a section role (its name starts with {@value #SECTION_ROLE_PREFIX})
	 */
	public static boolean isSectionRole(Role role) {
		return role.getRoleName() != null && role.getRoleName().startsWith(SECTION_ROLE_PREFIX);
	}

	/**
	 * @return whether the tenant ids are the same (two missing ids are)
	 */
	public static boolean sameTenant(Integer a, Integer b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * @return the stored account of the caller of the current call, null if there is no caller or he has no account
	 */
	public static Account callerAccount() {
		Principal caller = SecurityAssociation.getCallerPrincipal();
		return caller == null ? null : account(caller.getName());
	}

	/**
	 * The tenant whose accounts, groups and roles the caller of the current call sees when a facade method answers
	 * "for the tenant of the logged-in user".
	 * 
	 * @return the tenant id of the caller's account; null (all tenants) for a super administrator (the built-in one
	 *         or an account marked as such) and for calls without a caller account (calls of the server itself)
	 */
	public static Integer callerTenantId() {
		Account caller = callerAccount();
		if (caller == null || caller.getSuperadmin()) {
			return null;
		}
		return caller.getTenantId();
	}

	/**
	 * @return the roles held by the roles, directly or through other roles, without the roles themselves unless one
	 *         is held by another; in the order found
	 */
	public static Set<Role> nestedRoles(Collection<Role> roles) {
		Set<Role> nested = new LinkedHashSet<Role>();
		List<Role> open = new ArrayList<Role>(roles);
		while (!open.isEmpty()) {
			for (Role held : list(open.remove(0).getRoles())) {
				if (nested.add(held)) {
					open.add(held);
				}
			}
		}
		return nested;
	}

	/**
	 * @return the roles and the roles they hold, directly or through other roles, in the order found
	 */
	public static Set<Role> withNestedRoles(Collection<Role> roles) {
		Set<Role> all = new LinkedHashSet<Role>(roles);
		all.addAll(nestedRoles(roles));
		return all;
	}

	/**
	 * @return the roles an account holds: its own, those of its user groups and the roles these hold in turn
	 */
	public static Set<Role> effectiveRoles(Account account) {
		List<Role> roles = new ArrayList<Role>(list(account.getRoles()));
		for (GroupIdent group : list(account.getGroups())) {
			roles.addAll(list(group.getRoles()));
		}
		return withNestedRoles(roles);
	}

	/**
	 * Translates the roles a facade is handed into the stored roles with their ids; unknown roles, null entries and
	 * repetitions are left out.
	 * 
	 * @return a new list, empty for null
	 */
	public static List<Role> storedRoles(Collection<Role> roles) {
		Map<Long, Role> stored = new LinkedHashMap<Long, Role>();
		for (Role role : list(roles)) {
			Role found = role == null ? null : role(role.getId());
			if (found != null) {
				stored.put(Long.valueOf(found.getId()), found);
			}
		}
		return new ArrayList<Role>(stored.values());
	}

	/**
	 * Translates the user groups a facade is handed into the stored groups with their ids; unknown groups, null
	 * entries and repetitions are left out.
	 * 
	 * @return a new list, empty for null
	 */
	public static List<GroupIdent> storedGroups(Collection<GroupIdent> groups) {
		Map<Long, GroupIdent> stored = new LinkedHashMap<Long, GroupIdent>();
		for (GroupIdent group : list(groups)) {
			GroupIdent found = group == null ? null : group(group.getId());
			if (found != null) {
				stored.put(Long.valueOf(found.getId()), found);
			}
		}
		return new ArrayList<GroupIdent>(stored.values());
	}

	/**
	 * Makes the unit permissions a facade is handed ready to be stored: copies of them, one per unit or unit group,
	 * each with an id (a permission without id gets the next free id of all stored permissions).
	 * 
	 * @return a new list, empty for null
	 */
	public static List<UnitPermission> storedUnitPermissions(Collection<UnitPermission> permissions) {
		long nextId = 1;
		for (UnitPermission permission : allUnitPermissions()) {
			if (permission.getUnitpermissionId() != null) {
				nextId = Math.max(nextId, permission.getUnitpermissionId().longValue() + 1);
			}
		}
		Set<UnitPermission> stored = new LinkedHashSet<UnitPermission>();
		for (UnitPermission permission : list(permissions)) {
			if (permission == null || permission.getUnitId() == null && permission.getGroupId() == null) {
				continue;
			}
			UnitPermission copy = new UnitPermission();
			if (permission.getUnitpermissionId() != null && permission.getUnitpermissionId().longValue() > 0) {
				copy.setUnitpermissionId(permission.getUnitpermissionId().longValue());
			} else {
				copy.setUnitpermissionId(nextId++);
			}
			if (permission.getGroupId() != null) {
				copy.setGroupId(permission.getGroupId().longValue());
			} else {
				copy.setUnitId(permission.getUnitId().longValue());
			}
			stored.add(copy);
		}
		return new ArrayList<UnitPermission>(stored);
	}

	/**
	 * @return the unit permissions of all accounts, user groups, roles, operators and operator groups
	 */
	public static List<UnitPermission> allUnitPermissions() {
		List<UnitPermission> permissions = new ArrayList<UnitPermission>();
		for (Account account : Store.all(Account.class)) {
			permissions.addAll(list(account.getUnitPermissions()));
		}
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			permissions.addAll(list(group.getUnitPermissions()));
		}
		for (Role role : Store.all(Role.class)) {
			permissions.addAll(list(role.getUnitPermissions()));
		}
		for (UseUser useUser : Store.all(UseUser.class)) {
			permissions.addAll(list(useUser.getUnitPermissions()));
		}
		for (UseGroup useGroup : Store.all(UseGroup.class)) {
			permissions.addAll(list(useGroup.getUnitPermissions()));
		}
		return permissions;
	}

	/**
	 * @return the list, or a new empty list for null
	 */
	public static <T> List<T> list(Collection<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}
}
