package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.comparator.RoleValueComparator;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.util.UpdateUtil;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.dto.SectionRoleNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static access layer over the role admin facade. Insert, update and delete rebuild the role tree
 * model afterwards so the web views show the new state.
 */
public class RoleDataAccess {

	private static final Log log = LogFactory.getLog(RoleDataAccess.class);

	/**
	 * One comparator instance is shared by every sort below. The sorts run in place on the list
	 * the facade returned.
	 */
	private static final RoleValueComparator roleValueComparator = new RoleValueComparator();

	/**
	 * Method insert a role
	 * 
	 * @param newRoleValue the role to be inserted, if the tenant id is null: set the tenant id = 1
	 * @return the id of the inserted one
	 * @throws CreateException
	 */
	public static Long insertRole(Role newRoleValue) throws CreateException {
		Integer tenantID = newRoleValue.getTenantId();
		// Only a missing tenant is defaulted to 1; an explicit tenant id is kept. The default is
		// written into the caller's own object before it is handed to the facade.
		if (tenantID == null) {
			newRoleValue.setTenantId(1);
		}
		Long result = EJBAccess.getRoleAdminFacade().insertRole(newRoleValue);
		// The tree refresh runs only when insertRole returned normally. If it throws
		// CreateException, the tree model is left as it was.
		UpdateUtil.updateRoleTreeModel();
		return result;
	}

	/**
	 * Method returns all system roles
	 * 
	 * @return List of all system roles
	 */
	public static List<Role> getAllRoles() {
		return EJBAccess.getRoleAdminFacade().getRoles();
	}

	/**
	 * Method returns all system roles of a given type
	 * 
	 * @param removeSectionRoles
	 * @param removeNonSectionRoles
	 * @return List of all system roles of a given type
	 */
	public static List<Role> getAllRoleTypes(boolean removeSectionRoles, boolean removeNonSectionRoles) {
		return EJBAccess.getRoleAdminFacade().getRoles(removeSectionRoles, removeNonSectionRoles);
	}

	/**
	 * Method delete a role
	 * 
	 * @param id of the role to be deleted
	 */
	public static void deleteRole(long id) {
		ArrayList<UnitPermission> newUnitPermissions = new ArrayList<UnitPermission>();
		// Clearing the permissions must come first. setPermissionsByRoleId looks the role up by
		// id, so it has to run while the role still exists. This step also updates the role and
		// refreshes the user group tree before the role tree is refreshed below.
		setPermissionsByRoleId(id, newUnitPermissions);
		EJBAccess.getRoleAdminFacade().deleteRole(id);
		UpdateUtil.updateRoleTreeModel();
	}

	/**
	 * Method updates a role
	 * 
	 * @param newRoleValue the role to be updated
	 * @return boolean whether it was possible to update the role of not
	 */
	public static boolean updateRole(Role newRoleValue) {
		boolean result = EJBAccess.getRoleAdminFacade().updateRole(newRoleValue);
		// The tree is refreshed whether or not the facade reports success.
		UpdateUtil.updateRoleTreeModel();
		return result;
	}

	/**
	 * Method returns a role with a special id (identifies a single role)
	 * 
	 * @param roleId identifies a role
	 * @return role with a given id
	 */
	public static Role getRole(long roleId) {
		Role result = EJBAccess.getRoleAdminFacade().getRole(roleId);
		return result;
	}

	/**
	 * Method returns roles of a defined user
	 * 
	 * @param id identifies the user for which the roles are to be returned
	 * @return list of roles of a given user
	 */
	public static List<Role> getRolesByUserId(long id) {
		List<Role> rolesByUserIdList = EJBAccess.getRoleAdminFacade().getRolesByUserId(id);

		// A null result is passed through unsorted, so callers must handle null.
		if (rolesByUserIdList != null) {
			Collections.sort(rolesByUserIdList, roleValueComparator);
		}

		return rolesByUserIdList;
	}

	/**
	 * Method returns all roles for UserGroup, Role, Company, Project ,Section or...
	 * 
	 * @param roleOwner is UserGroup, Role, Company, Project ,Section or...
	 * @param removeSectionRoles
	 * @param removeNonSectionRoles
	 * @return List of roles which belongs to the given object
	 */
	public static List<Role> getRolesByTypes(IRoleOwner roleOwner, boolean removeSectionRoles, boolean removeNonSectionRoles) {
		List<Role> rolesList = EJBAccess.getRoleAdminFacade().getRoles(roleOwner, removeSectionRoles, removeNonSectionRoles);

		if (rolesList != null) {
			Collections.sort(rolesList, roleValueComparator);
		}

		return rolesList;
	}

	/**
	 * Method returns all roles of a given user group
	 * 
	 * @param id of the user group
	 * @return sorted list of roles of the user group
	 */
	public static List<Role> getRolesByUserGroupId(long id) {
		List<Role> roles = EJBAccess.getRoleAdminFacade().getRolesByGroupId(id);
		if (roles != null) {
			Collections.sort(roles, roleValueComparator);
		}

		return roles;
	}

	/**
	 * Method returns all Roles which belongs to a Role
	 * 
	 * @param id the id of a Role which contains roles
	 * @return Hierarchical list of Roles
	 */
	public static List<Role> getRolesByRoleId(long id) {
		// Unlike the other list getters, this one is not sorted. The facade's order is kept.
		List<Role> roles = EJBAccess.getRoleAdminFacade().getRolesByRoleId(id);

		return roles;
	}

	/**
	 * Method returns the hierarchical names of all section roles, which are set for the given user
	 * 
	 * @param accountId
	 * @return hierarchies as a Strings array
	 */
	public static String[] getSectionRolesForUser(String accountId) {
		String[] sectionRoles = EJBAccess.getRoleAdminFacade().getSectionRolesForUser(accountId);

		return sectionRoles;
	}

	/**
	 * Method returns the section roles as a hierarchically structured tree
	 * 
	 * @param filterChar
	 * @return the section roles as a hierarchically structured tree
	 */
	public static SectionRoleNode getSectionRoleNodeTree(String filterChar) {
		SectionRoleNode root = EJBAccess.getRoleAdminFacade().getSectionRoleNodeTree(filterChar);

		return root;
	}

	/**
	 * Method returns the complete section role hierarchies of a role (given by id)
	 * 
	 * @param roleId
	 * @param filterChar
	 * @return the complete section role hierarchies of a role
	 */
	public static SectionRoleNode getSectionRolesTreeByRoleId(final long roleId, String filterChar) {
		SectionRoleNode node = EJBAccess.getRoleAdminFacade().getSectionRolesTreeByRoleId(roleId, filterChar);

		// The facade delivers bundle keys as role names. Display names are resolved here in the
		// web tier, so the tree needs this step before it is shown.
		assignBundleRoleNames(node);

		return node;
	}

	/**
	 * Method removes the relation to section roles of a role
	 * 
	 * @param roleId
	 */
	public static void removeSectionRoleRelations(final long roleId) {
		EJBAccess.getRoleAdminFacade().removeSectionRoleRelations(roleId);
	}

	/**
	 * Method returns the complete section role hierarchies of a group (given by id)
	 * 
	 * @param groupId
	 * @param filterChar
	 * @return the complete section role hierarchies of a group
	 */
	public static SectionRoleNode getSectionRolesTreeByGroupId(final long groupId, String filterChar) {
		SectionRoleNode node = EJBAccess.getRoleAdminFacade().getSectionRolesTreeByGroupId(groupId, filterChar);

		assignBundleRoleNames(node);

		return node;
	}

	/**
	 * Method returns the complete section role hierarchies of a user (given by id)
	 * 
	 * @param userId
	 * @param filterChar
	 * @return the complete section role hierarchies of a user
	 */
	public static SectionRoleNode getSectionRolesTreeByUserId(final long userId, String filterChar) {
		SectionRoleNode node = EJBAccess.getRoleAdminFacade().getSectionRolesTreeByUserId(userId, filterChar);

		assignBundleRoleNames(node);

		return node;
	}

	/**
	 * @param filterChar
	 * @param userRoles
	 * @param groupRoles
	 * @param roleRoles
	 * @return all section roles of hierarchy as extracted of the passed role trees. They are listed in their hierarchical order.
	 */
	public static SectionRoleNode getSectionRolesTreeByRoles(String filterChar, List<Role> userRoles, List<Role> groupRoles, List<Role> roleRoles) {
		SectionRoleNode node = EJBAccess.getRoleAdminFacade().getSectionRolesTreeByRoles(filterChar, userRoles, groupRoles, roleRoles);

		assignBundleRoleNames(node);

		return node;
	}

	/**
	 * Method assigns the role names contained in the section roles (as keys of the language bundle) into
	 * corresponding names under which they are to be shown in their tree representation
	 * 
	 * @param root of the role hierarchy to be processed
	 */
	public static void assignBundleRoleNames(final SectionRoleNode root) {
		// A null tree is accepted and returned untouched by the callers above.
		if (root == null) {
			return;
		}

		// Every node in the returned list has its display name overwritten. Each node must carry a
		// role, since it is dereferenced without a check.
		List<SectionRoleNode> sectionRoleNodes = root.getAllNodes(false);

		for (int i = 0; i != sectionRoleNodes.size(); ++i) {
			SectionRoleNode role = sectionRoleNodes.get(i);

			String roleName = role.getRole().getRoleName();
			// The role name is used as the language bundle key.
			role.setDisplayName(LanguageUtil.getBundleString(roleName, false));
		}
	}

	/**
	 * Method returns all roles of the diverse types, which are set for the given user
	 * 
	 * @param accountId of the user
	 * @return the roles of the different types (as extracted of the passed role trees)
	 */
	public static List<Role> getAllRolesForUser(String accountId) {
		return EJBAccess.getRoleAdminFacade().getAllRolesForUser(accountId);
	}

	/**
	 * Method updates the section roles from given web config file
	 * 
	 * @param roleValueList
	 */
	public static void synchronizeRoles(List<Role> roleValueList) {
		EJBAccess.getRoleAdminFacade().sychronizeSectionRolesWithWebConfigFile(roleValueList);
	}

	/**
	 * Method set new UnitPermission list to Role and update this new UnitPermission list to DB
	 * 
	 * @param roleId identifies a role which should change the UnitPermission list
	 * @param newUnitPermissions is the list of UnitPermission which should change to a given role
	 */
	public static void setPermissionsByRoleId(long roleId, ArrayList<UnitPermission> newUnitPermissions) {
		Role role = getRole(roleId);
		// The whole permission list is replaced, not merged. An empty list removes every unit
		// permission of the role. The role must exist, because getRole's result is used without a
		// null check.
		role.setUnitPermissions(newUnitPermissions);
		// The boolean result is not checked, so the user group tree below is refreshed even when
		// the update reports false.
		updateRole(role);

		// refresh the user group tree
		UpdateUtil.updateUserGroupTreeModel();
	}
}
