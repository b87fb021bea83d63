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
import javax.ejb.FinderException;

import standin.rts.Store;

/**
 * The implementation of {@link UserAdminFacadeLocal} in the RTS server stand-in.
 */
public class UserAdminFacadeBean implements UserAdminFacadeLocal {

	@Override
	public void assignRoleToAccount(long roleId, long accountId) throws CreateException {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.assignRoleToAccount");
	}

	@Override
	public Account getAccount(long accountId) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getAccount");
	}

	@Override
	public Account getAccountByUsername(String username) {
		for (Account account : Store.all(Account.class)) {
			if (account.getUsername().equals(username)) {
				return account;
			}
		}
		return null;
	}

	@Override
	public List<Account> getAccountsByGroupId(long groupId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			for (GroupIdent group : list(account.getGroups())) {
				if (group.getId() == groupId) {
					accounts.add(account);
				}
			}
		}
		return accounts;
	}

	@Override
	public List<Account> getAllUsers() {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getAllUsers");
	}

	@Override
	public List<Account> getAllUsersForTenantId(int tenantId) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getAllUsersForTenantId");
	}

	@Override
	public List<Account> getAllUsersIgnoreTenant() {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getAllUsersIgnoreTenant");
	}

	@Override
	public List<Account> getNonDeletedAccountsByGroupId(long groupId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : getAccountsByGroupId(groupId)) {
			if (!account.getDeleted()) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	@Override
	public List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getNonDeletedAccountsByGroupIdIgnoreTenant");
	}

	@Override
	public List<Account> getNonUsernamesByRoleId(long roleId) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.getNonUsernamesByRoleId");
	}

	@Override
	public Role getRoleByName(String roleName) {
		return new RoleAdminFacadeBean().getRoleByName(roleName);
	}

	@Override
	public List<Account> getUsernamesByRoleId(long roleId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : Store.all(Account.class)) {
			for (Role role : list(account.getRoles())) {
				if (role.getId() == roleId) {
					accounts.add(account);
				}
			}
		}
		return accounts;
	}

	@Override
	public void incrementFailedLogins(String username) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.incrementFailedLogins");
	}

	@Override
	public Long insertUser(Account account) throws CreateException, DuplicateKeyException {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.insertUser");
	}

	@Override
	public boolean isPasswordChangeRequired(String username) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.isPasswordChangeRequired");
	}

	@Override
	public boolean markAsDeleted(long accountId) throws FinderException {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.markAsDeleted");
	}

	@Override
	public void setLoginSuccessful(String username) {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.setLoginSuccessful");
	}

	@Override
	public void updateUser(Account account) throws DuplicateKeyException {
		throw new UnsupportedOperationException("UserAdminFacadeLocal.updateUser");
	}

	private static <T> List<T> list(List<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}
}
