/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser, not part of this project): the operator group administration facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UseUserGroupAdminFacadeLocal} in the RTS server stand-in. The membership of the
 * operator groups is kept at the operators ({@link UseUser#getUseGroups()}); groups and operators are handed out as
 * copies ({@link Store#detach}). The overview rows of the operators describe each by the names of his operator
 * groups.
 */
public class UseUserGroupAdminFacadeBean implements UseUserGroupAdminFacadeLocal {

	private static final Log log = LogFactory.getLog(UseUserGroupAdminFacadeBean.class);

	/**
	 * Removes the operator group and takes it from its members.
	 */
	@Override
	public void deleteUseGroup(long useGroupId) {
		synchronized (Store.class) {
			UseGroup stored = stored(useGroupId);
			if (stored == null) {
				return;
			}
			for (UseUser useUser : Store.all(UseUser.class)) {
				List<UseGroup> useGroups = UserStore.list(useUser.getUseGroups());
				if (useGroups.remove(stored)) {
					useUser.setUseGroups(useGroups);
				}
			}
			Store.remove(stored);
			log.info("removed operator group " + useGroupId + " " + stored.getName());
		}
	}

	@Override
	public DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs() {
		return dtos(UseUserAdminFacadeBean.storedUseUsers(true));
	}

	@Override
	public List<UseGroup> getAllUseGroups() {
		return Store.detachAll(Store.all(UseGroup.class));
	}

	/**
	 * Returns the operators (not marked as deleted) who may use the unit: those holding a unit permission, of their
	 * own or through one of their operator groups, for the unit or a unit group above it.
	 */
	@Override
	public DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId) {
		List<UseUser> permitted = new ArrayList<UseUser>();
		synchronized (Store.class) {
			for (UseUser useUser : UseUserAdminFacadeBean.storedUseUsers(false)) {
				List<UnitPermission> permissions = UserStore.list(useUser.getUnitPermissions());
				for (UseGroup useGroup : UserStore.list(useUser.getUseGroups())) {
					permissions.addAll(UserStore.list(useGroup.getUnitPermissions()));
				}
				for (UnitPermission permission : permissions) {
					Long permittedId = permission.getGroupId() != null ? permission.getGroupId() : permission.getUnitId();
					if (permittedId != null && unitIdsBelow(permittedId.longValue()).contains(Long.valueOf(unitId))) {
						permitted.add(useUser);
						break;
					}
				}
			}
		}
		return dtos(permitted);
	}

	@Override
	public DTOListBase<UseUserDTO> getAllUseUserDTOs() {
		return dtos(UseUserAdminFacadeBean.storedUseUsers(false));
	}

	@Override
	public UseGroup getUseGroupById(long useGroupId) {
		return Store.detach(stored(useGroupId));
	}

	/**
	 * Stores a new operator group under the next free id: name, description, tenant, unit permissions and, if
	 * handed over, its members.
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateName</code> if an operator group of the tenant has the name
	 */
	@Override
	public Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException {
		synchronized (Store.class) {
			checkName(useGroup);
			long id = 1;
			for (UseGroup other : Store.all(UseGroup.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			UseGroup stored = new UseGroup();
			stored.setId(id);
			copy(useGroup, stored);
			Store.add(stored);
			setMembers(stored, useGroup.getUseUsers());
			log.info("inserted operator group " + id + " " + stored.getName());
			return Long.valueOf(id);
		}
	}

	/**
	 * Stores the changed operator group: name, description, tenant, unit permissions (a permission without id gets
	 * the next free one) and, if handed over, its members.
	 * 
	 * @throws DuplicateKeyException
	 *             with the message <code>duplicateName</code> if another operator group of the tenant has the name
	 * @throws EJBException
	 *             if there is no operator group with the id
	 */
	@Override
	public void updateUseGroup(UseGroup useGroup) throws DuplicateKeyException {
		synchronized (Store.class) {
			UseGroup stored = stored(useGroup.getId());
			if (stored == null) {
				throw new EJBException("no operator group " + useGroup.getId());
			}
			checkName(useGroup);
			copy(useGroup, stored);
			setMembers(stored, useGroup.getUseUsers());
			Store.audit("UPDATE", stored);
		}
	}

	/**
	 * @return the stored operator group with the id, null if there is none
	 */
	static UseGroup stored(long useGroupId) {
		for (UseGroup useGroup : Store.all(UseGroup.class)) {
			if (useGroup.getId() == useGroupId) {
				return useGroup;
			}
		}
		return null;
	}

	/**
	 * Throws if another operator group of the tenant of the group has its name.
	 */
	private static void checkName(UseGroup useGroup) throws DuplicateKeyException {
		for (UseGroup other : Store.all(UseGroup.class)) {
			if (other.getId() != useGroup.getId() && other.getTenantId() == useGroup.getTenantId()
					&& other.getName() != null && other.getName().equalsIgnoreCase(useGroup.getName())) {
				throw new DuplicateKeyException("duplicateName");
			}
		}
	}

	private static void copy(UseGroup useGroup, UseGroup stored) {
		stored.setName(useGroup.getName());
		stored.setDescription(useGroup.getDescription());
		stored.setTenantId(useGroup.getTenantId());
		stored.setTenant(UserStore.tenant(Integer.valueOf(useGroup.getTenantId())));
		stored.setUnitPermissions(UserStore.storedUnitPermissions(useGroup.getUnitPermissions()));
	}

	/**
	 * Makes the operators (not marked as deleted) with the ids of the given ones the members of the group, and takes
	 * the group from the others. Nothing changes for null (members not handed over).
	 */
	private static void setMembers(UseGroup stored, List<UseUser> members) {
		if (members == null) {
			return;
		}
		Set<Long> memberIds = new HashSet<Long>();
		for (UseUser member : members) {
			if (member != null && member.getId() != null) {
				memberIds.add(member.getId());
			}
		}
		for (UseUser useUser : UseUserAdminFacadeBean.storedUseUsers(false)) {
			List<UseGroup> useGroups = UserStore.list(useUser.getUseGroups());
			boolean member = useGroups.contains(stored);
			if (memberIds.contains(useUser.getId()) && !member) {
				useGroups.add(stored);
				useUser.setUseGroups(useGroups);
			} else if (!memberIds.contains(useUser.getId()) && member) {
				useGroups.remove(stored);
				useUser.setUseGroups(useGroups);
			}
		}
	}

	/**
	 * @return the id of the unit or unit group and the ids of all units and unit groups below it
	 */
	private static Set<Long> unitIdsBelow(long unitId) {
		Set<Long> unitIds = new HashSet<Long>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getUnitId() == unitId) {
				addWithChildren(unit, unitIds);
			}
		}
		return unitIds;
	}

	private static void addWithChildren(UnitModel unit, Set<Long> unitIds) {
		if (unitIds.add(Long.valueOf(unit.getUnitId()))) {
			for (UnitModel child : UserStore.list(unit.getChildModel())) {
				addWithChildren(child, unitIds);
			}
		}
	}

	/**
	 * @return the overview rows of copies of the operators, each described by the names of his operator groups
	 */
	private static DTOListBase<UseUserDTO> dtos(List<UseUser> useUsers) {
		DTOListBase<UseUserDTO> dtos = new DTOListBase<UseUserDTO>();
		for (UseUser useUser : Store.detachAll(useUsers)) {
			dtos.add(new UseUserDTO(useUser, UseUserAdminFacadeBean.groupNames(useUser)));
		}
		return dtos;
	}
}
