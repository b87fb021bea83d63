package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.util.UpdateUtil;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitAlreadyExistsInGroupException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitValidationError;
import de.seldelia.wwt.logic.web.admin.dto.grouphistory.GrouphistoryDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;
import de.seldelia.wwt.logic.web.maintenance.facade.MaintenanceTypeFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static pass-through from the web layer to the unit, image type and maintenance type facades.
 * Methods that change the unit hierarchy also refresh the unit tree model through UpdateUtil, and
 * name-resource updates reload ResourceManager.
 */
public class UnitDataAccess {

	private static final Log log = LogFactory.getLog(UnitDataAccess.class);

	/**
	 * Gets UnitDTO with its parentRelationId
	 * @param unitId Id of unit
	 * @return UnitDTO incl. parentRelationId
	 */
	public static UnitDTO getUnitWithRelation(Long unitId) {
		// A null id is handed to getUnit, which resolves null to the all-units root group.
		if(unitId==null) return getUnit(unitId);
		else return EJBAccess.getUnitFacade().getUnitDTOWithParentRelation(unitId);
	}

	
	/**
	 * Get all units or all unit groups
	 * @param isBasic true, if all units to be selected, false, if unit groups
	 * @param filtered true, if only units/groups to be selected, that are not filtered
	 * @return A list of units or unit groups
	 */
	public static List<UnitDTO> getUnitModels(boolean isBasic, boolean filtered) {
		return getUnitModels(isBasic, filtered, true);
	}

	
	/**
	 * Gets all basic units of certain unittype
	 * 
	 * @param unitTypeId
	 * @param filtered
	 * @return basic units of certain unittype
	 */
	public static List<UnitDTO> getBasicUnitsByType(long unitTypeId, boolean filtered) {
		return EJBAccess.getUnitFacade().getBasicUnitsByType(unitTypeId, filtered);
	}
	
	/**
	 * Get all units or all unit groups
	 * @param isBasic true, if all units to be selected, false, if unit groups
	 * @param filtered true, if only units/groups to be selected, that are not filtered
	 * @param filterDeleted determines if units/groups which are marked as deleted has to be considered
	 * @return A list of units or unit groups
	 */
	public static List<UnitDTO> getUnitModels(boolean isBasic, boolean filtered, boolean filterDeleted) {
		if(log.isDebugEnabled()) log.debug("getUnitModels called with isBasic=" + isBasic);
		return EJBAccess.getUnitFacade().getUnits(isBasic,filtered, filterDeleted);
	}

	/**
	 * Get all units including relations using UnitFinder
	 * @param isBasic true, if all units to be selected, false, if unit groups
	 * @param filtered true, if only units/groups to be selected, that are not filtered
	 * @param filterDeleted determines if units/groups which are marked as deleted has to be considered
	 * @return A list of units or unit groups
	 */
	public static List<UnitDTO> getUnitModelsWithRelation(boolean isBasic, boolean filtered, boolean filterDeleted) {
		if(log.isDebugEnabled()) log.debug("getUnitModels called with isBasic=" + isBasic);
		return EJBAccess.getUnitFacade().getUnitsByFinder(isBasic,filtered, filterDeleted);
	}

	
	public static boolean isUnitTypeIdentityDeletable(long unitTypeIdentityId) {
		return EJBAccess.getUnitFacade().isUnitTypeIdentityDeletable(unitTypeIdentityId);
	}

	
	/**
	 * Get permitted UnitModelValue objects, which are visible by session responsible.
	 * 
	 * @return list of unit dtos
	 */
	public static List<UnitDTO> getPermittedUnitModels() {
		// Returns an empty list when the session holds no unit tree. Otherwise the list order
		// follows HashMap iteration, not tree order.
		UnitTreeNode dto = null;
		dto = SessionController.getUnitTree();
		if (dto != null) {
			HashMap<Long, UnitDTO> unitMap = new HashMap<Long, UnitDTO>();
			buildUnitList((UnitTreeNode) dto.getRoot(), unitMap);
			Collection<UnitDTO> unitDtoSet = unitMap.values();
			UnitDTO[] unitArray = unitDtoSet.toArray(new UnitDTO[0]);
			List<UnitDTO> unitList = new ArrayList<UnitDTO>(unitArray.length);
			// Copies the map values into a new ArrayList sized to the exact count.
			for (int i = 0; i != unitArray.length; i++) {
				unitList.add(unitArray[i]);
			}
			return unitList;
		}
		return new ArrayList<UnitDTO>();
	}

	
	/**
	 * Walks the session unit tree depth-first and fills the map keyed by unit id. A unit reachable
	 * under several groups ends up as a single entry, and the last visit wins. Only non-basic
	 * nodes are descended into, so basic units are always leaves here.
	 */
	private static void buildUnitList(UnitTreeNode unitNode, HashMap<Long, UnitDTO> map) {
		UnitDTO unitDTO = ((UnitDTO) unitNode.getData()).copy();
		String name = unitDTO.getUnitName();
		// The root node carries the literal name "all". It is shown with the localized bundle text
		// instead. The rename is made on the result of copy(), not on the node data itself.
		if (unitDTO.getUnitName().equals("all")) {
			name = LanguageUtil.getBundleString("unit.allUnits");
			unitDTO.getUnitIdentity().setName(name);
		}
		map.put(unitDTO.getUnitId(), unitDTO);
		if (!unitDTO.isBasic()) {
			List<UnitTreeNode> children = unitNode.getChildren();
			if (children != null) {
				for (UnitTreeNode childUnitNode : children) {
					buildUnitList(childUnitNode, map);
				}
			}
		}
	}

	
	public static List<UnitTypeIdentity> getUnitTypes() {
		log.debug("getUnitTypeGroups called");
		return EJBAccess.getUnitFacade().getUnitTypes();
	}

	public static String[] getUnitTypeNames() {
		return EJBAccess.getUnitFacade().getUnitTypeNames();
	}
	
	
	public static UnitTypeIdentity getUnitTypeById(Long unitTypeId) {
		return EJBAccess.getUnitFacade().getUnitTypeById(unitTypeId);
	}

	/**
	 * Get unit or unit group depending on unitId.
	 * If unitId==0 we get the TreeRootGroups.getAllUnitGroup(), which is the all unit group, means the root of the tree.
	 * If unitId gt 0 we get the unit, which is is not the root
	 * @param unitId Id of unit
	 * @return A unit or unit group
	 */
	public static UnitDTO getUnit(Long unitId) {
		if (log.isDebugEnabled())
			log.debug("getUnit called with unitId " + unitId);
		UnitDTO dto = null;
		// Both null and 0 mean the tree root. Only ids other than 0 reach the facade.
		if (unitId == null || unitId.equals(0L)) {
			dto = TreeRootGroups.getAllUnitGroup();
		} else {
			dto = EJBAccess.getUnitFacade().getUnitDTO(unitId);
		}
		return dto;
	}

	/**
	 * Get all basic units of a unit group.
	 * @param unitId Id of unit group
	 * @return A list of basic units
	 */
	public static List<UnitDTO> getBasicUnitsByGroupId(Long unitId) {
		if (log.isDebugEnabled())
			log.debug("getBasicUnitsByGroupId called with unitId " + unitId);
		List<UnitDTO> list = null;

		// Null or 0 means the root. It then returns every basic unit (basic, unfiltered, deleted
		// ones excluded) instead of the members of one group.
		if (unitId != null && !unitId.equals(0L)) {
			list = EJBAccess.getUnitFacade().getBasicUnitsByGroupId(unitId, true);
		} else {
			list = EJBAccess.getUnitFacade().getUnits(true, false, true);
		}
		return list;
	}

	public static List<UnitDTO> getBasicUnits(UnitReportSelectionDTO selectionDTO) {
		if (log.isDebugEnabled())
			log.debug("getBasicUnitsByGroupId called ");
		List<UnitDTO> list = null;
		// When "all" is selected, the selected unit ids are ignored and every basic unit is
		// returned with the same flags as for the root group.
		if(selectionDTO.isAllSelected()) {
			list = EJBAccess.getUnitFacade().getUnits(true, false, true);
		} else {
			list = EJBAccess.getUnitFacade().getBasicUnitsByUnitIds(selectionDTO.getUnitIds(), true);
		}
		return list;
	}

	public static List<UnitDTO> getBasicUnits(List<Long> unitIds) {
		if (log.isDebugEnabled())
			log.debug("getBasicUnitsByGroupId called ");
		List<UnitDTO> list = null;
		list = EJBAccess.getUnitFacade().getBasicUnitsByUnitIds(unitIds, true);
		return list;
	}

	/**
	 * Gets all deleted basic units.
	 * @return A list of deleted basic units.
	 */
	public static List<UnitDTO> getAllDeletedUnits() {
		return EJBAccess.getUnitFacade().getDeletedUnits();

	}

	/**
	 * Gets all deleted unit groups
	 * @return A list of deleted unit groups
	 */
	public static List<UnitDTO> getAllDeletedUnitGroups() {
		return EJBAccess.getUnitFacade().getDeletedUnitGroups();
	}

	public static long[] getChildrenIdsByParentId(long parentId, int typeBasic) {
		return EJBAccess.getUnitFacade().getChildrenIdsByParentId(parentId,typeBasic);
	}

	public static ArrayList<Long> collectParentIdsByChildrenId(long childId) {
		return EJBAccess.getUnitFacade().collectParentFolders(childId);
	}

	
	/**
	 * Insert unit or unit group model value into database.
	 * 
	 * @param value unit or unit group model value
	 * @return ID of saved or generated unit id
	 * @throws UnitPropertyException 
	 */
	public static Long insertUnitModel(UnitModel value) throws UnitPropertyException {
		return insertUnitModel(value,null);
	}
		
	/**
	 * Insert unit or unit group model value into database.
	 * 
	 * @param value unit or unit group model value
	 * @param parentGroupId Id of the parent unit group
	 * @return ID of saved or generated unit id
	 * @throws UnitPropertyException 
	 */
	public static Long insertUnitModel(UnitModel value, Long parentGroupId) throws UnitPropertyException {
		Long unitId = null;
		
		try {
			// The duplicate check is switched by configuration. The tree model is refreshed only
			// after a successful insert. A CreateException is logged and the method returns null,
			// while a UnitPropertyException reaches the caller.
			unitId = EJBAccess.getUnitFacade().insertUnitModel(value, parentGroupId, RtsConfig.configuration.sections.administration.input.unit.checkForDuplicates);
			UpdateUtil.updateUnitTreeModel();
		} catch (UnitPropertyException e) {
			throw e;
		} catch (CreateException e) {
			log.error("runs into ", e);

		}
		return unitId;
	}

	/**
	 * Delete unit or unit group model from database.
	 * 
	 * @param value unit or unit group value
	 * @return true, if delete unit or unit group model successfully, else false
	 */
	public static boolean deleteUnit(UnitDTO value) {
		
		boolean deleted = false;
		
		deleted = EJBAccess.getUnitFacade().deleteUnit(value);
		// The tree model is refreshed whether or not the facade reports the delete as done.
		UpdateUtil.updateUnitTreeModel();
		
		return deleted;
	}

	/**
	 * Update unit or unit group model.
	 * 
	 * @param value unit or unit group model value
	 * @return true, if update is successfully, else false
	 * @throws UnitPropertyException 
	 */
	public static boolean updateUnitModel(UnitModel value) throws UnitPropertyException {
		boolean success = false;
		try {
			// If a UnitPropertyException is thrown, the tree refresh is skipped and the exception
			// reaches the caller unchanged.
			success = EJBAccess.getUnitFacade().updateUnitModel(value, true, RtsConfig.configuration.sections.administration.input.unit.checkForDuplicates);
			UpdateUtil.updateUnitTreeModel();
		}
		catch(UnitPropertyException e) {
			throw e;
		}
		return success;
	}

	/**
	 * Update unit or unit group model relations.
	 * 
	 * 
	 * @param value unit or unit group model value
	 * @return true, if update is successfully, else false
	 */
	public static boolean updateUnitModelRelations(UnitModel value) {
		boolean success = false;
		try {
			// Same facade call as updateUnitModel, but a UnitPropertyException is only logged. The
			// caller then gets false and the tree is not refreshed.
			success = EJBAccess.getUnitFacade().updateUnitModel(value, true, RtsConfig.configuration.sections.administration.input.unit.checkForDuplicates);
			UpdateUtil.updateUnitTreeModel();
		} catch (UnitPropertyException e) {
			log.error("Runs into", e);
		}
		return success;
	}

	
	/**
	 * Update several UnitModelValues within one call.
	 * 
	 * @param list of unit model values to be updated.
	 * @return true, if update was successfully, else false
	 * @throws UnitPropertyException 
	 */
	public static boolean updateUnits(List<UnitDTO> list) throws UnitPropertyException {
		boolean success = false;
		try {
			// Unlike the single-unit update, this call passes false as the last argument instead
			// of the configured duplicate check, and does not refresh the tree model.
			success = EJBAccess.getUnitFacade().updateUnits(list, true,false);
		} catch (UnitPropertyException e) {
			throw e;
		}
		return success;
	}

	
	/**
	 * Deletes underlying entity for unittypes. 
	 * @param typeId identifying unittype
	 * @return true, if deleted, else false
	 */
	public static boolean deleteUnitType(long typeId) {
		return EJBAccess.getUnitFacade().deleteUnitType(typeId);
	}

	/**
	 * Update unit type name and description.
	 * 
	 * @param value unit type to be updated.
	 */
	public static void updateUnitType(UnitTypeIdentity value) {
		EJBAccess.getUnitFacade().updateUnitType(value);
	}

	/**
	 * Insert new unit type into database.
	 * 
	 * @param value unit type to be saved
	 * @return id of saved entity
	 * @throws CreateException 
	 */
	public static Long insertUnitType(UnitTypeIdentity value) throws CreateException {
		Long typeId = null;

		try {
			typeId = EJBAccess.getUnitFacade().insertUnitType(value);
		} catch (CreateException e) {
			// Any CreateException from the facade is replaced by a new one with this fixed
			// message, and the original exception is not attached.
			throw new CreateException("No creation possible, unitType already exists");
		}

		return typeId;
	}

	/**
	 * Get access list for units and unit groups
	 * 
	 * @param selectionDTO encapsulates UseUser and LocationIdentity-Ids, for which the access filter set for units or unit groups, production/test/repair workplace
	 * @return An array list, containing of List of units and a List of associated unit groups
	 */
	public static List<UnitDTO>[] getAccessUnitLists(ReportSelectionDTO selectionDTO) {
		return EJBAccess.getUnitFacade().getAccessLists(selectionDTO);
	}

	/**
	 * Save operativeTimeOffset for the given unit.
	 * 
	 * @param unitId
	 * @param runtime
	 * @return true/false
	 */
	public static boolean saveOperativeTimeOffset(long unitId, long runtime) {
		return EJBAccess.getUnitFacade().saveOperativeTimeOffset(unitId, runtime);
	}

	/**
	 * Save nextMaintenance for the given unit.
	 * 
	 * @param unitId
	 * @param nextMaintenance
	 * @return true/false
	 */
	public static boolean saveNextMaintenance(long unitId, int nextMaintenance) {
		return EJBAccess.getUnitFacade().saveNextMaintenance(unitId, nextMaintenance);
	}

	/**
	 * Method moves/copies unit/group from parent folder to the new one
	 * @param unitToMove
	 * @param fromParent
	 * @param toParent
	 * @param updateHistoryDataToActualGhID
	 * @return true, if moved, else false
	 */
	public static boolean moveUnit(Long unitToMove, Long fromParent, Long toParent, boolean updateHistoryDataToActualGhID) throws UnitAlreadyExistsInGroupException{
		boolean success = true;
		log.debug("Moving unit...");
		// The initial true is always overwritten by the facade result. A
		// UnitAlreadyExistsInGroupException propagates before the tree refresh, while a false
		// result still triggers the refresh.
		success = EJBAccess.getUnitFacade().moveUnit(unitToMove, fromParent, toParent, updateHistoryDataToActualGhID);
		UpdateUtil.updateUnitTreeModel();
		log.debug("Unit moved!");
		return success;
	}

	
	public static HashSet<UnitValidationError> validateUnit(UnitDTO unitDTO){
		return EJBAccess.getUnitFacade().validateUnit(unitDTO);
	}
	
	public static List<HashSet<UnitValidationError>> validateImportedUnits(List<UnitDTO> units) {
		return EJBAccess.getUnitFacade().validateUnits(units, false);
	}
	
	public static List<GrouphistoryDTO> getGrouphistoryDTOList(long unitId){
		return EJBAccess.getUnitFacade().findGroupHistoryByBasicUnitId(unitId);
	}
	
	/**
	 * Removes a GroupHistory entry
	 * @param id GroupHistory to remove
	 */
	public static void removeGroupHistoryEntity(long id) {
		EJBAccess.getUnitFacade().removeGroupHistoryEntity(id);
	}
	
	/**
	 * Deletes unit physically
	 * @param id Id of unit
	 */
	public static void deleteUnit(long id) {
		EJBAccess.getUnitFacade().deleteUnitPhysical(id);
	}

	/**
	 * Merges grouphistory entries into the target entry
	 * @param targetId Id of target entry
	 * @param entryIds Ids of entries to merge
	 */
	public static void mergeGrouphistoryEntries(long targetId,long[] entryIds) {
		EJBAccess.getUnitFacade().mergeGrouphistoryEntries(targetId, entryIds);
	}

	public static void scalarTest() {
		EJBAccess.getUnitFacade().scalarTest();	
	}

	/**
	 * Return all possible image types
	 * @param includeMappings true if list of mappings (typeOut & typeIn) should be included
	 * @return list of all possible image types
	 */
    public static List<ImageType> getImageTypes(boolean includeMappings) {
        if (includeMappings) {
            return EJBAccess.getImageTypeFacade().getImageTypesIncludingMappings();
        } else {
            return EJBAccess.getImageTypeFacade().getImageTypes();
        }
    }

	/**
	 * Get image type by id
	 * @param typeId Id of image type
	 * @return ImageType with given Id
	 */
    public static ImageType getImageTypeById(int typeId) {
        // Linear search over the types without mappings, fetched from the facade on every call.
        // Returns null when no id matches.
        for (ImageType t : getImageTypes(false)) {
            if (t.getId() == typeId) {
                return t;
            }
        }
        return null;
    }

    /**
	 * Set maintenanceTypes to certain unit, given by unit model value
	 * @param unitModel Unit model
	 * @param maintenanceTypeItems List with maintenance type
	 */
	public static void setMaintenanceTypes(UnitModel unitModel, List<String> maintenanceTypeItems) {
		MaintenanceTypeFacadeLocal maintenanceTypeFacade = EJBAccess.getMaintenanceTypeFacade();
		ArrayList<MaintenanceType> maintenanceTypes = new ArrayList<>();
		if (maintenanceTypeItems != null) {
			for (String idStr : maintenanceTypeItems) {
				// A non-numeric entry throws NumberFormatException and nothing is set. Ids the
				// facade does not know are skipped. A null item list leads to an empty list being
				// passed on.
				int id = Integer.parseInt(idStr);
				MaintenanceType mt = maintenanceTypeFacade.getMaintenanceTypeById(id);
				if (mt != null)
					maintenanceTypes.add(mt);	
			}
		}
		EJBAccess.getUnitFacade().setMaintenanceTypes(unitModel, maintenanceTypes);
	}

	/**
	 * get next free unit id
	 * @param basicUnit
	 * @return free unit id
	 */
	public static long getNextFreeUnitId(boolean basicUnit) {
    	// The default of 1 is always replaced by the configured start id, for units or groups
    	// depending on basicUnit.
    	long initialId = 1;
    	if(basicUnit) {
    		initialId = RtsConfig.configuration.sections.administration.input.unit.initialUnitId;
    	}
    	else {
    		initialId = RtsConfig.configuration.sections.administration.input.unit.initialGroupId;
    	}
		return EJBAccess.getUnitFacade().getNextFreeUnitId(basicUnit,initialId);
	}

	public static void updateUnitNameResources(String unitName, HashMap<Integer, String> resourceMap) {
		String prefix = EJBAccess.getUnitFacade().getUnitNameResourcePrefix();
		EJBAccess.getUnitFacade().updateNameResources(unitName, prefix, resourceMap);
		// ResourceManager is reloaded after the update. The remove methods below do not call it.
		ResourceManager.update();
	}

	public static void removeUnitNameResources(String unitName) {
		String prefix = EJBAccess.getUnitFacade().getUnitNameResourcePrefix();
		EJBAccess.getUnitFacade().removeNameResources(unitName, prefix);
	}

	public static String getUnitNameResourceKey(String unitName) {
		String prefix = EJBAccess.getUnitFacade().getUnitNameResourcePrefix();
		// The key is the facade prefix followed by the name. For example, prefix "p." and name
		// "Line1" give "p.Line1".
		return prefix + unitName;
	}

	public static void updateUnitTypeNameResources(String unitName, HashMap<Integer, String> resourceMap) {
		String prefix = EJBAccess.getUnitFacade().getUnitTypeNameResourcePrefix();
		EJBAccess.getUnitFacade().updateNameResources(unitName, prefix, resourceMap);
		ResourceManager.update();
	}

	public static void removeUnitTypeNameResources(String unitName) {
		String prefix = EJBAccess.getUnitFacade().getUnitTypeNameResourcePrefix();
		EJBAccess.getUnitFacade().removeNameResources(unitName, prefix);
	}

	public static String getUnitTypeNameResourceKey(String unitName) {
		// Same scheme as for unit names, using the unit type prefix.
		String prefix = EJBAccess.getUnitFacade().getUnitTypeNameResourcePrefix();
		return prefix + unitName;
	}

}
