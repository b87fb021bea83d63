/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitHistory;

/**
 * The implementation of {@link MaintenanceFacadeLocal} in the RTS server stand-in.
 */
public class MaintenanceFacadeBean implements MaintenanceFacadeLocal {

	/** The engine state model and its states in which the engine runs (as the maintenance pages name them). */
	private static final int ENGINE_STATE_MODEL = 2010;

	private static final int ENGINE_RUNS_NECESSARILY = 2012;

	private static final int ENGINE_RUNS_UNNECESSARILY = 2013;

	/** The trigger reasons of a due maintenance: its time interval ran out, or its hours interval. */
	private static final String TRIGGER_TIME = "time";

	private static final String TRIGGER_HOURS = "hours";

	/** Milliseconds per hour and per day. */
	private static final long HOUR = 60L * 60L * 1000L;

	private static final long DAY = 24L * HOUR;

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

	/**
	 * Returns the maintenance forecast of the basic units of the selection (unit type filters applied) the caller may
	 * read, by unit in the order of the selection: of each unit that has a maintenance due from the flashback days
	 * before now up to the limit days after now, its engine operating hours and those due dates, one per maintenance
	 * type registered for the unit or a group above it (by type id). The operating hours are the time the unit's
	 * engine ran (its records in the state model {@value #ENGINE_STATE_MODEL} in the states
	 * {@value #ENGINE_RUNS_NECESSARILY} and {@value #ENGINE_RUNS_UNNECESSARILY}) plus its operative time offset, in
	 * whole hours. A type is due by time its time interval after the last execution of the type on the unit (at once
	 * if it was never executed), and by hours once the unit ran its hours interval since that execution (dateless);
	 * the earlier counts. A date before now, or hours beyond the interval, are overdue.
	 */
	@Override
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selection, int flashbackDays, int limitDays) throws RemoteException {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<MaintenanceForecastDTO> forecast = new ArrayList<MaintenanceForecastDTO>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				continue;
			}
			MaintenanceForecastDTO dto = new MaintenanceForecastDTO();
			dto.setUnit(UnitFacadeBean.unitDTO(unit));
			dto.setTotalRuntime(Math.round((engineRuntime(unit.getUnitId(), now) + unit.getOperativeTimeOffset()) / (float) HOUR));
			for (MaintenanceType type : typesOf(unit)) {
				Maintenance last = lastExecution(type, unit.getUnitId(), now);
				MaintenanceDueDate dueDate = new MaintenanceDueDate();
				dueDate.setMaintenanceType(Store.detach(type));
				if (type.getHoursInterval() != null) {
					int hours = dto.getTotalRuntime() - (last == null || last.getHours() == null ? 0 : last.getHours().intValue());
					if (hours >= type.getHoursInterval().intValue()) {
						dueDate.setTriggerReason(TRIGGER_HOURS);
						dueDate.setOverdue(hours > type.getHoursInterval().intValue());
					}
				}
				if (type.getTimeInterval() != null && type.getDurationType() != null) {
					long date = last == null || last.getExecutedDate() == null ? now : add(last.getExecutedDate().longValue(), type.getTimeInterval().intValue(), type.getDurationType());
					if (dueDate.getTriggerReason() == null && date >= now - flashbackDays * DAY && date <= now + limitDays * DAY) {
						dueDate.setDateForMaintenance(Long.valueOf(date));
						dueDate.setTriggerReason(TRIGGER_TIME);
						dueDate.setOverdue(date < now);
					}
				}
				if (dueDate.getTriggerReason() != null) {
					dto.getDueDateList().add(dueDate);
				}
			}
			if (!dto.getDueDateList().isEmpty()) {
				forecast.add(dto);
			}
		}
		return forecast;
	}

	@Override
	public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int stateModelId) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.getUnitsWithCurrentState");
	}

	@Override
	public void saveMaintenance(Maintenance maintenance) {
		throw new UnsupportedOperationException("MaintenanceFacadeLocal.saveMaintenance");
	}

	/**
	 * @return the types registered for the unit or a group above it, by id
	 */
	private static List<MaintenanceType> typesOf(UnitModel unit) {
		List<Long> ids = new UnitFacadeBean().collectParentFolders(unit.getUnitId());
		ids.add(Long.valueOf(unit.getUnitId()));
		List<MaintenanceType> types = new ArrayList<MaintenanceType>();
		for (MaintenanceType type : Store.all(MaintenanceType.class)) {
			for (Long id : ids) {
				if (type.getUnitIds().contains(id)) {
					types.add(type);
					break;
				}
			}
		}
		Collections.sort(types, new Comparator<MaintenanceType>() {
			@Override
			public int compare(MaintenanceType a, MaintenanceType b) {
				return Integer.compare(a.getId(), b.getId());
			}
		});
		return types;
	}

	/**
	 * @return the latest execution of the type on the unit up to the time, null if none
	 */
	private static Maintenance lastExecution(MaintenanceType type, long unitId, long now) {
		Maintenance last = null;
		for (Maintenance maintenance : Store.all(Maintenance.class)) {
			if (maintenance.getMaintenanceType() != null && maintenance.getMaintenanceType().getId() == type.getId()
					&& maintenance.getUnitModel() != null && maintenance.getUnitModel().getUnitId() == unitId
					&& maintenance.getExecutedDate() != null && maintenance.getExecutedDate().longValue() <= now
					&& (last == null || last.getExecutedDate().longValue() <= maintenance.getExecutedDate().longValue())) {
				last = maintenance;
			}
		}
		return last;
	}

	/**
	 * @return how long the unit's engine ran up to the time, in milliseconds
	 */
	private static long engineRuntime(long unitId, long now) {
		long runtime = 0;
		for (StateChange record : UnitHistory.states(unitId)) {
			if (record.getStateModelId() == ENGINE_STATE_MODEL && record.getBegin() <= now
					&& (record.getStateId() == ENGINE_RUNS_NECESSARILY || record.getStateId() == ENGINE_RUNS_UNNECESSARILY)) {
				runtime += Math.min(record.getEndOr(now), now) - record.getBegin();
			}
		}
		return runtime;
	}

	/**
	 * @return the time plus the interval in the duration type (calendar units in UTC)
	 */
	private static long add(long time, int interval, DateUtil.DurationType durationType) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(time);
		switch (durationType) {
		case HOUR:
			calendar.add(Calendar.HOUR_OF_DAY, interval);
			break;
		case DAY:
			calendar.add(Calendar.DAY_OF_MONTH, interval);
			break;
		case WEEK:
			calendar.add(Calendar.WEEK_OF_YEAR, interval);
			break;
		case MONTH:
			calendar.add(Calendar.MONTH, interval);
			break;
		default:
			calendar.add(Calendar.YEAR, interval);
			break;
		}
		return calendar.getTimeInMillis();
	}
}
