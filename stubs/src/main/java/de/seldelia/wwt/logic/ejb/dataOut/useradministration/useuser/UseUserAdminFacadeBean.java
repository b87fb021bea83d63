/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the operator (use user) administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;

import standin.rts.Store;

/**
 * The implementation of {@link UseUserAdminFacadeLocal} in the RTS server stand-in.
 */
public class UseUserAdminFacadeBean implements UseUserAdminFacadeLocal {

	@Override
	public boolean deleteUseUser(long useUserId) {
		throw new UnsupportedOperationException("UseUserAdminFacadeLocal.deleteUseUser");
	}

	@Override
	public List<UseUser> getAllDeletedUseUsers() {
		throw new UnsupportedOperationException("UseUserAdminFacadeLocal.getAllDeletedUseUsers");
	}

	@Override
	public List<UseUser> getAllUseUsers() {
		List<UseUser> useUsers = new ArrayList<UseUser>();
		for (UseUser useUser : Store.all(UseUser.class)) {
			if (!useUser.getDeleted()) {
				useUsers.add(useUser);
			}
		}
		return useUsers;
	}

	@Override
	public UseUser getUseUserById(long useUserId) {
		for (UseUser useUser : Store.all(UseUser.class)) {
			if (useUser.getId() != null && useUser.getId().longValue() == useUserId) {
				return useUser;
			}
		}
		return null;
	}

	@Override
	public List<UseUser> getUseUsersByUseGroupId(long useGroupId) {
		List<UseUser> useUsers = new ArrayList<UseUser>();
		for (UseUser useUser : getAllUseUsers()) {
			for (UseGroup useGroup : useUser.getUseGroups()) {
				if (useGroup.getId() == useGroupId) {
					useUsers.add(useUser);
					break;
				}
			}
		}
		return useUsers;
	}

	@Override
	public Long insertUseUser(UseUser useUser) throws CreateException, DuplicateKeyException {
		throw new UnsupportedOperationException("UseUserAdminFacadeLocal.insertUseUser");
	}

	@Override
	public void updateUseUser(UseUser useUser) throws DuplicateKeyException {
		throw new UnsupportedOperationException("UseUserAdminFacadeLocal.updateUseUser");
	}
}
