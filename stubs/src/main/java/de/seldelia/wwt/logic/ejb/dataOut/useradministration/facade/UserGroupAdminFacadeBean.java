/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the user group administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UserGroupAdminFacadeLocal} in the RTS server stand-in. A user group is stored with its
 * roles and unit permissions; its members are stored at the accounts. Every change is written through to the account
 * tables. Groups handed out are copies. Group names are unique within a tenant.
 */
public class UserGroupAdminFacadeBean implements UserGroupAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(UserGroupAdminFacadeBean.class);

	/** the message of the exception thrown when a group name is taken in the tenant */
	static final String DUPLICATE_GROUP_NAME = "duplicateGroupName";

	@Override
	public void assignRoleToUserGroup(long roleId, long groupId) throws CreateException {
		synchronized (Store.class) {
			Role role = UserStore.role(roleId);
			GroupIdent group = UserStore.group(groupId);
			if (role == null || group == null) {
				throw new CreateException(role == null ? "no role " + roleId : "no user group " + groupId);
			}
			List<Role> roles = UserStore.list(group.getRoles());
			if (!roles.contains(role)) {
				roles.add(role);
				group.setRoles(roles);
				Store.writeAccountTables();
			}
		}
	}

	/**
	 * Removes the user group and takes it from its members.
	 * 
	 * @throws FinderException
	 *             if there is no group with the id
	 */
	@Override
	public boolean deleteUserGroup(long groupId) throws FinderException {
		synchronized (Store.class) {
			GroupIdent group = UserStore.group(groupId);
			if (group == null) {
				throw new FinderException("no user group " + groupId);
			}
			for (Account account : Store.all(Account.class)) {
				List<GroupIdent> groups = UserStore.list(account.getGroups());
				if (groups.remove(group)) {
					account.setGroups(groups);
				}
			}
			Store.remove(group);
			Store.writeAccountTables();
			log.info("user group " + group.getGroupName() + " deleted");
			return true;
		}
	}

	/**
	 * Returns the user groups of the caller's tenant; of all tenants for a super administrator or a call without
	 * caller.
	 */
	@Override
	public List<GroupIdent> getAllUserGroups() {
		Integer tenantId = UserStore.callerTenantId();
		List<GroupIdent> groups = new ArrayList<GroupIdent>();
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			if (tenantId == null || tenantId.equals(group.getTenantId())) {
				groups.add(group);
			}
		}
		return Store.detachAll(groups);
	}

	@Override
	public GroupIdent getGroupIdent(long groupId) {
		return Store.detach(UserStore.group(groupId));
	}

	/**
	 * Returns the user groups that hold the role themselves.
	 */
	@Override
	public List<GroupIdent> getGroupsByRoleId(long roleId) {
		List<GroupIdent> groups = new ArrayList<GroupIdent>();
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			for (Role role : UserStore.list(group.getRoles())) {
				if (role.getId() == roleId) {
					groups.add(group);
					break;
				}
			}
		}
		return Store.detachAll(groups);
	}

	@Override
	public List<GroupIdent> getGroupsByTenantId(int tenantId) {
		List<GroupIdent> groups = new ArrayList<GroupIdent>();
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			if (UserStore.sameTenant(group.getTenantId(), Integer.valueOf(tenantId))) {
				groups.add(group);
			}
		}
		return Store.detachAll(groups);
	}

	@Override
	public List<GroupIdent> getGroupsByUserId(long accountId) {
		Account account = UserStore.account(accountId);
		return Store.detachAll(UserStore.list(account == null ? null : account.getGroups()));
	}

	@Override
	public List<GroupIdent> getGroupsByUsername(String username) {
		Account account = UserStore.account(username);
		return Store.detachAll(UserStore.list(account == null ? null : account.getGroups()));
	}

	/**
	 * Stores a new user group with the next free group id (also set on the group handed in), its roles and unit
	 * permissions, and makes the accounts the group carries its members.
	 * 
	 * @throws CreateException
	 *             if the group has no name; a {@link DuplicateKeyException} if another group of the tenant has the name
	 */
	@Override
	public Long insertUserGroup(GroupIdent group) throws CreateException {
		synchronized (Store.class) {
			if (group.getGroupName() == null || group.getGroupName().trim().length() == 0) {
				throw new CreateException("no group name");
			}
			if (groupNamed(group.getGroupName(), group.getTenantId(), 0) != null) {
				throw new DuplicateKeyException(DUPLICATE_GROUP_NAME);
			}
			long id = 1;
			for (GroupIdent stored : Store.all(GroupIdent.class)) {
				id = Math.max(id, stored.getId() + 1);
			}
			GroupIdent stored = new GroupIdent();
			stored.setId(id);
			Store.add(stored);
			store(group, stored);
			group.setId(id);
			Store.writeAccountTables();
			log.info("user group " + stored.getGroupName() + " inserted with id " + id);
			return Long.valueOf(id);
		}
	}

	/**
	 * Stores the changed user group (name, tenant, roles, unit permissions) and, where the group carries them, its
	 * members.
	 * 
	 * @throws FinderException
	 *             if there is no group with the id, or another group of the tenant has the name
	 */
	@Override
	public void updateUserGroup(GroupIdent group) throws FinderException {
		synchronized (Store.class) {
			GroupIdent stored = UserStore.group(group.getId());
			if (stored == null) {
				throw new FinderException("no user group " + group.getId());
			}
			if (group.getGroupName() == null || groupNamed(group.getGroupName(), group.getTenantId(), group.getId()) != null) {
				throw new FinderException(DUPLICATE_GROUP_NAME);
			}
			store(group, stored);
			Store.audit("UPDATE", stored);
			Store.writeAccountTables();
			log.info("user group " + stored.getGroupName() + " updated");
		}
	}

	/**
	 * Copies a group handed in to the stored one and, if the group carries its members, makes these its members and
	 * takes it from the other accounts (not deleted, of the group's tenant).
	 */
	private static void store(GroupIdent group, GroupIdent stored) {
		stored.setGroupName(group.getGroupName().trim());
		stored.setTenantId(group.getTenantId());
		stored.setTenant(UserStore.tenant(group.getTenantId()));
		stored.setRoles(UserStore.storedRoles(group.getRoles()));
		stored.setUnitPermissions(UserStore.storedUnitPermissions(group.getUnitPermissions()));
		if (group.getAccounts() != null) {
			Set<Long> members = new HashSet<Long>();
			for (Account account : group.getAccounts()) {
				if (account != null) {
					members.add(account.getId());
				}
			}
			for (Account account : Store.all(Account.class)) {
				List<GroupIdent> groups = UserStore.list(account.getGroups());
				if (members.contains(account.getId())) {
					if (!groups.contains(stored)) {
						groups.add(stored);
						account.setGroups(groups);
					}
				} else if (!account.getDeleted() && UserStore.sameTenant(account.getTenantId(), stored.getTenantId())
						&& groups.remove(stored)) {
					account.setGroups(groups);
				}
			}
		}
	}

	/**
	 * @return the stored group of the tenant with the name (ignoring case) and another id than the given one, null if
	 *         there is none
	 */
	private static GroupIdent groupNamed(String groupName, Integer tenantId, long otherThanId) {
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			if (group.getId() != otherThanId && UserStore.sameTenant(group.getTenantId(), tenantId)
					&& group.getGroupName().equalsIgnoreCase(groupName.trim())) {
				return group;
			}
		}
		return null;
	}
}
