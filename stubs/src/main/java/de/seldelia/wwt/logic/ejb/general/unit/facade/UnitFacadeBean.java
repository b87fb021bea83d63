/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.facade, not part of this project): the unit facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO.SourceType;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

import standin.jboss.SecurityAssociation;
import standin.rts.Store;
import standin.rts.UserStore;

/**
 * The implementation of {@link UnitFacadeLocal} in the RTS server stand-in.
 */
public class UnitFacadeBean implements UnitFacadeLocal {

	@Override
	public void clearUnit(long unitId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.clearUnit");
	}

	@Override
	public ArrayList<Long> collectParentFolders(long childId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.collectParentFolders");
	}

	@Override
	public boolean deleteUnit(UnitDTO unit) {
		throw new UnsupportedOperationException("UnitFacadeLocal.deleteUnit");
	}

	@Override
	public void deleteUnitPhysical(long unitId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.deleteUnitPhysical");
	}

	@Override
	public boolean deleteUnitType(long unitTypeId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.deleteUnitType");
	}

	@Override
	public List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.findGroupHistoryByBasicUnitId");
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

	@Override
	public List<UnitDTO> getBasicUnitsByGroupId(Long groupId, boolean filterDeleted) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getBasicUnitsByGroupId");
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

	@Override
	public List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean filterDeleted) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getBasicUnitsByUnitIds");
	}

	@Override
	public long[] getChildrenIdsByParentId(long parentId, int typeBasic) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getChildrenIdsByParentId");
	}

	@Override
	public List<UnitDTO> getDeletedUnitGroups() {
		throw new UnsupportedOperationException("UnitFacadeLocal.getDeletedUnitGroups");
	}

	@Override
	public List<UnitDTO> getDeletedUnits() {
		throw new UnsupportedOperationException("UnitFacadeLocal.getDeletedUnits");
	}

	@Override
	public long getNextFreeUnitId(boolean basicUnit, long initialId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getNextFreeUnitId");
	}

	@Override
	public UnitDTO getUnitDTO(Long unitId) {
		UnitModel unit = unit(unitId);
		return unit == null ? null : unitDTO(unit);
	}

	@Override
	public UnitDTO getUnitDTOWithParentRelation(Long unitId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getUnitDTOWithParentRelation");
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
		for (UnitTypeIdentity unitType : Store.all(UnitTypeIdentity.class)) {
			if (unitTypeId != null && unitType.getId() == unitTypeId) {
				return unitType;
			}
		}
		return null;
	}

	@Override
	public String getUnitTypeNameResourcePrefix() {
		throw new UnsupportedOperationException("UnitFacadeLocal.getUnitTypeNameResourcePrefix");
	}

	@Override
	public String[] getUnitTypeNames() {
		throw new UnsupportedOperationException("UnitFacadeLocal.getUnitTypeNames");
	}

	@Override
	public List<UnitTypeIdentity> getUnitTypes() {
		return Store.all(UnitTypeIdentity.class);
	}

	@Override
	public List<UnitDTO> getUnits(boolean basic, boolean filtered, boolean filterDeleted) {
		Set<Long> permitted = filtered ? callerUnitIds() : null;
		List<UnitDTO> units = new ArrayList<UnitDTO>();
		for (UnitModel unit : Store.all(UnitModel.class)) {
			if (unit.getBasic() == basic && !(filterDeleted && unit.getDeleted())
					&& (permitted == null || permitted.contains(unit.getUnitId()))) {
				units.add(unitDTO(unit));
			}
		}
		return units;
	}

	@Override
	public List<UnitDTO> getUnitsByFinder(boolean basic, boolean filtered, boolean filterDeleted) {
		throw new UnsupportedOperationException("UnitFacadeLocal.getUnitsByFinder");
	}

	@Override
	public Long insertUnitModel(UnitModel unitModel, Long parentGroupId, boolean checkForDuplicates) throws CreateException, UnitPropertyException {
		throw new UnsupportedOperationException("UnitFacadeLocal.insertUnitModel");
	}

	@Override
	public Long insertUnitType(UnitTypeIdentity unitType) throws CreateException {
		throw new UnsupportedOperationException("UnitFacadeLocal.insertUnitType");
	}

	@Override
	public boolean isUnitTypeIdentityDeletable(long unitTypeId) {
		throw new UnsupportedOperationException("UnitFacadeLocal.isUnitTypeIdentityDeletable");
	}

	@Override
	public void mergeGrouphistoryEntries(long targetId, long[] entryIds) {
		throw new UnsupportedOperationException("UnitFacadeLocal.mergeGrouphistoryEntries");
	}

	@Override
	public boolean moveUnit(Long unitId, Long fromParentId, Long toParentId, boolean updateHistoryDataToActualGhID) throws UnitAlreadyExistsInGroupException {
		throw new UnsupportedOperationException("UnitFacadeLocal.moveUnit");
	}

	@Override
	public void removeGroupHistoryEntity(long id) {
		throw new UnsupportedOperationException("UnitFacadeLocal.removeGroupHistoryEntity");
	}

	@Override
	public void removeNameResources(String name, String prefix) {
		throw new UnsupportedOperationException("UnitFacadeLocal.removeNameResources");
	}

	@Override
	public boolean saveNextMaintenance(long unitId, int nextMaintenance) {
		throw new UnsupportedOperationException("UnitFacadeLocal.saveNextMaintenance");
	}

	@Override
	public boolean saveOperativeTimeOffset(long unitId, long operativeTimeOffset) {
		throw new UnsupportedOperationException("UnitFacadeLocal.saveOperativeTimeOffset");
	}

	@Override
	public void scalarTest() {
		throw new UnsupportedOperationException("UnitFacadeLocal.scalarTest");
	}

	@Override
	public void setMaintenanceTypes(UnitModel unitModel, List<MaintenanceType> maintenanceTypes) {
		throw new UnsupportedOperationException("UnitFacadeLocal.setMaintenanceTypes");
	}

	@Override
	public void updateNameResources(String name, String prefix, Map<Integer, String> resources) {
		throw new UnsupportedOperationException("UnitFacadeLocal.updateNameResources");
	}

	@Override
	public boolean updateUnitModel(UnitModel unitModel, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException {
		throw new UnsupportedOperationException("UnitFacadeLocal.updateUnitModel");
	}

	@Override
	public void updateUnitType(UnitTypeIdentity unitType) {
		throw new UnsupportedOperationException("UnitFacadeLocal.updateUnitType");
	}

	@Override
	public boolean updateUnits(List<UnitDTO> units, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException {
		throw new UnsupportedOperationException("UnitFacadeLocal.updateUnits");
	}

	@Override
	public HashSet<UnitValidationError> validateUnit(UnitDTO unit) {
		throw new UnsupportedOperationException("UnitFacadeLocal.validateUnit");
	}

	@Override
	public List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> units, boolean checkForDuplicates) {
		throw new UnsupportedOperationException("UnitFacadeLocal.validateUnits");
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
	 * @return the DTO of a stored unit or unit group, with its identity and type
	 */
	public static UnitDTO unitDTO(UnitModel unit) {
		return DTOFactory.buildUnitDTO(unit, unit.getUnitIdentity(), unit.getUnitTypeIdentity());
	}

	/**
	 * @return the ids of the units and unit groups the caller of the current call may read (none without caller)
	 */
	public static Set<Long> callerUnitIds() {
		Principal caller = SecurityAssociation.getCallerPrincipal();
		return new UnitFacadeBean().getUnitIdsForPermissionByUsername(caller == null ? null : caller.getName());
	}

	/**
	 * Returns the basic units a unit selection stands for: a selected unit stands for itself, a unit group for the
	 * basic units below it, the entry without unit id (or the root 0) for all units. Groups are resolved by today's
	 * membership (the stand-in keeps no group history). Each unit is returned once, in the order of the selection.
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
			addBasicUnits(unit(selected.getUnitId() == null ? Long.valueOf(0L) : selected.getUnitId()), units);
		}
		List<UnitModel> result = new ArrayList<UnitModel>();
		for (UnitModel unit : units) {
			if (!applyUnitFilters || ofFilteredTypes(unit, unitSelection.getUnitFilters())) {
				result.add(unit);
			}
		}
		return result;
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
}
