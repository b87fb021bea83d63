/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the local interface of the user administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.Local;

/**
 * Local business interface of the user administration facade: the accounts of the users of the web application.
 */
@Local
public interface UserAdminFacadeLocal {

	/**
	 * Assigns the role to the account.
	 */
	void assignRoleToAccount(long roleId, long accountId) throws CreateException;

	/**
	 * Returns the account with the given id.
	 */
	Account getAccount(long accountId);

	/**
	 * Returns the account with the given user name, or null if there is none.
	 */
	Account getAccountByUsername(String username);

	/**
	 * Returns the accounts in the user group.
	 */
	List<Account> getAccountsByGroupId(long groupId);

	/**
	 * Returns all accounts of the tenant of the logged-in user.
	 */
	List<Account> getAllUsers();

	/**
	 * Returns all accounts of the tenant.
	 */
	List<Account> getAllUsersForTenantId(int tenantId);

	/**
	 * Returns all accounts of all tenants.
	 */
	List<Account> getAllUsersIgnoreTenant();

	/**
	 * Returns the accounts in the user group that are not marked as deleted.
	 */
	List<Account> getNonDeletedAccountsByGroupId(long groupId);

	/**
	 * Returns the accounts in the user group that are not marked as deleted, of all tenants.
	 */
	List<Account> getNonDeletedAccountsByGroupIdIgnoreTenant(long groupId);

	/**
	 * Returns the accounts not marked as deleted that the role is assigned to (the web front end reads the name as
	 * "non-deleted usernames by role id").
	 */
	List<Account> getNonUsernamesByRoleId(long roleId);

	/**
	 * Returns the role with the given name, or null if there is none.
	 */
	Role getRoleByName(String roleName);

	/**
	 * Returns the accounts the role is assigned to.
	 */
	List<Account> getUsernamesByRoleId(long roleId);

	/**
	 * Counts a failed login of the user (the web front end refuses him when the count reaches the limit).
	 */
	void incrementFailedLogins(String username);

	/**
	 * Stores a new account and returns its id.
	 */
	Long insertUser(Account account) throws CreateException, DuplicateKeyException;

	/**
	 * Answers whether the user has to change his password at the next login.
	 */
	boolean isPasswordChangeRequired(String username);

	/**
	 * Marks the account as deleted; returns whether it was found.
	 */
	boolean markAsDeleted(long accountId) throws FinderException;

	/**
	 * Records a successful login of the user (resets the failed logins).
	 */
	void setLoginSuccessful(String username);

	/**
	 * Stores the changed account; throws if the user name is taken.
	 */
	void updateUser(Account account) throws DuplicateKeyException;

}
