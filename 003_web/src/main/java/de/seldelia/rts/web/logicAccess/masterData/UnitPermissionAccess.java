package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;

import java.util.List;
import java.util.Set;

import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and replaces unit permissions for users and use groups. Writes go through
 * UseUserDataAccess.
 */
public class UnitPermissionAccess{
	
	private static final Log log = LogFactory.getLog(UnitPermissionAccess.class);
	
	/**
	 * Gets unitpermissions by usegroup id
	 * @param useGroupId Id of use group
	 * @return List with unit permissions
	 */
	public static List<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId) {
		return EJBAccess.getUnitFacade().getUnitPermissionsByUseGroupId(useGroupId,true);
	}
	
	/**
	 * Gets unit permissions by use user id
	 * @param useUserId Id of use user
	 * @return List with unit permissions
	 */
	public static List<UnitPermission> getUnitPermissionsByUseUserId(long useUserId) {
		return EJBAccess.getUnitFacade().getUnitPermissionsByUseUserId(useUserId,true);
	}

	/**
	 * Updates unitpermissions of use user (replace old permissions)
	 * @param useUserId Id of use user
	 * @param newUnitPermissions List with new permissions
	 */
	public static void setPermissionsByUseUserId(long useUserId, List<UnitPermission> newUnitPermissions) {
		// The whole permission list of the user is replaced by the given list, so an empty list
		// removes all of them.
		UseUser useUser = UseUserDataAccess.getUseUserById(useUserId);
		useUser.setUnitPermissions(newUnitPermissions);
		// A DuplicateKeyException is logged and not rethrown, so the caller cannot tell whether
		// the update took place.
		try {
			UseUserDataAccess.updateUseUser(useUser);
		} catch (DuplicateKeyException e) {
			log.error("runs into:",e);
		}
	}

	/**
	 * Updates unitpermissions of use group (replace old permissions)
	 * @param useGroupId Id of use group
	 * @param newUnitPermissions List with new permissions
	 */
	public static void setUseGroupPermissions(long useGroupId, List<UnitPermission> newUnitPermissions) {
		// Id 0 resolves to the all-operator root group from TreeRootGroups, not to a stored group.
		UseGroup useGroup = UseUserDataAccess.getUseGroupById(useGroupId);
		useGroup.setUnitPermissions(newUnitPermissions);
		// As for users, a DuplicateKeyException is only logged and the caller gets no signal.
		try {
			UseUserDataAccess.updateUseGroup(useGroup);
		} catch (DuplicateKeyException e) {
			log.error("runs into:",e);
		}
	}

	/**
	 * Get all unit permissions by role id
	 * @param roleId Id of role
	 * @return List with unit permissions
	 */
	public static List<UnitPermission> getUnitPermissionsByRoleId(long roleId) {
		return EJBAccess.getUnitFacade().getUnitPermissionsByRoleId(roleId);
	}
	
	/**
	 * Get all unit permissions by group id of certain unit
	 * @param groupId unit group id
	 * @return List of unit permissions
	 */
	public static List<UnitPermission> getUnitPermissionsByGroupId(long groupId) {
		return EJBAccess.getUnitFacade().getUnitPermissionsByGroupId(groupId);
	}
	
	/**
	 * Get all unit permissions by username
	 * @param username Username of the account
	 * @return List of unit permissions
	 */
	public static List<UnitPermission> getUnitPermissionsByUsername(String username) {
		return EJBAccess.getUnitFacade().getUnitPermissionsByAccount(username);
	}

	/**
	 * Get unitids out of permission for use user
	 * @param username Username of the account
	 * @return set with unitids
	 */
	public static Set<Long> getUnitIdsForPermissionByUsername(String username) {
		return EJBAccess.getUnitFacade().getUnitIdsForPermissionByUsername(username);
	}

	/**
	 * Gets all unitpermission dto objects by username
	 * @param username Username of the account
	 * @return List with unit permissions
	 */
	public static List<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username) {
		return EJBAccess.getUnitFacade().getAllUnitPermissionDTOsForUsername(username);
		
	}

	/**
	 * Gets all unitpermissions by group id
	 * @param groupId Id of group
	 * @return List with unitpermission objects
	 */
	public static List<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId) {
		return EJBAccess.getUnitFacade().getAllUnitPermissionDTOsForGroupId(groupId);
	}

	
	/**
	 * Gets unitpermission dtos by role id
	 * @param roleId Id of role
	 * @return List with unit permission objects
	 */
	public static List<UnitPermissionDTO> getAllUnitPermissionDTOsForRoleId(long roleId) {
		return EJBAccess.getUnitFacade().getUnitPermissionDTOs(roleId);
	}

	
	/**
	 * Gets all unitpermission objects by use user value
	 * @param useUserValue UseUser value
	 * @return List with unitpermissions
	 */
	public static List<UnitPermissionDTO> getAllUnitPermissionDTOsForUseUserValue(UseUser useUserValue) {
		return EJBAccess.getUnitFacade().getUnitPermissionDTOsForUseUserValue(useUserValue,true);
	}
	
	/**
	 * Gets all unitpermissions by use group id
	 * @param useGroupId Id of use group
	 * @return List with unit permission objects
	 */
	public static List<UnitPermissionDTO> getAllUnitPermissionDTOsForUseGroupId(long useGroupId) {
		return EJBAccess.getUnitFacade().getUnitPermissionDTOsByUseGroupId(useGroupId,true);
	}

	/**
	 * Gets unitpermission dtos by group id
	 * @param groupId Id of group
	 * @return List with unit permission objects
	 */
	public static List<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId) {
		return EJBAccess.getUnitFacade().getUnitPermissionDTOsByGroupId(groupId);
	}

}
