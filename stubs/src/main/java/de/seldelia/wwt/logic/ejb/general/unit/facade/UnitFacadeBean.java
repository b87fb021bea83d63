/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.facade, not part of this project): the unit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.adminData.AdminDataFacadeBean;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO.Grouphistory;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO.SourceType;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.jboss.SecurityAssociation;
import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UnitFacadeLocal} in the RTS server stand-in. The units and unit groups form a tree
 * below the root 0 ("all"), stored as the child models of the groups (a unit may be in several groups); the parent
 * models of the stored units stay empty, those of the units handed out with their relations are filled in. A unit
 * or group marked as deleted is taken out of the tree (the units of a deleted group go to the group's parents). The
 * group history records the memberships of the basic units in the groups (not in the root) with their begin and end;
 * moves and deletions end and begin them. Units, types and history entries handed out are copies.
 */
public class UnitFacadeBean implements UnitFacadeLocal {

	private static final Log log = LogFactory.getLog(UnitFacadeBean.class);

	/** the id of the root of the unit tree, the group of all units */
	private static final long ROOT_ID = 0L;

	/** the prefix of the resource keys of the unit type names */
	private static final String UNIT_TYPE_NAME_PREFIX = "entity.unitTypeIdentity.name.";

	/**
	 * Removes the recorded data of the unit, all rows of all history tables (see {@link AdminDataFacadeBean}); the
	 * unit stays.
	 */
	@Override
	public void clearUnit(long unitId) {
		new AdminDataFacadeBean().deleteHistoryData(FastLaneBase.HistoryTable.values(), Long.valueOf(unitId), Long.valueOf(Long.MAX_VALUE));
	}

	/**
	 * Returns the ids of the groups the unit is in, then of the groups these are in, up to the root; each once.
	 */
	@Override
	public ArrayList<Long> collectParentFolders(long childId) {
		ArrayList<Long> parentIds = new ArrayList<Long>();
		UnitModel child = unit(Long.valueOf(childId));
		if (child == null) {
			return parentIds;
		}
		List<UnitModel> open = new ArrayList<UnitModel>(parents(child));
		while (!open.isEmpty()) {
			UnitModel parent = open.remove(0);
			if (!parentIds.contains(Long.valueOf(parent.getUnitId()))) {
				parentIds.add(Long.valueOf(parent.getUnitId()));
				open.addAll(parents(parent));
			}
		}
		return parentIds;
	}

	/**
	 * Marks the unit or group as deleted and takes it out of its groups (see {@link #markDeleted}); the root and
	 * units already deleted are not deleted.
	 */
	@Override
	public boolean deleteUnit(UnitDTO unit) {
		synchronized (Store.class) {
			UnitModel stored = unit == null ? null : unit(unit.getUnitId());
			if (stored == null || stored.getUnitId() == ROOT_ID || stored.getDeleted()) {
				return false;
			}
			markDeleted(stored, System.currentTimeMillis());
			Store.audit("DELETE", stored);
			return true;
		}
	}

	/**
	 * Removes the unit or group from the store, deleted or not: its recorded data ({@link #clearUnit}), its entries of
	 * the group history and its places in the groups (a group's children go to the groups it was in, the root if
	 * none). The root is not removed.
	 */
	@Override
	public void deleteUnitPhysical(long unitId) {
		synchronized (Store.class) {
			UnitModel unit = unit(Long.valueOf(unitId));
			if (unit == null || unitId == ROOT_ID) {
				return;
			}
			if (!unit.getDeleted()) {
				markDeleted(unit, System.currentTimeMillis());
			}
			clearUnit(unitId);
			for (Grouphistory entry : Store.all(Grouphistory.class)) {
				if (entry.getUnitId() == unitId || entry.getGroupId() == unitId) {
					Store.remove(entry);
				}
			}
			Store.remove(unit);
			log.info("removed unit " + unitId);
		}
	}

	/**
	 * Removes the unit type if no unit has it.
	 */
	@Override
	public boolean deleteUnitType(long unitTypeId) {
		synchronized (Store.class) {
			UnitTypeIdentity unitType = unitType(unitTypeId);
			if (unitType == null || !isUnitTypeIdentityDeletable(unitTypeId)) {
				return false;
			}
			return Store.remove(unitType);
		}
	}

	/**
	 * Returns the unit's entries of the group history in the order of their begin, each with the name of its group.
	 */
	@Override
	public List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId) {
		List<Grouphistory> entries = new ArrayList<Grouphistory>();
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			if (entry.getUnitId() == unitId) {
				entries.add(entry);
			}
		}
		Collections.sort(entries, new Comparator<Grouphistory>() {
			@Override
			public int compare(Grouphistory a, Grouphistory b) {
				int byStart = Long.valueOf(a.getStartTime()).compareTo(Long.valueOf(b.getStartTime()));
				return byStart != 0 ? byStart : a.getGroupHistoryId().compareTo(b.getGroupHistoryId());
			}
		});
		List<GrouphistoryDTO> dtos = new ArrayList<GrouphistoryDTO>();
		for (Grouphistory entry : Store.detachAll(entries)) {
			UnitModel group = unit(Long.valueOf(entry.getGroupId()));
			dtos.add(new GrouphistoryDTO(entry, group == null ? null : group.getName()));
		}
		return dtos;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<UnitDTO>[] getAccessLists(ReportSelectionDTO selection) {
		Set<Long> permitted = callerUnitIds();
		List<UnitDTO> readable = new ArrayList<UnitDTO>();
		List<UnitDTO> notReadable = new ArrayList<UnitDTO>();
		for (UnitModel unit : selectedBasicUnits(selection, false)) {
			if (permitted.contains(unit.getUnitId())) {
				readable.add(unitDTO(unit));
			} else {
				notReadable.add(unitDTO(unit));
			}
		}
		return new List[] { readable, notReadable };
	}

	/**
	 * Returns the permissions of the user group: its own, then those of its roles (and of the roles these hold).
	 */
	@Override
	public List<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		GroupIdent group = UserStore.group(groupId);
		if (group != null) {
			addDTOs(dtos, group.getUnitPermissions(), SourceType.USER_GROUP, group.getGroupName(), false, false);
			addRoleDTOs(dtos, UserStore.withNestedRoles(UserStore.list(group.getRoles())));
		}
		return dtos;
	}

	/**
	 * Returns the permissions of the user: his own, then those of his user groups, then those of his roles and of the
	 * roles of his groups (and of the roles these hold).
	 */
	@Override
	public List<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		Account account = UserStore.account(username);
		if (account != null) {
			addDTOs(dtos, account.getUnitPermissions(), SourceType.ACCOUNT, account.getUsername(), false, false);
			for (GroupIdent group : list(account.getGroups())) {
				addDTOs(dtos, group.getUnitPermissions(), SourceType.USER_GROUP, group.getGroupName(), true, false);
			}
			addRoleDTOs(dtos, UserStore.effectiveRoles(account));
		}
		return dtos;
	}

	/**
	 * Returns the basic units below the unit group (a basic unit stands for itself), each once, as
	 * {@link #getBasicUnitsByUnitIds} does for one id.
	 */
	@Override
	public List<UnitDTO> getBasicUnitsByGroupId(Long groupId, boolean filterDeleted) {
		return getBasicUnitsByUnitIds(Collections.singletonList(groupId), filterDeleted);
	}

	@Override
	public List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean filtered) {
		Set<Long> permitted = filtered ? callerUnitIds() : null;
		List<UnitDTO> units = new ArrayList<UnitDTO>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getBasic() && unit.getUnitTypeIdentity() != null && unit.getUnitTypeIdentity().getId() == unitTypeId
					&& (permitted == null || permitted.contains(unit.getUnitId()))) {
				units.add(unitDTO(unit));
			}
		}
		return units;
	}

	/**
	 * Returns the basic units the ids stand for: a unit stands for itself, a group for the basic units below it; each
	 * unit once, in the order of the ids.
	 */
	@Override
	public List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean filterDeleted) {
		Set<UnitModel> units = new LinkedHashSet<UnitModel>();
		for (Long unitId : list(unitIds)) {
			addBasicUnits(unit(unitId), units);
		}
		List<UnitDTO> dtos = new ArrayList<UnitDTO>();
		for (UnitModel unit : units) {
			if (!(filterDeleted && unit.getDeleted())) {
				dtos.add(unitDTO(unit));
			}
		}
		return dtos;
	}

	/**
	 * Returns the ids of the group's children: with <code>typeBasic</code> 0 the groups, with 1 the basic units, with
	 * any other value both.
	 */
	@Override
	public long[] getChildrenIdsByParentId(long parentId, int typeBasic) {
		List<Long> childIds = new ArrayList<Long>();
		UnitModel parent = unit(Long.valueOf(parentId));
		if (parent != null) {
			for (UnitModel child : parent.getChildModel()) {
				if (typeBasic == 0 && !child.getBasic() || typeBasic == 1 && child.getBasic() || typeBasic != 0 && typeBasic != 1) {
					childIds.add(Long.valueOf(child.getUnitId()));
				}
			}
		}
		long[] ids = new long[childIds.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = childIds.get(i).longValue();
		}
		return ids;
	}

	@Override
	public List<UnitDTO> getDeletedUnitGroups() {
		return deletedUnits(false);
	}

	@Override
	public List<UnitDTO> getDeletedUnits() {
		return deletedUnits(true);
	}

	/**
	 * Returns the lowest id from the initial id (at least 1) on that no unit or group, deleted or not, has.
	 */
	@Override
	public long getNextFreeUnitId(boolean basicUnit, long initialId) {
		long unitId = Math.max(initialId, 1L);
		while (unit(Long.valueOf(unitId)) != null) {
			unitId++;
		}
		return unitId;
	}

	@Override
	public UnitDTO getUnitDTO(Long unitId) {
		UnitModel unit = unit(unitId);
		return unit == null ? null : unitDTO(unit);
	}

	/**
	 * Returns the unit with its parent models filled in (the groups it is in, without their children).
	 */
	@Override
	public UnitDTO getUnitDTOWithParentRelation(Long unitId) {
		UnitModel unit = unit(unitId);
		return unit == null ? null : unitDTOWithRelations(unit);
	}

	@Override
	public UnitIdentity getUnitIdentity(long unitId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getUnitIdentity");
	}

	@Override
	public Set<Long> getUnitIdsForPermissionByUsername(String username) {
		Set<Long> unitIds = new HashSet<Long>();
		Account account = UserStore.account(username);
		if (UserStore.SUPERADMIN.equals(username) || account != null && account.getSuperadmin()) {
			for (UnitModel unit : Store.all(UnitModel.class)) {
				unitIds.add(unit.getUnitId());
			}
			return unitIds;
		}
		if (account != null) {
			// his own permissions, those of his groups and those of all his roles (own, of his groups, held by roles)
			List<UnitPermission> permissions = new ArrayList<UnitPermission>(list(account.getUnitPermissions()));
			for (GroupIdent group : list(account.getGroups())) {
				permissions.addAll(list(group.getUnitPermissions()));
			}
			for (Role role : UserStore.effectiveRoles(account)) {
				permissions.addAll(list(role.getUnitPermissions()));
			}
			for (UnitPermission permission : permissions) {
				// a permission for a unit group covers the units below it
				addWithChildren(unit(permission.getGroupId() != null ? permission.getGroupId() : permission.getUnitId()), unitIds);
			}
		}
		return unitIds;
	}

	@Override
	public String getUnitNameResourcePrefix() {
		return "entity.unit.name.";
	}

	/**
	 * Returns the permissions of the role: its own, then those of the roles it holds.
	 */
	@Override
	public List<UnitPermissionDTO> getUnitPermissionDTOs(long roleId) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		Role role = UserStore.role(roleId);
		if (role != null) {
			addDTOs(dtos, role.getUnitPermissions(), SourceType.ROLE, role.getRoleName(), false, false);
			addRoleDTOs(dtos, UserStore.nestedRoles(Collections.singleton(role)));
		}
		return dtos;
	}

	/**
	 * Returns the user group's own permissions.
	 */
	@Override
	public List<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		GroupIdent group = UserStore.group(groupId);
		if (group != null) {
			addDTOs(dtos, group.getUnitPermissions(), SourceType.USER_GROUP, group.getGroupName(), false, false);
		}
		return dtos;
	}

	@Override
	public List<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean filterDeleted) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		UseGroup useGroup = useGroup(useGroupId);
		if (useGroup != null) {
			addDTOs(dtos, useGroup.getUnitPermissions(), SourceType.OPERATOR_GROUP, useGroup.getName(), false, filterDeleted);
		}
		return dtos;
	}

	/**
	 * Returns the permissions of the operator (as stored under his id; an operator not stored yet has those he
	 * carries): his own, then those of his operator groups.
	 */
	@Override
	public List<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser useUser, boolean filterDeleted) {
		List<UnitPermissionDTO> dtos = new ArrayList<UnitPermissionDTO>();
		if (useUser == null) {
			return dtos;
		}
		UseUser stored = useUser.getId() == null ? null : useUser(useUser.getId().longValue());
		UseUser operator = stored != null ? stored : useUser;
		addDTOs(dtos, operator.getUnitPermissions(), SourceType.OPERATOR, operator.getName(), false, filterDeleted);
		for (UseGroup group : list(operator.getUseGroups())) {
			UseGroup storedGroup = useGroup(group.getId());
			if (storedGroup != null) {
				addDTOs(dtos, storedGroup.getUnitPermissions(), SourceType.OPERATOR_GROUP, storedGroup.getName(), true, filterDeleted);
			}
		}
		return dtos;
	}

	/**
	 * Returns the user's own unit permissions (copies).
	 */
	@Override
	public List<UnitPermission> getUnitPermissionsByAccount(String username) {
		Account account = UserStore.account(username);
		return copies(account == null ? null : account.getUnitPermissions(), false);
	}

	/**
	 * Returns the user group's own unit permissions (copies).
	 */
	@Override
	public List<UnitPermission> getUnitPermissionsByGroupId(long groupId) {
		GroupIdent group = UserStore.group(groupId);
		return copies(group == null ? null : group.getUnitPermissions(), false);
	}

	/**
	 * Returns the role's own unit permissions (copies).
	 */
	@Override
	public List<UnitPermission> getUnitPermissionsByRoleId(long roleId) {
		Role role = UserStore.role(roleId);
		return copies(role == null ? null : role.getUnitPermissions(), false);
	}

	/**
	 * Returns the operator group's own unit permissions (copies).
	 */
	@Override
	public List<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean filterDeleted) {
		UseGroup useGroup = useGroup(useGroupId);
		return copies(useGroup == null ? null : useGroup.getUnitPermissions(), filterDeleted);
	}

	/**
	 * Returns the operator's own unit permissions (copies).
	 */
	@Override
	public List<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean filterDeleted) {
		UseUser useUser = useUser(useUserId);
		return copies(useUser == null ? null : useUser.getUnitPermissions(), filterDeleted);
	}

	@Override
	public UnitTypeIdentity getUnitTypeById(Long unitTypeId) {
		return unitTypeId == null ? null : withImageType(Store.detach(unitType(unitTypeId.longValue())));
	}

	@Override
	public String getUnitTypeNameResourcePrefix() {
		return UNIT_TYPE_NAME_PREFIX;
	}

	/**
	 * Returns the names of the stored unit types, in the order stored.
	 */
	@Override
	public String[] getUnitTypeNames() {
		List<UnitTypeIdentity> unitTypes = Store.all(UnitTypeIdentity.class);
		String[] names = new String[unitTypes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = unitTypes.get(i).getName();
		}
		return names;
	}

	@Override
	public List<UnitTypeIdentity> getUnitTypes() {
		List<UnitTypeIdentity> unitTypes = Store.detachAll(Store.all(UnitTypeIdentity.class));
		for (UnitTypeIdentity unitType : unitTypes) {
			withImageType(unitType);
		}
		return unitTypes;
	}

	/**
	 * Returns the basic units or the groups (the root, the group of all units, is none of them).
	 */
	@Override
	public List<UnitDTO> getUnits(boolean basic, boolean filtered, boolean filterDeleted) {
		Set<Long> permitted = filtered ? callerUnitIds() : null;
		List<UnitDTO> units = new ArrayList<UnitDTO>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getBasic() == basic && unit.getUnitId() != ROOT_ID && !(filterDeleted && unit.getDeleted())
					&& (permitted == null || permitted.contains(unit.getUnitId()))) {
				units.add(unitDTO(unit));
			}
		}
		return units;
	}

	/**
	 * Returns the units or groups as {@link #getUnits} does, each with its parent models (the groups it is in) and
	 * its child models.
	 */
	@Override
	public List<UnitDTO> getUnitsByFinder(boolean basic, boolean filtered, boolean filterDeleted) {
		Set<Long> permitted = filtered ? callerUnitIds() : null;
		List<UnitDTO> units = new ArrayList<UnitDTO>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getBasic() == basic && unit.getUnitId() != ROOT_ID && !(filterDeleted && unit.getDeleted())
					&& (permitted == null || permitted.contains(unit.getUnitId()))) {
				units.add(unitDTOWithRelations(unit));
			}
		}
		return units;
	}

	/**
	 * Stores a copy of the new unit or group (without children) in the parent group, the root if none is given, and
	 * begins the membership of a basic unit in the group's history. The unit keeps the id it carries, which must be
	 * greater than 0 and free; with <code>checkForDuplicates</code> its name and (for a basic unit) its serial, SIM,
	 * telephone number and IP address must differ from those of the other units of its kind.
	 */
	@Override
	public Long insertUnitModel(UnitModel unitModel, Long parentGroupId, boolean checkForDuplicates) throws CreateException, UnitPropertyException {
		synchronized (Store.class) {
			if (unitModel.getUnitId() <= 0 || unit(Long.valueOf(unitModel.getUnitId())) != null) {
				throw new CreateException("the unit id " + unitModel.getUnitId() + " is not free");
			}
			UnitModel parent = unit(parentGroupId == null ? Long.valueOf(ROOT_ID) : parentGroupId);
			if (parent == null || parent.getBasic() || parent.getDeleted()) {
				throw new CreateException("no unit group " + parentGroupId);
			}
			if (checkForDuplicates) {
				HashSet<UnitValidationError> errors = duplicates(unitModel);
				if (!errors.isEmpty()) {
					throw new UnitPropertyException(errors);
				}
			}
			UnitModel unit = Store.detach(unitModel);
			unit.getChildModel().clear();
			unit.getParentModel().clear();
			unit.setDeleted(false);
			unit.setDeletedTime(0);
			unit.setUnitTypeIdentity(unit.getUnitTypeIdentity() == null ? null : unitType(unit.getUnitTypeIdentity().getId()));
			if (unit.getUnitIdentity() == null) {
				unit.setUnitIdentity(new UnitIdentity());
			}
			unit.getUnitIdentity().setUnitId(unit.getUnitId());
			unit.getUnitIdentity().setUnitModel(unit);
			Store.add(unit);
			addChild(parent, unit, System.currentTimeMillis());
			log.debug("inserted unit " + unit.getUnitId() + " into group " + parent.getUnitId());
			return Long.valueOf(unit.getUnitId());
		}
	}

	/**
	 * Stores a copy of the new unit type under the next free id (or the id it carries, if that is free); its name must
	 * be given and differ from those of the other types.
	 */
	@Override
	public Long insertUnitType(UnitTypeIdentity unitType) throws CreateException {
		synchronized (Store.class) {
			String name = unitType.getName() == null ? "" : unitType.getName().trim();
			if (name.isEmpty()) {
				throw new CreateException("a unit type needs a name");
			}
			long nextId = 1;
			for (UnitTypeIdentity stored : Store.all(UnitTypeIdentity.class)) {
				if (name.equalsIgnoreCase(stored.getName() == null ? null : stored.getName().trim())) {
					throw new CreateException("the unit type " + name + " exists");
				}
				nextId = Math.max(nextId, stored.getId() + 1);
			}
			if (unitType.getId() > 0 && unitType(unitType.getId()) != null) {
				throw new CreateException("the unit type id " + unitType.getId() + " is not free");
			}
			UnitTypeIdentity stored = Store.detach(unitType);
			stored.setId(unitType.getId() > 0 ? unitType.getId() : nextId);
			stored.setName(name);
			Store.add(stored);
			return Long.valueOf(stored.getId());
		}
	}

	/**
	 * Answers whether no unit or group, deleted or not, has the type.
	 */
	@Override
	public boolean isUnitTypeIdentityDeletable(long unitTypeId) {
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getUnitTypeIdentity() != null && unit.getUnitTypeIdentity().getId() == unitTypeId) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Merges the entries of the unit into the target entry: it then lasts from the earliest begin of them to the
	 * latest end (no end if one of them has none); the other entries are removed.
	 */
	@Override
	public void mergeGrouphistoryEntries(long targetId, long[] entryIds) {
		synchronized (Store.class) {
			Grouphistory target = historyEntry(targetId);
			if (target == null || entryIds == null) {
				return;
			}
			for (long entryId : entryIds) {
				Grouphistory entry = historyEntry(entryId);
				if (entry == null || entry == target || entry.getUnitId() != target.getUnitId()) {
					continue;
				}
				target.setStartTime(Math.min(target.getStartTime(), entry.getStartTime()));
				target.setEndTime(target.getEndTime() == 0 || entry.getEndTime() == 0 ? 0 : Math.max(target.getEndTime(), entry.getEndTime()));
				Store.remove(entry);
			}
			Store.audit("UPDATE", target);
		}
	}

	/**
	 * Moves the unit or group from one group to another (null stands for the root). The membership of a basic unit in
	 * the old group ends and one in the new group begins, or, to move the history data to the new group, its present
	 * membership in the old group becomes one in the new group from its begin on. A group is not moved into itself or
	 * a group below it.
	 * 
	 * @throws UnitAlreadyExistsInGroupException
	 *             if the new group holds the unit already
	 */
	@Override
	public boolean moveUnit(Long unitId, Long fromParentId, Long toParentId, boolean updateHistoryDataToActualGhID) throws UnitAlreadyExistsInGroupException {
		synchronized (Store.class) {
			UnitModel unit = unit(unitId);
			UnitModel from = unit(fromParentId == null ? Long.valueOf(ROOT_ID) : fromParentId);
			UnitModel to = unit(toParentId == null ? Long.valueOf(ROOT_ID) : toParentId);
			if (unit == null || from == null || to == null || to.getBasic() || to.getDeleted() || !containsChild(from, unit)
					|| isSameOrBelow(to, unit)) {
				return false;
			}
			if (containsChild(to, unit)) {
				throw new UnitAlreadyExistsInGroupException("the unit " + unit.getUnitId() + " is in the group " + to.getUnitId() + " already");
			}
			long now = System.currentTimeMillis();
			Grouphistory present = unit.getBasic() ? openHistoryEntry(unit.getUnitId(), from.getUnitId()) : null;
			if (updateHistoryDataToActualGhID && present != null && to.getUnitId() != ROOT_ID) {
				from.getChildModel().remove(indexOfChild(from, unit));
				to.getChildModel().add(unit);
				present.setGroupId(to.getUnitId());
			} else {
				removeChild(from, unit, now);
				addChild(to, unit, now);
			}
			log.debug("moved unit " + unit.getUnitId() + " from group " + from.getUnitId() + " to group " + to.getUnitId());
			return true;
		}
	}

	@Override
	public void removeGroupHistoryEntity(long id) {
		synchronized (Store.class) {
			Grouphistory entry = historyEntry(id);
			if (entry != null) {
				Store.remove(entry);
			}
		}
	}

	/**
	 * Removes the texts of all locales stored under the key <code>prefix + name</code> in the module of the web front
	 * end.
	 */
	@Override
	public void removeNameResources(String name, String prefix) {
		synchronized (Store.class) {
			for (ResourceString resourceString : nameResources(prefix + name, null)) {
				Store.remove(resourceString);
			}
		}
	}

	/**
	 * Sets the operating hours at which the stored unit is due for maintenance next.
	 * 
	 * @return false if there is no such unit or the caller may not read it
	 */
	@Override
	public boolean saveNextMaintenance(long unitId, int nextMaintenance) {
		UnitModel unit = unit(Long.valueOf(unitId));
		if (unit == null || !callerUnitIds().contains(Long.valueOf(unitId))) {
			return false;
		}
		unit.setNextMaintenance(nextMaintenance);
		Store.audit("UPDATE", unit);
		return true;
	}

	/**
	 * Sets the operative time offset (milliseconds added to the engine run time) of the stored unit.
	 * 
	 * @return false if there is no such unit or the caller may not read it
	 */
	@Override
	public boolean saveOperativeTimeOffset(long unitId, long operativeTimeOffset) {
		UnitModel unit = unit(Long.valueOf(unitId));
		if (unit == null || !callerUnitIds().contains(Long.valueOf(unitId))) {
			return false;
		}
		unit.setOperativeTimeOffset(operativeTimeOffset);
		Store.audit("UPDATE", unit);
		return true;
	}

	@Override
	public void scalarTest() {
		throw new UnsupportedOperationException("UnitFacadeLocal.scalarTest");
	}

	/**
	 * Registers the maintenance types (by their ids) for the unit or group, and no other type.
	 */
	@Override
	public void setMaintenanceTypes(UnitModel unitModel, List<MaintenanceType> maintenanceTypes) {
		synchronized (Store.class) {
			Long unitId = Long.valueOf(unitModel.getUnitId());
			Set<Integer> typeIds = new HashSet<Integer>();
			for (MaintenanceType maintenanceType : list(maintenanceTypes)) {
				typeIds.add(Integer.valueOf(maintenanceType.getId()));
			}
			for (MaintenanceType stored : Store.all(MaintenanceType.class)) {
				List<Long> unitIds = new ArrayList<Long>(list(stored.getUnitIds()));
				unitIds.remove(unitId);
				if (typeIds.contains(Integer.valueOf(stored.getId()))) {
					unitIds.add(unitId);
				}
				stored.setUnitIds(unitIds);
			}
		}
	}

	/**
	 * Stores the texts (locale id to text) under the key <code>prefix + name</code> in the module of the web front
	 * end, as customized texts; an empty text removes the one of its locale.
	 */
	@Override
	public void updateNameResources(String name, String prefix, Map<Integer, String> resources) {
		synchronized (Store.class) {
			String key = prefix + name;
			for (Map.Entry<Integer, String> resource : resources.entrySet()) {
				for (ResourceString stored : nameResources(key, resource.getKey())) {
					Store.remove(stored);
				}
				if (resource.getValue() != null && !resource.getValue().isEmpty()) {
					ResourceString text = new ResourceString(key, resource.getKey(), Integer.valueOf(ModuleType.WEB.getValue()), resource.getValue());
					text.setCustomized(true);
					Store.add(text);
				}
			}
		}
	}

	/**
	 * Stores the values of the changed unit or group (see {@link #update}).
	 */
	@Override
	public boolean updateUnitModel(UnitModel unitModel, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException {
		synchronized (Store.class) {
			if (unit(Long.valueOf(unitModel.getUnitId())) == null) {
				return false;
			}
			if (checkForDuplicates) {
				HashSet<UnitValidationError> errors = duplicates(unitModel);
				if (!errors.isEmpty()) {
					throw new UnitPropertyException(errors);
				}
			}
			update(unitModel, withRelations, System.currentTimeMillis());
			return true;
		}
	}

	/**
	 * Stores the name, image and file name of the image type of the unit type.
	 */
	@Override
	public void updateUnitType(UnitTypeIdentity unitType) {
		synchronized (Store.class) {
			UnitTypeIdentity stored = unitType(unitType.getId());
			if (stored != null) {
				stored.setName(unitType.getName());
				stored.setImageName(unitType.getImageName());
				stored.setImageTypeId(unitType.getImageTypeId());
				Store.audit("UPDATE", stored);
			}
		}
	}

	/**
	 * Stores the values of the changed units (see {@link #update}), each with the identity of its DTO; with
	 * <code>checkForDuplicates</code> all are checked before any is stored.
	 */
	@Override
	public boolean updateUnits(List<UnitDTO> units, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException {
		synchronized (Store.class) {
			List<UnitModel> models = new ArrayList<UnitModel>();
			for (UnitDTO dto : list(units)) {
				UnitModel model = dto.getUnitModel();
				if (dto.getUnitIdentity() != null) {
					model.setUnitIdentity(dto.getUnitIdentity());
				}
				if (unit(Long.valueOf(model.getUnitId())) == null) {
					return false;
				}
				if (checkForDuplicates) {
					HashSet<UnitValidationError> errors = duplicates(model);
					if (!errors.isEmpty()) {
						throw new UnitPropertyException(errors);
					}
				}
				models.add(model);
			}
			long now = System.currentTimeMillis();
			for (UnitModel model : models) {
				update(model, withRelations, now);
			}
			return true;
		}
	}

	@Override
	public HashSet<UnitValidationError> validateUnit(UnitDTO unit) {
		throw new UnsupportedOperationException("UnitFacadeLocal.validateUnit");
	}

	/**
	 * Checks each unit handed in, as a basic unit, against the stored units as {@link #duplicates} does (a stored unit
	 * with its id is left aside); with <code>checkForDuplicates</code> also the name and serial number against those of
	 * the units before it in the list.
	 * 
	 * @return the clashes per unit, in the order of the units (null for a unit without), or null if no unit has any
	 */
	@Override
	public List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> units, boolean checkForDuplicates) {
		List<HashSet<UnitValidationError>> result = new ArrayList<HashSet<UnitValidationError>>();
		boolean clash = false;
		for (int i = 0; i < units.size(); i++) {
			UnitModel unit = Store.detach(units.get(i).getUnitModel());
			unit.setBasic(true);
			HashSet<UnitValidationError> errors = duplicates(unit);
			for (int j = 0; checkForDuplicates && j < i; j++) {
				if (same(unit.getName(), units.get(j).getUnitName())) {
					errors.add(UnitValidationError.duplicateName);
				}
				if (same(unit.getSerialNumber(), units.get(j).getUnitModel().getSerialNumber())) {
					errors.add(UnitValidationError.duplicateInfomanSerialNumber);
				}
			}
			clash |= !errors.isEmpty();
			result.add(errors.isEmpty() ? null : errors);
		}
		return clash ? result : null;
	}

	/**
	 * @return the stored unit or unit group with the id, null if there is none
	 */
	public static UnitModel unit(Long unitId) {
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unitId != null && unit.getUnitId() == unitId) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * @return the DTO of a stored unit or unit group, with its identity and type (a copy, with copies of the units
	 *         below it)
	 */
	public static UnitDTO unitDTO(UnitModel unit) {
		UnitDTO dto = Store.detach(DTOFactory.buildUnitDTO(unit, unit.getUnitIdentity(), unit.getUnitTypeIdentity()));
		withImageType(dto.getUnitTypeIdentity());
		return dto;
	}

	/**
	 * Sets the image type of a unit type handed out: a copy of the stored one its image type id names (none if there
	 * is none), as the relation of the entity gives it.
	 * 
	 * @param unitType
	 *            a copy of a stored unit type, or null
	 * @return the unit type
	 */
	private static UnitTypeIdentity withImageType(UnitTypeIdentity unitType) {
		if (unitType != null) {
			unitType.setImageType(null);
			for (ImageType imageType : Store.all(ImageType.class)) {
				if (imageType.getId() != null && imageType.getId().intValue() == unitType.getImageTypeId()) {
					unitType.setImageType(Store.detach(imageType));
				}
			}
		}
		return unitType;
	}

	/**
	 * @return the stored groups whose children hold the unit, in the order stored
	 */
	public static List<UnitModel> parents(UnitModel unit) {
		List<UnitModel> parents = new ArrayList<UnitModel>();
		for (UnitModel group : Store.all(UnitModel.class)) {
			if (containsChild(group, unit)) {
				parents.add(group);
			}
		}
		return parents;
	}

	/**
	 * @return the ids of the units and unit groups the caller of the current call may read; all of them for calls
	 *         without caller (calls of the server itself, such as the jobs of the report scheduler), as
	 *         {@link UserStore#callerTenantId()} does for tenants
	 */
	public static Set<Long> callerUnitIds() {
		Principal caller = SecurityAssociation.getCallerPrincipal();
		return new UnitFacadeBean().getUnitIdsForPermissionByUsername(caller == null ? UserStore.SUPERADMIN : caller.getName());
	}

	/**
	 * Returns the basic units a unit selection stands for: a selected unit stands for itself, a unit group for the
	 * basic units below it, the entry without unit id (or the root 0) for all units. Groups are resolved by today's
	 * membership; if the selection uses the group history and has a period, a group (not the root) stands for the
	 * units that were members of it or of a group below it at some time of the period (see
	 * {@link #addMembersInPeriod}). Each unit is returned once, in the order of the selection.
	 * 
	 * @param selection
	 *            the selection; a selection of operators stands for no units
	 * @param applyUnitFilters
	 *            true to keep only the units of the selection's unit type filters
	 * @return the basic units
	 */
	public static List<UnitModel> selectedBasicUnits(ReportSelectionDTO selection, boolean applyUnitFilters) {
		Set<UnitModel> units = new LinkedHashSet<UnitModel>();
		if (!(selection instanceof UnitReportSelectionDTO)) {
			return new ArrayList<UnitModel>(units);
		}
		UnitReportSelectionDTO unitSelection = (UnitReportSelectionDTO) selection;
		for (UnitDTO selected : unitSelection.getUnitDTOs()) {
			UnitModel unit = unit(selected.getUnitId() == null ? Long.valueOf(0L) : selected.getUnitId());
			if (unitSelection.isUseGroupHistory() && unitSelection.getInterval() != null && unit != null && !unit.getBasic()
					&& unit.getUnitId() != 0) {
				addMembersInPeriod(unit, unitSelection.getInterval().getStartMillis(), unitSelection.getInterval().getEndMillis(), units);
			} else {
				addBasicUnits(unit, units);
			}
		}
		List<UnitModel> result = new ArrayList<UnitModel>();
		for (UnitModel unit : units) {
			if (!applyUnitFilters || ofFilteredTypes(unit, unitSelection.getUnitFilters())) {
				result.add(unit);
			}
		}
		return result;
	}

	/**
	 * Adds the basic units that the group history records as members of the group or of a group below it (today) at
	 * some time from begin to end: first today's members below the group in their order (those without any entry in
	 * the group history count as members all the time), then the other members in the order of their entries.
	 */
	private static void addMembersInPeriod(UnitModel group, long begin, long end, Set<UnitModel> units) {
		Set<Long> groupIds = new HashSet<Long>();
		addWithChildren(group, groupIds);
		Set<Long> recorded = new HashSet<Long>();
		Set<Long> members = new HashSet<Long>();
		List<UnitModel> inPeriod = new ArrayList<UnitModel>();
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			recorded.add(Long.valueOf(entry.getUnitId()));
			if (groupIds.contains(Long.valueOf(entry.getGroupId())) && entry.getStartTime() <= end
					&& (entry.getEndTime() == 0 || entry.getEndTime() >= begin) && members.add(Long.valueOf(entry.getUnitId()))) {
				UnitModel unit = unit(Long.valueOf(entry.getUnitId()));
				if (unit != null && unit.getBasic()) {
					inPeriod.add(unit);
				}
			}
		}
		Set<UnitModel> today = new LinkedHashSet<UnitModel>();
		addBasicUnits(group, today);
		for (UnitModel unit : today) {
			Long unitId = Long.valueOf(unit.getUnitId());
			if (members.contains(unitId) || !recorded.contains(unitId)) {
				units.add(unit);
			}
		}
		units.addAll(inPeriod);
	}

	/**
	 * Returns when the basic unit stands for the selection (see {@link #selectedBasicUnits}): null (all the time) if
	 * the group history is not used, the unit has no entry in it or a selected entry stands for the unit without it
	 * (the unit itself, the root, a group resolved by today's membership); else the spans {begin, end (0 while it
	 * lasts)} of its memberships in the selected groups or in groups below them.
	 */
	public static List<long[]> membershipSpans(ReportSelectionDTO selection, long unitId) {
		if (!(selection instanceof UnitReportSelectionDTO) || !((UnitReportSelectionDTO) selection).isUseGroupHistory()
				|| selection.getInterval() == null) {
			return null;
		}
		List<Grouphistory> entries = new ArrayList<Grouphistory>();
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			if (entry.getUnitId() == unitId) {
				entries.add(entry);
			}
		}
		Set<Grouphistory> memberships = new LinkedHashSet<Grouphistory>();
		for (UnitDTO selected : ((UnitReportSelectionDTO) selection).getUnitDTOs()) {
			UnitModel unit = unit(selected.getUnitId() == null ? Long.valueOf(0L) : selected.getUnitId());
			if (unit == null) {
				continue;
			}
			if (entries.isEmpty() || unit.getBasic() || unit.getUnitId() == 0) {
				Set<UnitModel> units = new LinkedHashSet<UnitModel>();
				addBasicUnits(unit, units);
				for (UnitModel member : units) {
					if (member.getUnitId() == unitId) {
						return null;
					}
				}
				continue;
			}
			Set<Long> groupIds = new HashSet<Long>();
			addWithChildren(unit, groupIds);
			for (Grouphistory entry : entries) {
				if (groupIds.contains(Long.valueOf(entry.getGroupId()))) {
					memberships.add(entry);
				}
			}
		}
		List<long[]> spans = new ArrayList<long[]>();
		for (Grouphistory entry : memberships) {
			spans.add(new long[] { entry.getStartTime(), entry.getEndTime() });
		}
		return spans;
	}

	private static void addBasicUnits(UnitModel unit, Set<UnitModel> units) {
		if (unit == null) {
			return;
		}
		if (unit.getBasic()) {
			units.add(unit);
		}
		for (UnitModel child : unit.getChildModel()) {
			addBasicUnits(child, units);
		}
	}

	private static boolean ofFilteredTypes(UnitModel unit, List<UnitTypeFilter> filters) {
		for (UnitTypeFilter filter : filters) {
			if (unit.getUnitTypeIdentity() == null || !filter.getUnitTypeIds().contains(Long.valueOf(unit.getUnitTypeIdentity().getId()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the DTOs of the permissions of each role.
	 */
	private static void addRoleDTOs(List<UnitPermissionDTO> dtos, Collection<Role> roles) {
		for (Role role : roles) {
			addDTOs(dtos, role.getUnitPermissions(), SourceType.ROLE, role.getRoleName(), true, false);
		}
	}

	/**
	 * Adds a DTO for each permission: the permitted unit or unit group, how many basic units (not deleted) it covers,
	 * and the owner the permission is stored at.
	 * 
	 * @param filterDeleted
	 *            true to leave out the permissions of units and unit groups marked as deleted
	 */
	private static void addDTOs(List<UnitPermissionDTO> dtos, List<UnitPermission> permissions, SourceType sourceType,
			String sourceName, boolean inherited, boolean filterDeleted) {
		for (UnitPermission permission : list(permissions)) {
			Long unitId = permission.getGroupId() != null ? permission.getGroupId() : permission.getUnitId();
			UnitModel unit = unit(unitId);
			if (unit == null || filterDeleted && unit.getDeleted()) {
				continue;
			}
			Set<UnitModel> basicUnits = new LinkedHashSet<UnitModel>();
			addBasicUnits(unit, basicUnits);
			int count = 0;
			for (UnitModel basicUnit : basicUnits) {
				if (!basicUnit.getDeleted()) {
					count++;
				}
			}
			dtos.add(new UnitPermissionDTO(permission.getUnitpermissionId(), unit.getUnitId(),
					unit.getUnitIdentity() == null ? null : unit.getUnitIdentity().getName(), !unit.getBasic(),
					unit.getDeleted(), count, sourceType, sourceName, inherited));
		}
	}

	/**
	 * @return copies of the permissions, without those of deleted or unknown units and unit groups if asked to
	 */
	private static List<UnitPermission> copies(List<UnitPermission> permissions, boolean filterDeleted) {
		List<UnitPermission> copies = new ArrayList<UnitPermission>();
		for (UnitPermission permission : list(permissions)) {
			UnitModel unit = unit(permission.getGroupId() != null ? permission.getGroupId() : permission.getUnitId());
			if (!filterDeleted || unit != null && !unit.getDeleted()) {
				copies.add(Store.detach(permission));
			}
		}
		return copies;
	}

	private static UseUser useUser(long useUserId) {
		for (UseUser useUser : Store.all(UseUser.class)) {
			if (useUser.getId() != null && useUser.getId().longValue() == useUserId) {
				return useUser;
			}
		}
		return null;
	}

	private static UseGroup useGroup(long useGroupId) {
		for (UseGroup useGroup : Store.all(UseGroup.class)) {
			if (useGroup.getId() == useGroupId) {
				return useGroup;
			}
		}
		return null;
	}

	private static void addWithChildren(UnitModel unit, Set<Long> unitIds) {
		if (unit != null && unitIds.add(unit.getUnitId())) {
			for (UnitModel child : unit.getChildModel()) {
				addWithChildren(child, unitIds);
			}
		}
	}

	private static <T> List<T> list(List<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * @return the stored unit type with the id, null if there is none
	 */
	private static UnitTypeIdentity unitType(long unitTypeId) {
		for (UnitTypeIdentity unitType : Store.all(UnitTypeIdentity.class)) {
			if (unitType.getId() == unitTypeId) {
				return unitType;
			}
		}
		return null;
	}

	/**
	 * @return copies of the deleted basic units or groups, with their relations
	 */
	private static List<UnitDTO> deletedUnits(boolean basic) {
		List<UnitDTO> units = new ArrayList<UnitDTO>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getBasic() == basic && unit.getDeleted()) {
				units.add(unitDTOWithRelations(unit));
			}
		}
		return units;
	}

	/**
	 * @return a copy of the unit or group as {@link #unitDTO} gives it, with its parent models filled in: copies of
	 *         the groups it is in, without their children
	 */
	private static UnitDTO unitDTOWithRelations(UnitModel unit) {
		UnitDTO dto = unitDTO(unit);
		for (UnitModel parent : parents(unit)) {
			UnitModel copy = new UnitModel(parent);
			copy.getChildModel().clear();
			copy.getParentModel().clear();
			dto.getUnitModel().getParentModel().add(Store.detach(copy));
		}
		return dto;
	}

	private static boolean containsChild(UnitModel group, UnitModel unit) {
		return indexOfChild(group, unit) >= 0;
	}

	/**
	 * @return the position of the unit among the group's children (by its id), -1 if it is none of them
	 */
	private static int indexOfChild(UnitModel group, UnitModel unit) {
		List<UnitModel> children = group.getChildModel();
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getUnitId() == unit.getUnitId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return whether the unit is the group or lies below it
	 */
	private static boolean isSameOrBelow(UnitModel unit, UnitModel group) {
		if (unit.getUnitId() == group.getUnitId()) {
			return true;
		}
		for (UnitModel child : group.getChildModel()) {
			if (isSameOrBelow(unit, child)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the unit to the group's children (unless it is one already) and begins the membership of a basic unit in
	 * the group (not in the root).
	 */
	private static void addChild(UnitModel group, UnitModel unit, long now) {
		if (containsChild(group, unit)) {
			return;
		}
		group.getChildModel().add(unit);
		if (unit.getBasic() && group.getUnitId() != ROOT_ID) {
			Grouphistory entry = new Grouphistory();
			entry.setGroupHistoryId(Long.valueOf(nextHistoryId()));
			entry.setUnitId(unit.getUnitId());
			entry.setGroupId(group.getUnitId());
			entry.setStartTime(now);
			Store.add(entry);
		}
	}

	/**
	 * Takes the unit from the group's children and ends the present membership of a basic unit in the group.
	 */
	private static void removeChild(UnitModel group, UnitModel unit, long now) {
		int index = indexOfChild(group, unit);
		if (index < 0) {
			return;
		}
		group.getChildModel().remove(index);
		Grouphistory present = openHistoryEntry(unit.getUnitId(), group.getUnitId());
		if (present != null) {
			present.setEndTime(now);
		}
	}

	/**
	 * Marks the unit or group as deleted and takes it out of the groups it is in; the units and groups in a deleted
	 * group that are not deleted go to the groups it was in (the root if none).
	 */
	private static void markDeleted(UnitModel unit, long now) {
		List<UnitModel> parents = parents(unit);
		unit.setDeleted(true);
		unit.setDeletedTime(now);
		for (UnitModel parent : parents) {
			removeChild(parent, unit, now);
		}
		if (parents.isEmpty()) {
			parents.add(unit(Long.valueOf(ROOT_ID)));
		}
		for (UnitModel child : new ArrayList<UnitModel>(unit.getChildModel())) {
			if (!child.getDeleted()) {
				removeChild(unit, child, now);
				for (UnitModel parent : parents) {
					if (parent != null) {
						addChild(parent, child, now);
					}
				}
			}
		}
		log.debug("marked unit " + unit.getUnitId() + " as deleted");
	}

	/**
	 * Copies the values of the unit or group handed in to the stored one: the numbers, flags, type, name and image;
	 * a unit marked as deleted now is taken out of the tree ({@link #markDeleted}), one no longer deleted goes to the
	 * root. With <code>withRelations</code> the children of a group become the stored units and groups of the child
	 * models handed in (neither deleted ones nor the group itself and the groups above it); the memberships of the
	 * basic units taken out end, those of the units added begin.
	 */
	private static void update(UnitModel unitModel, boolean withRelations, long now) {
		UnitModel stored = unit(Long.valueOf(unitModel.getUnitId()));
		stored.setSerialNumber(unitModel.getSerialNumber());
		stored.setSimNumber(unitModel.getSimNumber());
		stored.setTelephoneNumber(unitModel.getTelephoneNumber());
		stored.setIpAddress(unitModel.getIpAddress());
		stored.setBodyNumber(unitModel.getBodyNumber());
		stored.setBrand(unitModel.getBrand());
		stored.setModelType(unitModel.getModelType());
		stored.setRegistrationNumber(unitModel.getRegistrationNumber());
		stored.setCustomerUnitId(unitModel.getCustomerUnitId());
		stored.setSendData(unitModel.getSendData());
		stored.setAirportmapVisible(unitModel.getAirportmapVisible());
		stored.setNextMaintenance(unitModel.getNextMaintenance());
		stored.setOperativeTimeOffset(unitModel.getOperativeTimeOffset());
		stored.setCallback(unitModel.getCallback());
		stored.setUnitUserRefresh(unitModel.getUnitUserRefresh());
		stored.setUnitTypeIdentity(unitModel.getUnitTypeIdentity() == null ? null : unitType(unitModel.getUnitTypeIdentity().getId()));
		if (unitModel.getUnitIdentity() != null) {
			if (stored.getUnitIdentity() == null) {
				stored.setUnitIdentity(new UnitIdentity());
				stored.getUnitIdentity().setUnitId(stored.getUnitId());
			}
			stored.getUnitIdentity().setName(unitModel.getUnitIdentity().getName());
			stored.getUnitIdentity().setImageName(unitModel.getUnitIdentity().getImageName());
		}
		if (unitModel.getDeleted() && !stored.getDeleted()) {
			markDeleted(stored, now);
		} else if (!unitModel.getDeleted() && stored.getDeleted()) {
			stored.setDeleted(false);
			stored.setDeletedTime(0);
			addChild(unit(Long.valueOf(ROOT_ID)), stored, now);
		}
		if (withRelations && !stored.getBasic() && !stored.getDeleted()) {
			List<UnitModel> children = new ArrayList<UnitModel>();
			for (UnitModel child : unitModel.getChildModel()) {
				UnitModel storedChild = unit(Long.valueOf(child.getUnitId()));
				if (storedChild != null && !storedChild.getDeleted() && !isSameOrBelow(stored, storedChild)
						&& !children.contains(storedChild)) {
					children.add(storedChild);
				}
			}
			for (UnitModel child : new ArrayList<UnitModel>(stored.getChildModel())) {
				if (indexOf(children, child) < 0) {
					removeChild(stored, child, now);
				}
			}
			for (UnitModel child : children) {
				addChild(stored, child, now);
			}
		}
		Store.audit("UPDATE", stored);
	}

	private static int indexOf(List<UnitModel> units, UnitModel unit) {
		for (int i = 0; i < units.size(); i++) {
			if (units.get(i).getUnitId() == unit.getUnitId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Checks the unit handed in against the other stored units of its kind (basic units or groups): the same name,
	 * and for basic units the same serial, SIM and telephone number or IP address (empty ones left aside), each told
	 * apart by whether the other unit is deleted.
	 * 
	 * @return the clashes found, empty if none
	 */
	private static HashSet<UnitValidationError> duplicates(UnitModel unit) {
		HashSet<UnitValidationError> errors = new HashSet<UnitValidationError>();
		String name = unit.getUnitIdentity() == null ? null : unit.getUnitIdentity().getName();
		for (UnitModel other : Store.all(UnitModel.class)) {
			if (other.getUnitId() == unit.getUnitId() || other.getBasic() != unit.getBasic()) {
				continue;
			}
			boolean deleted = other.getDeleted();
			if (same(name, other.getName())) {
				errors.add(deleted ? UnitValidationError.duplicateNameDeleted : UnitValidationError.duplicateName);
			}
			if (!unit.getBasic()) {
				continue;
			}
			if (same(unit.getSerialNumber(), other.getSerialNumber())) {
				errors.add(deleted ? UnitValidationError.duplicateInfomanSerialNumberDeleted : UnitValidationError.duplicateInfomanSerialNumber);
			}
			if (same(unit.getSimNumber(), other.getSimNumber())) {
				errors.add(deleted ? UnitValidationError.duplicateSimNumberDeleted : UnitValidationError.duplicateSimNumber);
			}
			if (same(unit.getTelephoneNumber(), other.getTelephoneNumber())) {
				errors.add(deleted ? UnitValidationError.duplicateTelephoneNumberDeleted : UnitValidationError.duplicateTelephoneNumber);
			}
			if (same(unit.getIpAddress(), other.getIpAddress())) {
				errors.add(deleted ? UnitValidationError.duplicateIpAddressDeleted : UnitValidationError.duplicateIpAddress);
			}
		}
		return errors;
	}

	/**
	 * @return whether both values are given (not empty) and the same, leading and trailing blanks left aside
	 */
	private static boolean same(String value, String other) {
		return value != null && other != null && !value.trim().isEmpty() && value.trim().equals(other.trim());
	}

	/**
	 * @return the stored group history entry with the id, null if there is none
	 */
	private static Grouphistory historyEntry(long id) {
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			if (entry.getGroupHistoryId() != null && entry.getGroupHistoryId().longValue() == id) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * @return the present (not ended) membership of the unit in the group, null if there is none
	 */
	private static Grouphistory openHistoryEntry(long unitId, long groupId) {
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			if (entry.getUnitId() == unitId && entry.getGroupId() == groupId && entry.getEndTime() == 0) {
				return entry;
			}
		}
		return null;
	}

	private static long nextHistoryId() {
		long nextId = 1;
		for (Grouphistory entry : Store.all(Grouphistory.class)) {
			if (entry.getGroupHistoryId() != null) {
				nextId = Math.max(nextId, entry.getGroupHistoryId().longValue() + 1);
			}
		}
		return nextId;
	}

	/**
	 * @return the stored texts of the key in the module of the web front end, of the locale or of all locales (null)
	 */
	private static List<ResourceString> nameResources(String key, Integer localeId) {
		List<ResourceString> found = new ArrayList<ResourceString>();
		for (ResourceString resourceString : Store.all(ResourceString.class)) {
			if (key.equals(resourceString.getName()) && resourceString.getModuleId().intValue() == ModuleType.WEB.getValue()
					&& (localeId == null || localeId.equals(resourceString.getLocaleId()))) {
				found.add(resourceString);
			}
		}
		return found;
	}
}
