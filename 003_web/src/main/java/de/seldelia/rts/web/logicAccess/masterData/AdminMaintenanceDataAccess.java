package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Thin pass-through to the maintenance facades. Unlike the boolean wrappers in
 * AdminMonitoringAccess, nothing here catches exceptions, so facade failures reach the caller.
 */
public class AdminMaintenanceDataAccess {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(ConfigurationDataAccess.class);

	/**
	 * Consolidates the function for get All maintenanceTypes
	 * @return
	 */
	public static List<MaintenanceType> getAllMaintenanceTypes(){
		return EJBAccess.getMaintenanceTypeFacade().getAllMaintenanceTypes();
	}

	/**
	 * Consolidates the function for getting all MaintenanceTypes for a unit
	 * and its parents
	 * 
	 * @param unitId
	 *            The ID of the unit
	 * @return List of MaintenanceTypes for the unit and its parents
	 */
	public static List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId){
	
		return EJBAccess.getMaintenanceTypeFacade().getMaintenanceTypesForUnitAndParents(unitId);
	}
	
	/**
	 * Consolidates the function for delivering all MaintenanceTypes for a
	 * specific unit
	 * 
	 * @param unitId
	 * @return
	 */
	public static List<MaintenanceType> getMaintenanceTypesForUnit(long unitId){
		return EJBAccess.getMaintenanceTypeFacade().getMaintenanceTypesForUnit(unitId);
	}
	
	/**
	 * Takes the type together with its unit assignments in one facade call.
	 */
	public static void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs){
		EJBAccess.getMaintenanceTypeFacade().updateMaintenanceType(maintenanceType, unitDTOs);
	}
	
	public static void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs){
		EJBAccess.getMaintenanceTypeFacade().createMaintenanceType(maintenanceType, unitDTOs);
	}
	
	public static void deleteMaintenanceType(MaintenanceType maintenanceType) {
		EJBAccess.getMaintenanceTypeFacade().deleteMaintenanceType(maintenanceType);
	}
	
	public static List<java.lang.Long> getAssignedUnitIds(MaintenanceType maintenanceType){
		return EJBAccess.getMaintenanceTypeFacade().getAssignedUnitIds(maintenanceType);
	}

	/**
	 * Goes through the maintenance facade rather than the maintenance type facade used by the
	 * other methods.
	 */
	public static List<Maintenance> getMaintenanceExecutionsOfType(MaintenanceType type) {
		return EJBAccess.getMaintenanceFacade().findMaintenanceExecutionsOfType(type);
	}

	
}
