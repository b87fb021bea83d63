/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance facade on the stand-in's store.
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
import java.util.ArrayList;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link MaintenanceFacadeLocal} in the RTS server stand-in.
 */
public class MaintenanceFacadeBean implements MaintenanceFacadeLocal {

	@Override
	public void deleteMaintenance(long maintenanceId) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.deleteMaintenance");
	}

	/**
	 * Returns the stored maintenance executions of the type with the id of the given one, in the order stored.
	 */
	@Override
	public List<Maintenance> findMaintenanceExecutionsOfType(MaintenanceType maintenanceType) {
		List<Maintenance> executions = new ArrayList<Maintenance>();
		for (Maintenance maintenance : Store.all(Maintenance.class)) {
			if (maintenance.getMaintenanceType() != null && maintenance.getMaintenanceType().getId() == maintenanceType.getId()) {
				executions.add(maintenance);
			}
		}
		return Store.detachAll(executions);
	}

	@Override
	public boolean generateStateEvent(StateDTO state) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.generateStateEvent");
	}

	@Override
	public List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selection) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.getMaintenanceExecutionDTOs");
	}

	@Override
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selection, int flashbackDays, int limitDays) throws RemoteException {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.getMaintenanceForecastDTO");
	}

	@Override
	public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int stateModelId) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.getUnitsWithCurrentState");
	}

	@Override
	public void saveMaintenance(Maintenance maintenance) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.saveMaintenance");
	}
}
