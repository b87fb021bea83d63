/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.facade, not part of this project): the local interface of the unit facade.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.Local;

/**
 * Local business interface of the unit facade: the units (basic units, the vehicles, and unit groups), their
 * types, group history, name resources and the permissions of users, groups, roles and operators on them.
 */
@Local
public interface UnitFacadeLocal {

	/**
	 * Clears the recorded data of the unit.
	 */
	void clearUnit(long unitId);

	/**
	 * Returns the ids of the groups the unit is in, up to the root.
	 */
	ArrayList<Long> collectParentFolders(long childId);

	/**
	 * Marks the unit as deleted; returns whether it was deleted.
	 */
	boolean deleteUnit(UnitDTO unit);

	/**
	 * Removes the unit with all its data.
	 */
	void deleteUnitPhysical(long unitId);

	/**
	 * Removes the unit type; returns whether it was removed.
	 */
	boolean deleteUnitType(long unitTypeId);

	/**
	 * Returns the group history (which group the unit was in when) of the basic unit.
	 */
	List<GrouphistoryDTO> findGroupHistoryByBasicUnitId(long unitId);

	/**
	 * Returns the units of the selection split into lists by the user's access to them.
	 */
	List<UnitDTO>[] getAccessLists(ReportSelectionDTO selection);

	/**
	 * Returns the permissions of the user group on all units.
	 */
	List<UnitPermissionDTO> getAllUnitPermissionDTOsForGroupId(long groupId);

	/**
	 * Returns the permissions of the user on all units.
	 */
	List<UnitPermissionDTO> getAllUnitPermissionDTOsForUsername(String username);

	/**
	 * Returns the basic units in the group and its subgroups, without the deleted ones if asked to.
	 */
	List<UnitDTO> getBasicUnitsByGroupId(Long groupId, boolean filterDeleted);

	/**
	 * Returns the basic units of the unit type, only those the user may see if asked to.
	 */
	List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean filtered);

	/**
	 * Returns the basic units with the given ids, without the deleted ones if asked to.
	 */
	List<UnitDTO> getBasicUnitsByUnitIds(List<Long> unitIds, boolean filterDeleted);

	/**
	 * Returns the ids of the children of the group, basic units or groups by the type.
	 */
	long[] getChildrenIdsByParentId(long parentId, int typeBasic);

	/**
	 * Returns the unit groups marked as deleted.
	 */
	List<UnitDTO> getDeletedUnitGroups();

	/**
	 * Returns the basic units marked as deleted.
	 */
	List<UnitDTO> getDeletedUnits();

	/**
	 * Returns the next free unit id, for a basic unit or a group, not below the initial id.
	 */
	long getNextFreeUnitId(boolean basicUnit, long initialId);

	/**
	 * Returns the unit with the given id.
	 */
	UnitDTO getUnitDTO(Long unitId);

	/**
	 * Returns the unit with the given id, with its parent group.
	 */
	UnitDTO getUnitDTOWithParentRelation(Long unitId);

	/**
	 * Returns the identity (name, image ...) of the unit.
	 */
	UnitIdentity getUnitIdentity(long unitId);

	/**
	 * Returns the ids of the units the user is permitted on.
	 */
	Set<Long> getUnitIdsForPermissionByUsername(String username);

	/**
	 * Returns the prefix of the resource keys of unit names.
	 */
	String getUnitNameResourcePrefix();

	/**
	 * Returns the permissions of the role on the units.
	 */
	List<UnitPermissionDTO> getUnitPermissionDTOs(long roleId);

	/**
	 * Returns the permissions of the user group on the units.
	 */
	List<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId);

	/**
	 * Returns the permissions of the operator group on the units, of the units not deleted if asked to.
	 */
	List<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId, boolean filterDeleted);

	/**
	 * Returns the permissions of the operator on the units, of the units not deleted if asked to.
	 */
	List<UnitPermissionDTO> getUnitPermissionDTOsForUseUserValue(UseUser useUser, boolean filterDeleted);

	/**
	 * Returns the unit permissions of the user.
	 */
	List<UnitPermission> getUnitPermissionsByAccount(String username);

	/**
	 * Returns the unit permissions of the user group.
	 */
	List<UnitPermission> getUnitPermissionsByGroupId(long groupId);

	/**
	 * Returns the unit permissions of the role.
	 */
	List<UnitPermission> getUnitPermissionsByRoleId(long roleId);

	/**
	 * Returns the unit permissions of the operator group, of the units not deleted if asked to.
	 */
	List<UnitPermission> getUnitPermissionsByUseGroupId(long useGroupId, boolean filterDeleted);

	/**
	 * Returns the unit permissions of the operator, of the units not deleted if asked to.
	 */
	List<UnitPermission> getUnitPermissionsByUseUserId(long useUserId, boolean filterDeleted);

	/**
	 * Returns the unit type with the given id.
	 */
	UnitTypeIdentity getUnitTypeById(Long unitTypeId);

	/**
	 * Returns the prefix of the resource keys of unit type names.
	 */
	String getUnitTypeNameResourcePrefix();

	/**
	 * Returns the names of all unit types.
	 */
	String[] getUnitTypeNames();

	/**
	 * Returns all unit types.
	 */
	List<UnitTypeIdentity> getUnitTypes();

	/**
	 * Returns the basic units or the groups, only those the user may see and without the deleted ones if asked to.
	 */
	List<UnitDTO> getUnits(boolean basic, boolean filtered, boolean filterDeleted);

	/**
	 * Returns the basic units or the groups with their relations, only those the user may see and without the
	 * deleted ones if asked to.
	 */
	List<UnitDTO> getUnitsByFinder(boolean basic, boolean filtered, boolean filterDeleted);

	/**
	 * Stores a new unit in the parent group (the root if null) and returns its id; checks for duplicate names and
	 * serial numbers if asked to.
	 */
	Long insertUnitModel(UnitModel unitModel, Long parentGroupId, boolean checkForDuplicates) throws CreateException, UnitPropertyException;

	/**
	 * Stores a new unit type and returns its id.
	 */
	Long insertUnitType(UnitTypeIdentity unitType) throws CreateException;

	/**
	 * Answers whether the unit type can be removed (no unit has it).
	 */
	boolean isUnitTypeIdentityDeletable(long unitTypeId);

	/**
	 * Merges the group history entries into the target entry.
	 */
	void mergeGrouphistoryEntries(long targetId, long[] entryIds);

	/**
	 * Moves the unit from one group to another; moves its history data to the new group if asked to; returns whether
	 * it was moved.
	 */
	boolean moveUnit(Long unitId, Long fromParentId, Long toParentId, boolean updateHistoryDataToActualGhID) throws UnitAlreadyExistsInGroupException;

	/**
	 * Removes the group history entry.
	 */
	void removeGroupHistoryEntity(long id);

	/**
	 * Removes the localized names stored under the prefix and the name.
	 */
	void removeNameResources(String name, String prefix);

	/**
	 * Stores the operating hours at which the unit's next maintenance is due; returns whether it was stored.
	 */
	boolean saveNextMaintenance(long unitId, int nextMaintenance);

	/**
	 * Stores the unit's operating time offset; returns whether it was stored.
	 */
	boolean saveOperativeTimeOffset(long unitId, long operativeTimeOffset);

	/**
	 * Runs the scalar test of the unit facade.
	 */
	void scalarTest();

	/**
	 * Sets the maintenance types of the unit.
	 */
	void setMaintenanceTypes(UnitModel unitModel, List<MaintenanceType> maintenanceTypes);

	/**
	 * Stores the localized names (locale id to text) under the prefix and the name.
	 */
	void updateNameResources(String name, String prefix, Map<Integer, String> resources);

	/**
	 * Stores the changed unit, with its relations if asked to; checks for duplicate names and serial numbers if
	 * asked to; returns whether it was stored.
	 */
	boolean updateUnitModel(UnitModel unitModel, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException;

	/**
	 * Stores the changed unit type.
	 */
	void updateUnitType(UnitTypeIdentity unitType);

	/**
	 * Stores the changed units, with their relations if asked to; checks for duplicates if asked to; returns whether
	 * they were stored.
	 */
	boolean updateUnits(List<UnitDTO> units, boolean withRelations, boolean checkForDuplicates) throws UnitPropertyException;

	/**
	 * Validates the unit; returns the errors found.
	 */
	HashSet<UnitValidationError> validateUnit(UnitDTO unit);

	/**
	 * Validates the units; returns the errors found per unit, in the order of the units.
	 */
	List<HashSet<UnitValidationError>> validateUnits(List<UnitDTO> units, boolean checkForDuplicates);

}
