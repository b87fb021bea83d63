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
import javax.ejb.EJBException;

import standin.rts.Store;
import standin.rts.UserStore;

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

	/**
	 * Stores the changed operator: name, key, personal number, tenant, operator groups, licences and unit
	 * permissions (a permission without id gets the next free one).
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateKeyId</code> if another operator not marked as deleted has the key
	 * @throws EJBException
	 *             if there is no operator with the id
	 */
	@Override
	public void updateUseUser(UseUser useUser) throws DuplicateKeyException {
		synchronized (Store.class) {
			UseUser stored = useUser.getId() == null ? null : getUseUserById(useUser.getId().longValue());
			if (stored == null) {
				throw new EJBException("no operator " + useUser.getId());
			}
			for (UseUser other : getAllUseUsers()) {
				if (!other.getId().equals(useUser.getId()) && useUser.getKeyId() != null && useUser.getKeyId().equals(other.getKeyId())) {
					throw new DuplicateKeyException("duplicateKeyId");
				}
			}
			if (stored != useUser) {
				stored.setName(useUser.getName());
				stored.setKeyId(useUser.getKeyId());
				stored.setPersonalNumber(useUser.getPersonalNumber());
				stored.setTenantId(useUser.getTenantId());
				List<UseGroup> useGroups = new ArrayList<UseGroup>();
				for (UseGroup useGroup : UserStore.list(useUser.getUseGroups())) {
					UseGroup storedGroup = useGroup == null ? null : new UseUserGroupAdminFacadeBean().getUseGroupById(useGroup.getId());
					if (storedGroup != null && !useGroups.contains(storedGroup)) {
						useGroups.add(storedGroup);
					}
				}
				stored.setUseGroups(useGroups);
				if (useUser.getLicenses() != null && stored.getLicenses() != null) {
					stored.getLicenses().clear();
					stored.getLicenses().addAll(useUser.getLicenses());
				}
			}
			stored.setTenant(UserStore.tenant(Integer.valueOf(useUser.getTenantId())));
			stored.setUnitPermissions(UserStore.storedUnitPermissions(useUser.getUnitPermissions()));
		}
	}
}
