/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the local interface of the user group administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Local;

/**
 * Local business interface of the user group administration facade: the groups of accounts (group idents).
 */
@Local
public interface UserGroupAdminFacadeLocal {

	/**
	 * Assigns the role to the user group.
	 */
	void assignRoleToUserGroup(long roleId, long groupId) throws CreateException;

	/**
	 * Removes the user group; returns whether it was removed.
	 */
	boolean deleteUserGroup(long groupId) throws FinderException;

	/**
	 * Returns all user groups of the tenant of the logged-in user.
	 */
	List<GroupIdent> getAllUserGroups();

	/**
	 * Returns the user group with the given id.
	 */
	GroupIdent getGroupIdent(long groupId);

	/**
	 * Returns the user groups the role is assigned to.
	 */
	List<GroupIdent> getGroupsByRoleId(long roleId);

	/**
	 * Returns the user groups of the tenant.
	 */
	List<GroupIdent> getGroupsByTenantId(int tenantId);

	/**
	 * Returns the user groups the account belongs to.
	 */
	List<GroupIdent> getGroupsByUserId(long accountId);

	/**
	 * Returns the user groups the user belongs to.
	 */
	List<GroupIdent> getGroupsByUsername(String username);

	/**
	 * Stores a new user group and returns its id.
	 */
	Long insertUserGroup(GroupIdent group) throws CreateException;

	/**
	 * Stores the changed user group.
	 */
	void updateUserGroup(GroupIdent group) throws FinderException;

}
