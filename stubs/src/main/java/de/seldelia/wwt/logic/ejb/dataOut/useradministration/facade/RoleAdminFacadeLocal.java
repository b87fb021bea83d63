/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the local interface of the role administration facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

/**
 * Local business interface of the role administration facade: the roles, their assignment to accounts, user
 * groups and other roles, and the section roles guarding the web sections.
 */
@Local
public interface RoleAdminFacadeLocal {

	/**
	 * Makes the member role a member of the role: the member role holds the role from then on (as an account holds
	 * the roles assigned to it).
	 */
	void assignRoleToRole(long roleId, long memberRoleId) throws CreateException;

	/**
	 * Removes the role and its assignments.
	 */
	void deleteRole(long roleId);

	/**
	 * Returns the roles of the tenant that are assigned as roles (not the section roles).
	 */
	List<Role> getAllRolesByTenantId(int tenantId);

	/**
	 * Returns all roles of the user: his own, those of his groups and those inherited from other roles.
	 */
	List<Role> getAllRolesForUser(String username);

	/**
	 * Returns the roles the given role is a member of.
	 */
	List<Role> getParentRolesForRole(long roleId);

	/**
	 * Returns the role with the given id.
	 */
	Role getRole(long roleId);

	/**
	 * Returns the role with the given name, or null if there is none.
	 */
	Role getRoleByName(String roleName);

	/**
	 * Returns all roles.
	 */
	List<Role> getRoles();

	/**
	 * Returns all roles, without the section roles or without the other roles if asked to.
	 */
	List<Role> getRoles(boolean removeSectionRoles, boolean removeNonSectionRoles);

	/**
	 * Returns the roles of the role owner (account, user group or role), without the section roles or without the
	 * other roles if asked to.
	 */
	List<Role> getRoles(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles);

	/**
	 * Returns the roles assigned to the user group.
	 */
	List<Role> getRolesByGroupId(long groupId);

	/**
	 * Returns the roles assigned to the role.
	 */
	List<Role> getRolesByRoleId(long roleId);

	/**
	 * Returns the roles assigned to the account.
	 */
	List<Role> getRolesByUserId(long accountId);

	/**
	 * Returns the roles of the tenant of the logged-in user.
	 */
	List<Role> getRolesForTenantOfUser();

	/**
	 * Returns the tree of all section roles, filtered by the filter characters.
	 */
	SectionRoleNode getSectionRoleNodeTree(String filterChar);

	/**
	 * Returns the names of the section roles the user has.
	 */
	String[] getSectionRolesForUser(String username);

	/**
	 * Returns the section role tree with the roles of the user group marked.
	 */
	SectionRoleNode getSectionRolesTreeByGroupId(long groupId, String filterChar);

	/**
	 * Returns the section role tree with the roles of the role marked.
	 */
	SectionRoleNode getSectionRolesTreeByRoleId(long roleId, String filterChar);

	/**
	 * Returns the section role tree with the given user, group and role roles marked.
	 */
	SectionRoleNode getSectionRolesTreeByRoles(String filterChar, List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles);

	/**
	 * Returns the section role tree with the roles of the account marked.
	 */
	SectionRoleNode getSectionRolesTreeByUserId(long accountId, String filterChar);

	/**
	 * Stores a new role and returns its id.
	 */
	Long insertRole(Role role) throws CreateException;

	/**
	 * Removes all section roles from the role.
	 */
	void removeSectionRoleRelations(long roleId);

	/**
	 * Makes the stored section roles match the given ones from the web configuration: adds the missing and removes
	 * the surplus ones.
	 */
	void sychronizeSectionRolesWithWebConfigFile(List<Role> sectionRoles);

	/**
	 * Stores the changed role; returns whether it was stored.
	 */
	boolean updateRole(Role role);

}
