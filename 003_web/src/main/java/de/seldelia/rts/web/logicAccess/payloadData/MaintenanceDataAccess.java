package de.seldelia.rts.web.logicAccess.payloadData;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Static wrappers around the maintenance and maintenance-type facades; apart from reading
 * configuration and posting a message on failure, each method only forwards its arguments.
 */
public class MaintenanceDataAccess {

    /**
     * Get all units data for forcasting
     * 
     * @param selectionDTO selection parameters
     * @return maintenance DTOs for forecast
     */
    public static List<MaintenanceForecastDTO> getMaintenanceForecastDTO(
            ReportSelectionDTO selectionDTO) throws RemoteException {
        // Both day values are read from RtsConfig on every call, not cached in this class.
        int flashbackDays = RtsConfig.configuration.sections.maintenance.forecastFlashback;
        int limitDays = RtsConfig.configuration.sections.maintenance.forecastLimit;

        return EJBAccess.getMaintenanceFacade().getMaintenanceForecastDTO(selectionDTO, flashbackDays, limitDays);
    }

    /**
     * Get all units data with their current state of given model
     * 
     * @param selectionDTO selection parameters
     * @param stateModelId for which model we want the current state
     * @return units with their current state
     */
    public static List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selectionDTO,
            int stateModelId) {
        return EJBAccess.getMaintenanceFacade().getUnitsWithCurrentState(
                selectionDTO, stateModelId);
    }

    /**
	 * Access the MaintenanceManagement bean
	 * 
	 * @param selectionDTO Report parameter
	 * @return List of MaintenanceDTOs for the given selection
	 */
    public static List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selectionDTO) {
        return EJBAccess.getMaintenanceFacade().getMaintenanceExecutionDTOs(selectionDTO);
    }

	/**
	 * Get all the MaintenanceTypes for one UnitModel
	 */
    public static List<MaintenanceType> getMaintenanceTypesForUnit(UnitModel unitModel) {
        // Only the unit id of unitModel is passed on, so unitModel must not be null.
        return EJBAccess.getMaintenanceTypeFacade().getMaintenanceTypesForUnit(unitModel.getUnitId());
	}
	
    /**
     * Get all maintenance types for one UnitModel and its parents
     */
    public static List<MaintenanceType> getMaintenanceTypesForUnitAndParents(UnitModel unitModel) {
        // Unlike getMaintenanceTypesForUnit, this also asks for the types of the unit's parents;
        // unitModel must not be null.
        return EJBAccess.getMaintenanceTypeFacade().getMaintenanceTypesForUnitAndParents(unitModel.getUnitId());
	}
	
	/**
	 * Delete maintenance for a unit
	 * 
	 * @param maintenance the maintenance to delete
	 */
    public static void deleteMaintenance(MaintenanceDTO maintenance) {
        // Deletion is by id only; the rest of the DTO is not used, and maintenance must not be
        // null.
        EJBAccess.getMaintenanceFacade().deleteMaintenance(maintenance.getId());
    }

    /**
     * Generate a new state event for given StateDTO.
     * 
     * @param dto DTO for dataBase entity
     * @return true, if event successfully created, else false
     */
    public static boolean generateStateEvent(StateDTO dto) {
        boolean successful = false;

        successful = EJBAccess.getMaintenanceFacade().generateStateEvent(dto);

        // A failure also adds a user message from the resource bundle key with an empty argument;
        // the caller still receives false.
        if (!successful) {
            RtsUtil.addMessageFromBundle("maintenanceServiceOverview.eventFailed", "");
        }

        return successful;
    }

    public static void saveMaintenance(Maintenance maint) {
        // Takes the entity itself rather than a DTO and forwards it unchanged.
        EJBAccess.getMaintenanceFacade().saveMaintenance(maint);
    }

    public static MaintenanceType getMaintenanceTypeById(int id) {
        return EJBAccess.getMaintenanceTypeFacade().getMaintenanceTypeById(id);
    }

}
