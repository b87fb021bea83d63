/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the local interface of the maintenance type facade.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the maintenance type facade: the maintenance types and the units they apply to.
 */
@Local
public interface MaintenanceTypeFacadeLocal {

	/**
	 * Stores a new maintenance type for the units.
	 */
	void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units);

	/**
	 * Removes the maintenance type.
	 */
	void deleteMaintenanceType(MaintenanceType maintenanceType);

	/**
	 * Returns all maintenance types.
	 */
	List<MaintenanceType> getAllMaintenanceTypes();

	/**
	 * Returns the ids of the units the maintenance type applies to.
	 */
	List<Long> getAssignedUnitIds(MaintenanceType maintenanceType);

	/**
	 * Returns the maintenance type with the given id.
	 */
	MaintenanceType getMaintenanceTypeById(int maintenanceTypeId);

	/**
	 * Returns the maintenance types of the unit.
	 */
	List<MaintenanceType> getMaintenanceTypesForUnit(long unitId);

	/**
	 * Returns the maintenance types of the unit and of its groups.
	 */
	List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId);

	/**
	 * Stores the changed maintenance type for the units.
	 */
	void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> units);

}
