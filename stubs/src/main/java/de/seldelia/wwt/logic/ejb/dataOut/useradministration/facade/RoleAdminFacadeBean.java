/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the role administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link RoleAdminFacadeLocal} in the RTS server stand-in. Roles are stored with the roles
 * they hold (a role holds section roles and may hold other roles) and their unit permissions; which accounts and
 * user groups hold a role is stored at the accounts and groups. Every change is written through to the account
 * tables, so that it decides the next login. Roles handed out are copies.
 */
public class RoleAdminFacadeBean implements RoleAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(RoleAdminFacadeBean.class);

	/** the message of the exception thrown when a role name is taken */
	static final String DUPLICATE_ROLE_NAME = "duplicateRoleName";

	@Override
	public void assignRoleToRole(long roleId, long memberRoleId) throws CreateException {
		synchronized (Store.class) {
			Role role = UserStore.role(roleId);
			Role member = UserStore.role(memberRoleId);
			if (role == null || member == null) {
				throw new CreateException("no role " + (role == null ? roleId : memberRoleId));
			}
			if (UserStore.withNestedRoles(Collections.singleton(role)).contains(member)) {
				throw new CreateException("role " + memberRoleId + " is held by role " + roleId);
			}
			List<Role> roles = UserStore.list(member.getRoles());
			if (!roles.contains(role)) {
				roles.add(role);
				member.setRoles(roles);
				Store.writeAccountTables();
			}
		}
	}

	/**
	 * Removes the role, and takes it from the accounts, user groups and roles that hold it.
	 */
	@Override
	public void deleteRole(long roleId) {
		synchronized (Store.class) {
			Role role = UserStore.role(roleId);
			if (role == null) {
				return;
			}
			for (Account account : Store.all(Account.class)) {
				account.setRoles(without(account.getRoles(), role));
			}
			for (GroupIdent group : Store.all(GroupIdent.class)) {
				group.setRoles(without(group.getRoles(), role));
			}
			for (Role holder : Store.all(Role.class)) {
				holder.setRoles(without(holder.getRoles(), role));
			}
			Store.remove(role);
			Store.writeAccountTables();
			log.info("role " + role.getRoleName() + " deleted");
		}
	}

	/**
	 * Returns the roles of the tenant that can be assigned in the user and group administration: the section roles,
	 * which are assigned in the tree of section roles, are left out.
	 */
	@Override
	public List<Role> getAllRolesByTenantId(int tenantId) {
		List<Role> roles = new ArrayList<Role>();
		for (Role role : Store.all(Role.class)) {
			if (!UserStore.isSectionRole(role) && UserStore.sameTenant(role.getTenantId(), Integer.valueOf(tenantId))) {
				roles.add(role);
			}
		}
		return Store.detachAll(roles);
	}

	/**
	 * Returns the roles of the user: his own, those of his groups and the roles these hold; all roles for a super
	 * administrator (as the login module gives him).
	 */
	@Override
	public List<Role> getAllRolesForUser(String username) {
		Account account = UserStore.account(username);
		if (UserStore.SUPERADMIN.equals(username) || account != null && account.getSuperadmin()) {
			return Store.detachAll(Store.all(Role.class));
		}
		if (account == null) {
			return new ArrayList<Role>();
		}
		return Store.detachAll(UserStore.effectiveRoles(account));
	}

	@Override
	public List<Role> getParentRolesForRole(long roleId) {
		List<Role> parents = new ArrayList<Role>();
		for (Role role : Store.all(Role.class)) {
			for (Role held : UserStore.list(role.getRoles())) {
				if (held.getId() == roleId) {
					parents.add(role);
					break;
				}
			}
		}
		return Store.detachAll(parents);
	}

	@Override
	public Role getRole(long roleId) {
		return Store.detach(UserStore.role(roleId));
	}

	@Override
	public Role getRoleByName(String roleName) {
		for (Role role : Store.all(Role.class)) {
			if (role.getRoleName().equals(roleName)) {
				return Store.detach(role);
			}
		}
		return null;
	}

	@Override
	public List<Role> getRoles() {
		return Store.detachAll(Store.all(Role.class));
	}

	@Override
	public List<Role> getRoles(boolean removeSectionRoles, boolean removeNonSectionRoles) {
		return Store.detachAll(select(Store.all(Role.class), removeSectionRoles, removeNonSectionRoles));
	}

	/**
	 * Returns the roles an account or a user group holds itself (not those it holds through other roles or groups),
	 * as stored; a role owner not stored yet owns the roles it carries.
	 */
	@Override
	public List<Role> getRoles(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		List<Role> owned;
		if (roleOwner instanceof Account) {
			Account account = UserStore.account(((Account) roleOwner).getId());
			owned = account != null ? account.getRoles() : UserStore.storedRoles(((Account) roleOwner).getRoles());
		} else if (roleOwner instanceof GroupIdent) {
			GroupIdent group = UserStore.group(((GroupIdent) roleOwner).getId());
			owned = group != null ? group.getRoles() : UserStore.storedRoles(((GroupIdent) roleOwner).getRoles());
		} else {
			owned = null;
		}
		return Store.detachAll(select(UserStore.list(owned), removeSectionRoles, removeNonSectionRoles));
	}

	@Override
	public List<Role> getRolesByGroupId(long groupId) {
		GroupIdent group = UserStore.group(groupId);
		return Store.detachAll(UserStore.list(group == null ? null : group.getRoles()));
	}

	@Override
	public List<Role> getRolesByRoleId(long roleId) {
		Role role = UserStore.role(roleId);
		return Store.detachAll(UserStore.list(role == null ? null : role.getRoles()));
	}

	@Override
	public List<Role> getRolesByUserId(long accountId) {
		Account account = UserStore.account(accountId);
		return Store.detachAll(UserStore.list(account == null ? null : account.getRoles()));
	}

	/**
	 * Returns the roles of the tenant of the caller; all roles for a super administrator or a call without caller.
	 */
	@Override
	public List<Role> getRolesForTenantOfUser() {
		Integer tenantId = UserStore.callerTenantId();
		List<Role> roles = new ArrayList<Role>();
		for (Role role : Store.all(Role.class)) {
			if (tenantId == null || tenantId.equals(role.getTenantId())) {
				roles.add(role);
			}
		}
		return Store.detachAll(roles);
	}

	@Override
	public SectionRoleNode getSectionRoleNodeTree(String filterChar) {
		return sectionRoleTree(filterChar, new HashSet<Role>(), new HashSet<Role>());
	}

	/**
	 * Returns the names of the section roles the user holds (as {@link #getAllRolesForUser(String)} finds them).
	 */
	@Override
	public String[] getSectionRolesForUser(String username) {
		List<String> names = new ArrayList<String>();
		for (Role role : getAllRolesForUser(username)) {
			if (UserStore.isSectionRole(role)) {
				names.add(role.getRoleName());
			}
		}
		Collections.sort(names);
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Returns the section role tree with the section roles of the user group marked: selected and changeable those
	 * it holds itself, selected and read-only those it holds through its roles.
	 */
	@Override
	public SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String filterChar) {
		GroupIdent group = UserStore.group(groupId);
		List<Role> own = UserStore.list(group == null ? null : group.getRoles());
		return sectionRoleTree(filterChar, own, UserStore.nestedRoles(own));
	}

	/**
	 * Returns the section role tree with the section roles of the role marked: selected and changeable those it holds
	 * itself, selected and read-only those it holds through other roles.
	 */
	@Override
	public SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String filterChar) {
		Role role = UserStore.role(roleId);
		List<Role> own = UserStore.list(role == null ? null : role.getRoles());
		return sectionRoleTree(filterChar, own, UserStore.nestedRoles(own));
	}

	/**
	 * Returns the section role tree with the user's roles selected and changeable, and the group and role roles (and
	 * the roles these hold) selected and read-only. Each list may be null.
	 */
	@Override
	public SectionRoleNode getSectionRolesTreeByRoles(String filterChar, List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles) {
		List<Role> inherited = UserStore.storedRoles(groupRoles);
		inherited.addAll(UserStore.storedRoles(roleRoles));
		List<Role> own = UserStore.storedRoles(userRoles);
		Set<Role> readOnly = UserStore.withNestedRoles(inherited);
		readOnly.addAll(UserStore.nestedRoles(own));
		return sectionRoleTree(filterChar, own, readOnly);
	}

	/**
	 * Returns the section role tree with the section roles of the account marked: selected and changeable those it
	 * holds itself, selected and read-only those it holds through its roles or user groups.
	 */
	@Override
	public SectionRoleNode getSectionRolesTreeByUserId(long accountId, String filterChar) {
		Account account = UserStore.account(accountId);
		if (account == null) {
			return sectionRoleTree(filterChar, new HashSet<Role>(), new HashSet<Role>());
		}
		List<Role> own = UserStore.list(account.getRoles());
		List<Role> groupRoles = new ArrayList<Role>();
		for (GroupIdent group : UserStore.list(account.getGroups())) {
			groupRoles.addAll(UserStore.list(group.getRoles()));
		}
		Set<Role> readOnly = UserStore.withNestedRoles(groupRoles);
		readOnly.addAll(UserStore.nestedRoles(own));
		return sectionRoleTree(filterChar, own, readOnly);
	}

	/**
	 * Stores a new role with the next free role id (also set on the role handed in), the roles it holds, its unit
	 * permissions, and gives it to the accounts and user groups the role carries.
	 * 
	 * @throws CreateException
	 *             if the role has no name; a {@link DuplicateKeyException} if another role has the name
	 */
	@Override
	public Long insertRole(Role role) throws CreateException {
		synchronized (Store.class) {
			if (role.getRoleName() == null || role.getRoleName().trim().length() == 0) {
				throw new CreateException("no role name");
			}
			if (roleNamed(role.getRoleName(), 0) != null) {
				throw new DuplicateKeyException(DUPLICATE_ROLE_NAME);
			}
			long id = 1;
			for (Role stored : Store.all(Role.class)) {
				id = Math.max(id, stored.getId() + 1);
			}
			Role stored = new Role();
			stored.setId(id);
			Store.add(stored);
			store(role, stored);
			role.setId(id);
			Store.writeAccountTables();
			log.info("role " + stored.getRoleName() + " inserted with id " + id);
			return Long.valueOf(id);
		}
	}

	/**
	 * Takes the section roles from the role; the other roles it holds stay.
	 */
	@Override
	public void removeSectionRoleRelations(long roleId) {
		synchronized (Store.class) {
			Role role = UserStore.role(roleId);
			if (role != null) {
				role.setRoles(select(UserStore.list(role.getRoles()), true, false));
				Store.writeAccountTables();
			}
		}
	}

	@Override
	public void sychronizeSectionRolesWithWebConfigFile(List<Role> sectionRoles) {
		throw new UnsupportedOperationException("RoleAdminFacadeLocal.sychronizeSectionRolesWithWebConfigFile");
	}

	/**
	 * Stores the changed role (name, flags, tenant, the roles it holds, its unit permissions) and, where the role
	 * carries them, the accounts and user groups that hold it.
	 * 
	 * @return false if there is no role with the id or another role has the name
	 */
	@Override
	public boolean updateRole(Role role) {
		synchronized (Store.class) {
			Role stored = UserStore.role(role.getId());
			if (stored == null || role.getRoleName() == null || roleNamed(role.getRoleName(), role.getId()) != null) {
				return false;
			}
			store(role, stored);
			Store.audit("UPDATE", stored);
			Store.writeAccountTables();
			log.info("role " + stored.getRoleName() + " updated");
			return true;
		}
	}

	/**
	 * Copies a role handed in to the stored one and hands the stored role to the accounts and user groups the role
	 * carries: these hold it afterwards, the other ones (not deleted, of the role's tenant) do not.
	 */
	private static void store(Role role, Role stored) {
		stored.setRoleName(role.getRoleName().trim());
		stored.setAdminRole(role.isAdminRole());
		stored.setNotEditable(role.getNotEditable());
		stored.setTenantId(role.getTenantId());
		stored.setTenant(UserStore.tenant(role.getTenantId()));
		List<Role> held = new ArrayList<Role>();
		for (Role candidate : UserStore.storedRoles(role.getRoles())) {
			// a role cannot hold itself, not even through other roles
			if (!UserStore.withNestedRoles(Collections.singleton(candidate)).contains(stored)) {
				held.add(candidate);
			}
		}
		stored.setRoles(held);
		stored.setUnitPermissions(UserStore.storedUnitPermissions(role.getUnitPermissions()));
		if (role.getAccounts() != null) {
			Set<Long> holders = new HashSet<Long>();
			for (Account account : role.getAccounts()) {
				if (account != null) {
					holders.add(account.getId());
				}
			}
			for (Account account : Store.all(Account.class)) {
				if (holders.contains(account.getId())) {
					account.setRoles(with(account.getRoles(), stored));
				} else if (!account.getDeleted() && (stored.getTenantId() == null || stored.getTenantId().equals(account.getTenantId()))) {
					account.setRoles(without(account.getRoles(), stored));
				}
			}
		}
		if (role.getGroups() != null) {
			Set<Long> holders = new HashSet<Long>();
			for (GroupIdent group : role.getGroups()) {
				if (group != null) {
					holders.add(Long.valueOf(group.getId()));
				}
			}
			for (GroupIdent group : Store.all(GroupIdent.class)) {
				if (holders.contains(Long.valueOf(group.getId()))) {
					group.setRoles(with(group.getRoles(), stored));
				} else if (stored.getTenantId() == null || stored.getTenantId().equals(group.getTenantId())) {
					group.setRoles(without(group.getRoles(), stored));
				}
			}
		}
	}

	/**
	 * @return the stored role with the name (ignoring case) and another id than the given one, null if there is none
	 */
	private static Role roleNamed(String roleName, long otherThanId) {
		for (Role role : Store.all(Role.class)) {
			if (role.getId() != otherThanId && role.getRoleName() != null && role.getRoleName().equalsIgnoreCase(roleName.trim())) {
				return role;
			}
		}
		return null;
	}

	/**
	 * @return the roles without the section roles or without the other roles, as asked
	 */
	private static List<Role> select(Collection<Role> roles, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		List<Role> selected = new ArrayList<Role>();
		for (Role role : roles) {
			boolean section = UserStore.isSectionRole(role);
			if (section ? !removeSectionRoles : !removeNonSectionRoles) {
				selected.add(role);
			}
		}
		return selected;
	}

	/**
	 * Builds the tree of the section roles whose names start with the filter: a section role is the child of the
	 * section role with the longest name that its name continues after a dot (<code>section.operation.operationStatus.1</code>
	 * of <code>section.operation.operationStatus</code>), or else of the root, a role with id 0 named after the filter
	 * (<code>section</code>). Children are ordered by name.
	 * 
	 * @param filterChar
	 *            the start of the names of the roles in the tree, e.g. <code>section.</code>
	 * @param own
	 *            the roles held directly: their nodes are selected
	 * @param inherited
	 *            the roles held through groups or other roles: their nodes are selected and read-only
	 * @return the root of the tree
	 */
	private static SectionRoleNode sectionRoleTree(String filterChar, Collection<Role> own, Collection<Role> inherited) {
		String prefix = filterChar == null ? UserStore.SECTION_ROLE_PREFIX : filterChar;
		List<Role> roles = new ArrayList<Role>();
		for (Role role : Store.all(Role.class)) {
			if (role.getRoleName() != null && role.getRoleName().startsWith(prefix)) {
				roles.add(role);
			}
		}
		Collections.sort(roles);
		List<Role> copies = Store.detachAll(roles);
		Role rootRole = new Role();
		rootRole.setId(0L);
		rootRole.setRoleName(prefix.endsWith(".") ? prefix.substring(0, prefix.length() - 1) : prefix);
		SectionRoleNode root = new SectionRoleNode(rootRole, false, false);
		Map<String, SectionRoleNode> nodes = new HashMap<String, SectionRoleNode>();
		for (int i = 0; i < roles.size(); i++) {
			Role role = roles.get(i);
			boolean readOnly = inherited.contains(role);
			nodes.put(role.getRoleName(), new SectionRoleNode(copies.get(i), readOnly || own.contains(role), readOnly));
		}
		for (Role role : roles) {
			SectionRoleNode parent = root;
			String name = role.getRoleName();
			for (int dot = name.lastIndexOf('.'); dot > 0; dot = name.lastIndexOf('.', dot - 1)) {
				SectionRoleNode candidate = nodes.get(name.substring(0, dot));
				if (candidate != null) {
					parent = candidate;
					break;
				}
			}
			parent.getChildren().add(nodes.get(name));
		}
		return root;
	}

	private static <T> List<T> with(List<T> list, T element) {
		List<T> result = UserStore.list(list);
		if (!result.contains(element)) {
			result.add(element);
		}
		return result;
	}

	private static <T> List<T> without(List<T> list, T element) {
		if (list == null || !list.contains(element)) {
			return list;
		}
		List<T> result = new ArrayList<T>(list);
		while (result.remove(element)) {
			// every occurrence
		}
		return result;
	}
}
