/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the operator (use user) administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UseUserAdminFacadeLocal} in the RTS server stand-in. The operators are handed out as
 * copies ({@link Store#detach}); an operator's licences are stored with him.
 */
public class UseUserAdminFacadeBean implements UseUserAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(UseUserAdminFacadeBean.class);

	/**
	 * Marks the operator as deleted; an operator already marked as deleted is removed from the store.
	 */
	@Override
	public boolean deleteUseUser(long useUserId) {
		synchronized (Store.class) {
			UseUser stored = stored(useUserId);
			if (stored == null) {
				return false;
			}
			if (stored.getDeleted()) {
				log.info("removing the deleted operator " + useUserId);
				Store.remove(stored);
			} else {
				stored.setDeleted(true);
				Store.audit("DELETE", stored);
			}
			return true;
		}
	}

	@Override
	public List<UseUser> getAllDeletedUseUsers() {
		return Store.detachAll(storedUseUsers(true));
	}

	@Override
	public List<UseUser> getAllUseUsers() {
		return Store.detachAll(storedUseUsers(false));
	}

	@Override
	public UseUser getUseUserById(long useUserId) {
		return Store.detach(stored(useUserId));
	}

	@Override
	public List<UseUser> getUseUsersByUseGroupId(long useGroupId) {
		List<UseUser> useUsers = new ArrayList<UseUser>();
		for (UseUser useUser : storedUseUsers(false)) {
			for (UseGroup useGroup : UserStore.list(useUser.getUseGroups())) {
				if (useGroup.getId() == useGroupId) {
					useUsers.add(useUser);
					break;
				}
			}
		}
		return Store.detachAll(useUsers);
	}

	/**
	 * Stores a new operator under the next free id: name, key, personal number, tenant, operator groups, licences
	 * (each new one gets the next free licence id) and unit permissions.
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateKeyId</code> if an operator not marked as deleted has the key
	 */
	@Override
	public Long insertUseUser(UseUser useUser) throws CreateException, DuplicateKeyException {
		synchronized (Store.class) {
			checkKey(useUser);
			long id = 1;
			for (UseUser other : Store.all(UseUser.class)) {
				if (other.getId() != null) {
					id = Math.max(id, other.getId().longValue() + 1);
				}
			}
			UseUser stored = new UseUser();
			stored.setId(Long.valueOf(id));
			copy(useUser, stored);
			Store.add(stored);
			log.info("inserted operator " + id + " " + stored.getName());
			return stored.getId();
		}
	}

	/**
	 * Stores the changed operator: name, key, personal number, tenant, operator groups, licences (a new licence gets
	 * the next free licence id) and unit permissions (a permission without id gets the next free one).
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateKeyId</code> if another operator not marked as deleted has the key
	 * @throws EJBException
	 *             if there is no operator with the id
	 */
	@Override
	public void updateUseUser(UseUser useUser) throws DuplicateKeyException {
		synchronized (Store.class) {
			UseUser stored = useUser.getId() == null ? null : stored(useUser.getId().longValue());
			if (stored == null) {
				throw new EJBException("no operator " + useUser.getId());
			}
			checkKey(useUser);
			copy(useUser, stored);
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * @return the stored operator with the id, null if there is none
	 */
	static UseUser stored(long useUserId) {
		for (UseUser useUser : Store.all(UseUser.class)) {
			if (useUser.getId() != null && useUser.getId().longValue() == useUserId) {
				return useUser;
			}
		}
		return null;
	}

	/**
	 * @return the stored operators marked as deleted (true) or those not marked (false)
	 */
	static List<UseUser> storedUseUsers(boolean deleted) {
		List<UseUser> useUsers = new ArrayList<UseUser>();
		for (UseUser useUser : Store.all(UseUser.class)) {
			if (useUser.getDeleted() == deleted) {
				useUsers.add(useUser);
			}
		}
		return useUsers;
	}

	/**
	 * @return the operator groups of the operator, by their names, joined by ", "
	 */
	static String groupNames(UseUser useUser) {
		StringBuilder names = new StringBuilder();
		for (UseGroup useGroup : UserStore.list(useUser.getUseGroups())) {
			names.append(names.length() == 0 ? "" : ", ").append(useGroup.getName());
		}
		return names.toString();
	}

	/**
	 * Throws if another operator not marked as deleted has the key of the operator.
	 */
	private static void checkKey(UseUser useUser) throws DuplicateKeyException {
		for (UseUser other : storedUseUsers(false)) {
			if (!other.getId().equals(useUser.getId()) && useUser.getKeyId() != null && useUser.getKeyId().equals(other.getKeyId())) {
				throw new DuplicateKeyException("duplicateKeyId");
			}
		}
	}

	/**
	 * Copies what a caller may change of an operator into the stored one, translated into stored objects: the
	 * stored operator groups and licence types (unknown ones are left out), licences with ids.
	 */
	private static void copy(UseUser useUser, UseUser stored) {
		stored.setName(useUser.getName());
		stored.setKeyId(useUser.getKeyId());
		stored.setPersonalNumber(useUser.getPersonalNumber());
		stored.setTenantId(useUser.getTenantId());
		stored.setTenant(UserStore.tenant(Integer.valueOf(useUser.getTenantId())));
		List<UseGroup> useGroups = new ArrayList<UseGroup>();
		for (UseGroup useGroup : UserStore.list(useUser.getUseGroups())) {
			UseGroup storedGroup = useGroup == null ? null : UseUserGroupAdminFacadeBean.stored(useGroup.getId());
			if (storedGroup != null && !useGroups.contains(storedGroup)) {
				useGroups.add(storedGroup);
			}
		}
		stored.setUseGroups(useGroups);
		long nextLicenseId = LicenseFacadeBean.nextLicenseId();
		List<License> licenses = new ArrayList<License>();
		for (License license : UserStore.list(useUser.getLicenses())) {
			if (license == null || license.getLicenseType() == null
					|| LicenseFacadeBean.storedType(license.getLicenseType().getId()) == null) {
				continue;
			}
			License storedLicense = new License(license);
			storedLicense.setId(license.getId() > 0 ? license.getId() : nextLicenseId++);
			storedLicense.setLicenseType(LicenseFacadeBean.storedType(license.getLicenseType().getId()));
			storedLicense.setUseUser(stored);
			licenses.add(storedLicense);
		}
		stored.getLicenses().clear();
		stored.getLicenses().addAll(licenses);
		stored.setUnitPermissions(UserStore.storedUnitPermissions(useUser.getUnitPermissions()));
	}
}
