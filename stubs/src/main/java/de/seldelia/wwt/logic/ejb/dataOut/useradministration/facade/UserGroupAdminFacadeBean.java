/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade, not part of this project): the user group administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import standin.rts.Store;

/**
 * The implementation of {@link UserGroupAdminFacadeLocal} in the RTS server stand-in.
 */
public class UserGroupAdminFacadeBean implements UserGroupAdminFacadeLocal {

	@Override
	public void assignRoleToUserGroup(long roleId, long groupId) throws CreateException {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.assignRoleToUserGroup");
	}

	@Override
	public boolean deleteUserGroup(long groupId) throws FinderException {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.deleteUserGroup");
	}

	@Override
	public List<GroupIdent> getAllUserGroups() {
		return Store.all(GroupIdent.class);
	}

	@Override
	public GroupIdent getGroupIdent(long groupId) {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.getGroupIdent");
	}

	@Override
	public List<GroupIdent> getGroupsByRoleId(long roleId) {
		List<GroupIdent> groups = new ArrayList<GroupIdent>();
		for (GroupIdent group : Store.all(GroupIdent.class)) {
			for (Role role : group.getRoles() == null ? new ArrayList<Role>() : group.getRoles()) {
				if (role.getId() == roleId) {
					groups.add(group);
				}
			}
		}
		return groups;
	}

	@Override
	public List<GroupIdent> getGroupsByTenantId(int tenantId) {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.getGroupsByTenantId");
	}

	@Override
	public List<GroupIdent> getGroupsByUserId(long accountId) {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.getGroupsByUserId");
	}

	@Override
	public List<GroupIdent> getGroupsByUsername(String username) {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.getGroupsByUsername");
	}

	@Override
	public Long insertUserGroup(GroupIdent group) throws CreateException {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.insertUserGroup");
	}

	@Override
	public void updateUserGroup(GroupIdent group) throws FinderException {
		throw new UnsupportedOperationException("UserGroupAdminFacadeLocal.updateUserGroup");
	}
}
