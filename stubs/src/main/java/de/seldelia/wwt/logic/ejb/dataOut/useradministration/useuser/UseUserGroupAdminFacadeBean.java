/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the operator group administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UseUserGroupAdminFacadeLocal} in the RTS server stand-in.
 */
public class UseUserGroupAdminFacadeBean implements UseUserGroupAdminFacadeLocal {

	@Override
	public void deleteUseGroup(long useGroupId) {
		throw new UnsupportedOperationException("UseUserGroupAdminFacadeLocal.deleteUseGroup");
	}

	@Override
	public DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs() {
		throw new UnsupportedOperationException("UseUserGroupAdminFacadeLocal.getAllDeletedUseUserDTOs");
	}

	@Override
	public List<UseGroup> getAllUseGroups() {
		return Store.all(UseGroup.class);
	}

	@Override
	public DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId) {
		throw new UnsupportedOperationException("UseUserGroupAdminFacadeLocal.getAllUseUserDTOByUnitId");
	}

	@Override
	public DTOListBase<UseUserDTO> getAllUseUserDTOs() {
		throw new UnsupportedOperationException("UseUserGroupAdminFacadeLocal.getAllUseUserDTOs");
	}

	@Override
	public UseGroup getUseGroupById(long useGroupId) {
		for (UseGroup useGroup : Store.all(UseGroup.class)) {
			if (useGroup.getId() == useGroupId) {
				return useGroup;
			}
		}
		return null;
	}

	@Override
	public Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException {
		throw new UnsupportedOperationException("UseUserGroupAdminFacadeLocal.insertUseGroup");
	}

	/**
	 * Stores the changed operator group: name, description, tenant and unit permissions (a permission without id gets
	 * the next free one).
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateName</code> if another operator group of the tenant has the name
	 * @throws EJBException
	 *             if there is no operator group with the id
	 */
	@Override
	public void updateUseGroup(UseGroup useGroup) throws DuplicateKeyException {
		synchronized (Store.class) {
			UseGroup stored = getUseGroupById(useGroup.getId());
			if (stored == null) {
				throw new EJBException("no operator group " + useGroup.getId());
			}
			for (UseGroup other : getAllUseGroups()) {
				if (other.getId() != useGroup.getId() && other.getTenantId() == useGroup.getTenantId()
						&& other.getName() != null && other.getName().equalsIgnoreCase(useGroup.getName())) {
					throw new DuplicateKeyException("duplicateName");
				}
			}
			if (stored != useGroup) {
				stored.setName(useGroup.getName());
				stored.setDescription(useGroup.getDescription());
				stored.setTenantId(useGroup.getTenantId());
			}
			stored.setTenant(UserStore.tenant(Integer.valueOf(useGroup.getTenantId())));
			stored.setUnitPermissions(UserStore.storedUnitPermissions(useGroup.getUnitPermissions()));
		}
	}
}
