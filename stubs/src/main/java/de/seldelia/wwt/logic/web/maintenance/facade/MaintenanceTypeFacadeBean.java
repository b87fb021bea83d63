/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance type facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

/**
 * The implementation of {@link MaintenanceTypeFacadeLocal} in the RTS server stand-in.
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
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getAllMaintenanceTypes");
	}

	@Override
	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getAssignedUnitIds");
	}

	@Override
	public MaintenanceType getMaintenanceTypeById(int maintenanceTypeId) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getMaintenanceTypeById");
	}

	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getMaintenanceTypesForUnit");
	}

	@Override
	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.getMaintenanceTypesForUnitAndParents");
	}

	@Override
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units) {
		throw new UnsupportedOperationException("MaintenanceTypeFacadeLocal.updateMaintenanceType");
	}
}
