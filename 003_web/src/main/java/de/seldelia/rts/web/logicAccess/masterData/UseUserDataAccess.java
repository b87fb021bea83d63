package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.comparator.UseUserValueComparator;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Access to use users and use groups through the admin facades. Deleting a user or a group first
 * clears its unit permissions.
 */
public class UseUserDataAccess {

	private static final Log log = LogFactory.getLog(UseUserDataAccess.class);
	
	/**
	 * Get all existing use groups
	 * @return List of use groups
	 */
	public static List<UseGroup> getAllUseGroups() {
		return EJBAccess.getUseUserGroupAdminFacade().getAllUseGroups();
	}

	/**
	 * Get all use users by usegroup id
	 * @param groupId usegroup id
	 * @return List of use users
	 */
	public static List<UseUser> getUseUsersByUseGroupId(long groupId) {
		List<UseUser> list = EJBAccess.getUseUserAdminFacade().getUseUsersByUseGroupId(groupId);
		// The list returned by the facade is sorted in place with UseUserValueComparator, so
		// callers get it in that order.
		Collections.sort(list, new UseUserValueComparator());
		return list;
	}

	/**
	 * Get use user by useruser id
	 * @param id UseUser id
	 * @return Useuser value object
	 */
	public static UseUser getUseUserById(long id) {
		UseUser value = null;
		value = EJBAccess.getUseUserAdminFacade().getUseUserById(id);
		return value;
	}

	/**
	 * Get usegroup value by id
	 * @param id Id of usegroup
	 * @return Usegroup value object
	 */
	public static UseGroup getUseGroupById(long id) {
		UseGroup value = null;
		// Id 0 means the all-operator root group. It is taken from TreeRootGroups without a facade
		// call.
		if(id==0L){
			value=TreeRootGroups.getAllOperatorGroup();
		} else {
			value = EJBAccess.getUseUserGroupAdminFacade().getUseGroupById(id);
		}
		return value;
	}
	
	/**
	 * Get all UseUserValue objects, which are not marked as deleted.
	 * 
	 * @return usecompany user values.
	 */
	public static List<UseUser> getAllUseUsers() {
		return EJBAccess.getUseUserAdminFacade().getAllUseUsers();
	}
	
	/**
	 * Get all UseUserValue objects, which are marked as deleted.
	 * 
	 * @return usecompany user values.
	 */
	public static List<UseUser> getAllDeletedUseUsers() {
		return EJBAccess.getUseUserAdminFacade().getAllDeletedUseUsers();
	}
	
	/**
	 * Gets all deleted use useres as dtos
	 * @return List of deleted use users
	 */
	public static DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs() {
		return EJBAccess.getUseUserGroupAdminFacade().getAllDeletedUseUserDTOs();
	}

	/**
	 * Gets use useres as dtos for certain unitId
	 * @param unitId Id of unit
	 * @return List of use users for certain unit
	 */
	public static DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId) {
		return EJBAccess.getUseUserGroupAdminFacade().getAllUseUserDTOByUnitId(unitId);
	}
	
	/**
	 * Gets all use useres as dtos
	 * @return List of use users
	 */
	public static DTOListBase<UseUserDTO> getAllUseUserDTOs() {
		return EJBAccess.getUseUserGroupAdminFacade().getAllUseUserDTOs();
	}

	/**
	 * Delete use company user by Id.
	 * 
	 * @param id UseUser id.
	 * @return true, if delete use company user successfully, else false
	 */
	public static boolean deleteUseUser(long id) {
		// The user's unit permissions are replaced by an empty list before the delete. A
		// DuplicateKeyException during that step is only logged inside setPermissionsByUseUserId,
		// so the delete still runs.
		ArrayList<UnitPermission> newUnitPermissions=new ArrayList<>();
		UnitPermissionAccess.setPermissionsByUseUserId(id, newUnitPermissions);
		return EJBAccess.getUseUserAdminFacade().deleteUseUser(id);
	}

	/**
	 * Insert new use company user into database.
	 * 
	 * @param value
	 * @return added use company user id
	 * @throws DuplicateKeyException 
	 * @throws CreateException 
	 */
	public static Long insertUseUser(UseUser value) throws DuplicateKeyException, CreateException {
		
		Long useUserId = null;
		
		try {
			// A DuplicateKeyException is rethrown unchanged. A CreateException is declared and
			// passes through without being caught.
			useUserId = EJBAccess.getUseUserAdminFacade().insertUseUser(value);
		} catch (DuplicateKeyException e) {
			throw e;
		}
		
		return useUserId;
	}

	/**
	 * Update usecompany user
	 * @param useUser User to be updated
	 * @throws DuplicateKeyException 
	 */
	public static void updateUseUser(UseUser useUser) throws DuplicateKeyException {
		try {
			// A DuplicateKeyException reaches the caller unchanged. UnitPermissionAccess catches
			// it and only logs it.
			EJBAccess.getUseUserAdminFacade().updateUseUser(useUser);
		}
		catch(DuplicateKeyException e){
			throw e;
		}
	}
	
	/**
	 * Update usecompany group
	 * @param useGroup Usegroup to be updated
	 * @throws DuplicateKeyException 
	 */
	public static void updateUseGroup(UseGroup useGroup) throws DuplicateKeyException {
		try {
			EJBAccess.getUseUserGroupAdminFacade().updateUseGroup(useGroup);
		}
		catch(DuplicateKeyException e){
			throw e;
		}
	}

	/**
	 * Delete use company group from database.
	 * 
	 * @param id Id of use company group.
	 */
	public static void deleteUseGroup(long id) {
		// Same order as for users: clear the group's unit permissions, then delete. A failure to
		// clear them is only logged, and the group delete still runs.
		ArrayList<UnitPermission> newUnitPermissions=new ArrayList<>();
		UnitPermissionAccess.setUseGroupPermissions(id,newUnitPermissions);
		EJBAccess.getUseUserGroupAdminFacade().deleteUseGroup(id);
	}

	/**
	 * Insert a new use company group into database.
	 * 
	 * @param value company group value
	 * @return added use company group id
	 * @throws CreateException 
	 * @throws DuplicateKeyException 
	 */
	public static Long insertUseGroup(UseGroup value) throws CreateException, DuplicateKeyException {
		
		Long useGroupId = null;
		
		try {
			// A DuplicateKeyException is rethrown unchanged. A CreateException passes through as
			// declared.
			useGroupId = EJBAccess.getUseUserGroupAdminFacade().insertUseGroup(value);
		}
		catch(DuplicateKeyException e) {
			throw e;
		} 
		
		return useGroupId;
	}

}
