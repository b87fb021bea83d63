/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the user administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UserAdminFacadeLocal} in the RTS server stand-in. An account is stored with its roles,
 * user groups and unit permissions; every change of what decides a login (user name, password, block, deletion, auth
 * type, roles, groups) is written through to the account tables. Accounts handed out are copies; accounts marked as
 * deleted stay stored (and keep their user names).
 */
public class UserAdminFacadeBean implements UserAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(UserAdminFacadeBean.class);

	/** the message of the exception thrown when a user name is taken (the web front end shows adminUser.exception.&lt;message&gt;) */
	static final String DUPLICATE_USERNAME = "duplicateUsername";

	@Override
	public void assignRoleToAccount(long roleId, long accountId) throws CreateException {
		synchronized (Store.class) {
			Role role = UserStore.role(roleId);
			Account account = UserStore.account(accountId);
			if (role == null || account == null) {
				throw new CreateException(role == null ? "no role " + roleId : "no account " + accountId);
			}
			List<Role> roles = UserStore.list(account.getRoles());
			if (!roles.contains(role)) {
				roles.add(role);
				account.setRoles(roles);
				Store.writeAccountTables();
			}
		}
	}

	@Override
	public Account getAccount(long accountId) {
		return Store.detach(UserStore.account(accountId));
	}

	@Override
	public Account getAccountByUsername(String username) {
		return Store.detach(UserStore.account(username));
	}

	/**
	 * Returns the accounts in the user group, those marked as deleted included.
	 */
	@Override
	public List<Account> getAccountsByGroupId(long groupId) {
		return Store.detachAll(members(groupId, true));
	}

	/**
	 * Returns the accounts not marked as deleted of the caller's tenant; of all tenants for a super administrator or
	 * a call without caller.
	 */
	@Override
	public List<Account> getAllUsers() {
		Integer tenantId = UserStore.callerTenantId();
		return tenantId == null ? getAllUsersIgnoreTenant() : getAllUsersForTenantId(tenantId.intValue());
	}

	/**
	 * Returns the accounts not marked as deleted of the tenant.
	 */
	@Override
	public List<Account> getAllUsersForTenantId(int tenantId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			if (!account.getDeleted() && UserStore.sameTenant(account.getTenantId(), Integer.valueOf(tenantId))) {
				accounts.add(account);
			}
		}
		return Store.detachAll(accounts);
	}

	/**
	 * Returns the accounts not marked as deleted of all tenants.
	 */
	@Override
	public List<Account> getAllUsersIgnoreTenant() {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			if (!account.getDeleted()) {
				accounts.add(account);
			}
		}
		return Store.detachAll(accounts);
	}

	@Override
	public List<Account> getNonDeletedAccountsByGroupId(long groupId) {
		return Store.detachAll(members(groupId, false));
	}

	@Override
	public List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId) {
		return Store.detachAll(members(groupId, false));
	}

	/**
	 * Returns the accounts not marked as deleted that hold the role themselves (the web front end lists them as the
	 * members of the role).
	 */
	@Override
	public List<Account> getNonUsernamesByRoleId(long roleId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : holders(roleId)) {
			if (!account.getDeleted()) {
				accounts.add(account);
			}
		}
		return Store.detachAll(accounts);
	}

	@Override
	public Role getRoleByName(String roleName) {
		return new RoleAdminFacadeBean().getRoleByName(roleName);
	}

	/**
	 * Returns the accounts that hold the role themselves, those marked as deleted included.
	 */
	@Override
	public List<Account> getUsernamesByRoleId(long roleId) {
		return Store.detachAll(holders(roleId));
	}

	/**
	 * Counts a failed login of the user (the web front end refuses the user once the count reaches the configuration
	 * parameter <code>login.failedLoginLimit</code>, until a successful login or an administrator resets it).
	 */
	@Override
	public void incrementFailedLogins(String username) {
		synchronized (Store.class) {
			Account account = UserStore.account(username);
			if (account != null) {
				account.setFailedLogins(account.getFailedLogins() + 1);
				log.info("failed login " + account.getFailedLogins() + " of " + username);
			}
		}
	}

	/**
	 * Stores a new account with the next free account id (also set on the account handed in), its roles, user groups
	 * and unit permissions.
	 * 
	 * @throws CreateException
	 *             if the account has no user name
	 * @throws DuplicateKeyException
	 *             with the message {@value #DUPLICATE_USERNAME} if an account (deleted ones included) has the user name
	 */
	@Override
	public Long insertUser(Account account) throws CreateException, DuplicateKeyException {
		synchronized (Store.class) {
			if (account.getUsername() == null || account.getUsername().trim().length() == 0) {
				throw new CreateException("no user name");
			}
			if (accountNamed(account.getUsername(), 0) != null) {
				throw new DuplicateKeyException(DUPLICATE_USERNAME);
			}
			long id = 1;
			for (Account stored : Store.all(Account.class)) {
				id = Math.max(id, stored.getId() + 1);
			}
			Account stored = new Account();
			stored.setId(id);
			store(account, stored);
			Store.add(stored);
			account.setId(stored.getId());
			Store.writeAccountTables();
			log.info("account " + stored.getUsername() + " inserted with id " + id);
			return Long.valueOf(id);
		}
	}

	/**
	 * Answers whether the account is marked for a password change (its password was reset).
	 */
	@Override
	public boolean isPasswordChangeRequired(String username) {
		Account account = UserStore.account(username);
		return account != null && account.isPasswordReset();
	}

	/**
	 * Marks the account as deleted: its user can no longer log in; it keeps its user name, roles and groups.
	 * 
	 * @throws FinderException
	 *             if there is no account with the id
	 */
	@Override
	public boolean markAsDeleted(long accountId) throws FinderException {
		synchronized (Store.class) {
			Account account = UserStore.account(accountId);
			if (account == null) {
				throw new FinderException("no account " + accountId);
			}
			account.setDeleted(true);
			Store.audit("DELETE", account);
			Store.writeAccountTables();
			log.info("account " + account.getUsername() + " marked as deleted");
			return true;
		}
	}

	/**
	 * Resets the count of failed logins of the user.
	 */
	@Override
	public void setLoginSuccessful(String username) {
		synchronized (Store.class) {
			Account account = UserStore.account(username);
			if (account != null) {
				account.setFailedLogins(0);
			}
		}
	}

	/**
	 * Stores the changed account: all its fields (user name, password and the last passwords, personal data, block,
	 * deletion, tenant, auth type) and its roles, user groups and unit permissions.
	 * 
	 * @throws DuplicateKeyException
	 *             with the message {@value #DUPLICATE_USERNAME} if another account has the user name
	 * @throws EJBException
	 *             if there is no account with the id
	 */
	@Override
	public void updateUser(Account account) throws DuplicateKeyException {
		synchronized (Store.class) {
			Account stored = UserStore.account(account.getId());
			if (stored == null) {
				throw new EJBException("no account " + account.getId());
			}
			if (account.getUsername() == null || accountNamed(account.getUsername(), account.getId()) != null) {
				throw new DuplicateKeyException(DUPLICATE_USERNAME);
			}
			store(account, stored);
			Store.audit("UPDATE", stored);
			Store.writeAccountTables();
			log.info("account " + stored.getUsername() + " updated");
		}
	}

	/**
	 * Copies an account handed in to the stored one, with the stored roles, groups and tenant it names.
	 */
	private static void store(Account account, Account stored) {
		stored.setUsername(account.getUsername().trim());
		stored.setPassword(account.getPassword());
		stored.setLastPasswords(account.getLastPasswords());
		stored.setEmail(account.getEmail());
		stored.setFirstname(account.getFirstname());
		stored.setLastname(account.getLastname());
		stored.setTimezone(account.getTimezone());
		stored.setDefaultUnitId(account.getDefaultUnitId());
		stored.setFailedLogins(account.getFailedLogins());
		stored.setBlockOut(account.getBlockOut());
		stored.setDeleted(account.getDeleted());
		stored.setSuperadmin(account.getSuperadmin());
		stored.setPasswordReset(account.isPasswordReset());
		stored.setTenantId(account.getTenantId());
		stored.setTenant(UserStore.tenant(account.getTenantId()));
		stored.setAuthType(account.getAuthType() == null ? Account.AuthType.LOCAL : account.getAuthType());
		stored.setRoles(UserStore.storedRoles(account.getRoles()));
		stored.setGroups(UserStore.storedGroups(account.getGroups()));
		stored.setUnitPermissions(UserStore.storedUnitPermissions(account.getUnitPermissions()));
	}

	/**
	 * @return the stored account with the user name (ignoring case) and another id than the given one, null if there
	 *         is none
	 */
	private static Account accountNamed(String username, long otherThanId) {
		for (Account account : Store.all(Account.class)) {
			if (account.getId() != otherThanId && account.getUsername().equalsIgnoreCase(username.trim())) {
				return account;
			}
		}
		return null;
	}

	/**
	 * @return the stored accounts in the user group
	 */
	private static List<Account> members(long groupId, boolean withDeleted) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			if (withDeleted || !account.getDeleted()) {
				for (GroupIdent group : UserStore.list(account.getGroups())) {
					if (group.getId() == groupId) {
						accounts.add(account);
						break;
					}
				}
			}
		}
		return accounts;
	}

	/**
	 * @return the stored accounts that hold the role themselves
	 */
	private static List<Account> holders(long roleId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			for (Role role : UserStore.list(account.getRoles())) {
				if (role.getId() == roleId) {
					accounts.add(account);
					break;
				}
			}
		}
		return accounts;
	}
}
