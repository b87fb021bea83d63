/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the local interface of the maintenance facade.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the maintenance facade: the maintenances carried out on units and the forecast of
 * the next ones.
 */
@Local
public interface MaintenanceFacadeLocal {

	/**
	 * Removes the maintenance.
	 */
	void deleteMaintenance(long maintenanceId);

	/**
	 * Returns the maintenances carried out of the maintenance type.
	 */
	List<Maintenance> findMaintenanceExecutionsOfType(MaintenanceType maintenanceType);

	/**
	 * Generates a state event for the unit of the state; returns whether it was generated.
	 */
	boolean generateStateEvent(StateDTO state);

	/**
	 * Returns the maintenances carried out on the selected units in the selected time.
	 */
	List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selection);

	/**
	 * Returns the forecast of the maintenances of the selected units, looking back and ahead the given days.
	 */
	List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selection, int flashbackDays, int limitDays) throws RemoteException;

	/**
	 * Returns the selected units with their current state in the state model.
	 */
	List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int stateModelId);

	/**
	 * Stores the maintenance carried out.
	 */
	void saveMaintenance(Maintenance maintenance);

}
