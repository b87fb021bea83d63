/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance type facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link MaintenanceTypeFacadeLocal} in the RTS server stand-in. A maintenance type is stored
 * with the ids of the units and unit groups it is registered for. Types handed out are copies.
 */
public class MaintenanceTypeFacadeBean implements MaintenanceTypeFacadeLocal {

	@Override
	public void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.createMaintenanceType");
	}

	@Override
	public void deleteMaintenanceType(MaintenanceType maintenanceType) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.deleteMaintenanceType");
	}

	@Override
	public List<MaintenanceType> getAllMaintenanceTypes() {
		return Store.detachAll(Store.all(MaintenanceType.class));
	}

	@Override
	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getAssignedUnitIds");
	}

	@Override
	public MaintenanceType getMaintenanceTypeById(int maintenanceTypeId) {
		for (MaintenanceType maintenanceType : Store.all(MaintenanceType.class)) {
			if (maintenanceType.getId() == maintenanceTypeId) {
				return Store.detach(maintenanceType);
			}
		}
		return null;
	}

	/**
	 * Returns the types registered for the unit or group itself.
	 */
	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId) {
		List<Long> unitIds = new ArrayList<Long>();
		unitIds.add(Long.valueOf(unitId));
		return typesFor(unitIds);
	}

	/**
	 * Returns the types registered for the unit or group or for a group above it.
	 */
	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId) {
		List<Long> unitIds = new UnitFacadeBean().collectParentFolders(unitId);
		unitIds.add(0, Long.valueOf(unitId));
		return typesFor(unitIds);
	}

	@Override
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.updateMaintenanceType");
	}

	/**
	 * @return copies of the types registered for one of the units or groups, in the order stored
	 */
	private static List<MaintenanceType> typesFor(List<Long> unitIds) {
		List<MaintenanceType> types = new ArrayList<MaintenanceType>();
		for (MaintenanceType maintenanceType : Store.all(MaintenanceType.class)) {
			for (Long unitId : unitIds) {
				if (maintenanceType.getUnitIds() != null && maintenanceType.getUnitIds().contains(unitId)) {
					types.add(maintenanceType);
					break;
				}
			}
		}
		return Store.detachAll(types);
	}
}
