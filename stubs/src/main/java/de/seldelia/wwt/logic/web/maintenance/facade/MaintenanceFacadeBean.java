/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.maintenance.facade, not part of this project): the maintenance facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitHistory;
import standin.rts.UnitHistory.Period;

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

	private static final Log log = LogFactory.getLog(MaintenanceFacadeBean.class);

	/**
	 * Removes the stored maintenance execution with the id, if there is one.
	 */
	@Override
	public void deleteMaintenance(long maintenanceId) {
		for (Maintenance maintenance : storedExecutions()) {
			if (maintenance.getId().longValue() == maintenanceId) {
				Store.remove(maintenance);
				log.info("deleteMaintenance: " + maintenanceId);
			}
		}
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

	/**
	 * Sets the unit of the state to its state in the state model of the state from now on, as a state event of the
	 * unit does: the unit's records in the model that still last end now, and a record of the new state begins now
	 * (with the id after the highest stored one). Nothing changes if the unit is in that state already.
	 * 
	 * @return false if the unit is unknown, the caller may not read it or the state is not one of the state model
	 */
	@Override
	public boolean generateStateEvent(StateDTO state) {
		long now = System.currentTimeMillis();
		UnitModel unit = UnitFacadeBean.unit(state.getUnitId());
		if (unit == null || !UnitFacadeBean.callerUnitIds().contains(Long.valueOf(unit.getUnitId()))
				|| !stateOfModel(state.getStateModelId(), state.getStateId())) {
			return false;
		}
		long nextId = 1;
		for (StateChange record : Store.all(StateChange.class)) {
			nextId = Math.max(nextId, record.getId() + 1);
			if (record.getUnitId() == unit.getUnitId() && record.getStateModelId() == state.getStateModelId()
					&& record.getEnd() == 0L && record.getBegin() <= now) {
				if (record.getStateId() == state.getStateId()) {
					return true;
				}
				record.setEnd(now);
			}
		}
		StateChange record = new StateChange();
		record.setId(nextId);
		record.setUnitId(unit.getUnitId());
		record.setStateModelId(state.getStateModelId());
		record.setStateId(state.getStateId());
		record.setBegin(now);
		Store.add(record);
		log.info("generateStateEvent: unit " + unit.getUnitId() + " state " + state.getStateId());
		return true;
	}

	/**
	 * Returns the maintenances of the basic units of the selection (unit type filters applied) the caller may read, by
	 * unit in the order of the selection: first the maintenance types registered for the unit or a group above it that
	 * are due now (their due time lies before now, or the unit ran their hours interval since the last execution;
	 * no id, marked overdue, with the due date if due by time), then the executions of those types on the unit in the
	 * period of the selection, by time, each with the date its type fell due next after it (0 without time interval).
	 */
	@Override
	public List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selection) {
		long now = System.currentTimeMillis();
		Period period = UnitHistory.period(selection);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<MaintenanceDTO> maintenances = new ArrayList<MaintenanceDTO>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				continue;
			}
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			int runtime = Math.round((engineRuntime(unit.getUnitId(), now) + unit.getOperativeTimeOffset()) / (float) HOUR);
			List<MaintenanceType> types = typesOf(unit);
			for (MaintenanceType type : types) {
				Maintenance last = lastExecution(type, unit.getUnitId(), now);
				int lastHours = last == null || last.getHours() == null ? 0 : last.getHours().intValue();
				long due = type.getTimeInterval() == null || type.getDurationType() == null ? 0L
						: last == null || last.getExecutedDate() == null ? now
								: add(last.getExecutedDate().longValue(), type.getTimeInterval().intValue(), type.getDurationType());
				boolean dueByHours = type.getHoursInterval() != null && runtime - lastHours >= type.getHoursInterval().intValue();
				if (dueByHours || due != 0L && due <= now) {
					MaintenanceDTO dto = new MaintenanceDTO(null, unitDTO, Store.detach(type), dueByHours ? 0L : due, runtime,
							null, null, dueByHours ? TRIGGER_HOURS : TRIGGER_TIME);
					dto.setOverdue(true);
					maintenances.add(dto);
				}
			}
			List<Maintenance> executions = new ArrayList<Maintenance>();
			for (Maintenance maintenance : storedExecutions()) {
				if (maintenance.getUnitModel() != null && maintenance.getUnitModel().getUnitId() == unit.getUnitId()
						&& maintenance.getExecutedDate() != null && period.contains(maintenance.getExecutedDate().longValue())) {
					executions.add(maintenance);
				}
			}
			Collections.sort(executions, new Comparator<Maintenance>() {
				@Override
				public int compare(Maintenance a, Maintenance b) {
					return a.getExecutedDate().compareTo(b.getExecutedDate());
				}
			});
			for (Maintenance maintenance : executions) {
				MaintenanceType type = maintenance.getMaintenanceType();
				long due = type == null || type.getTimeInterval() == null || type.getDurationType() == null ? 0L
						: add(maintenance.getExecutedDate().longValue(), type.getTimeInterval().intValue(), type.getDurationType());
				maintenances.add(new MaintenanceDTO(maintenance.getId(), unitDTO, type == null ? null : Store.detach(type), due,
						maintenance.getHours() == null ? 0 : maintenance.getHours().intValue(), maintenance.getExecutedDate(),
						maintenance.getDescription(), maintenance.getTriggerReason()));
			}
		}
		return maintenances;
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

	/**
	 * Returns every basic unit of the selection (unit type filters applied) the caller may read with its current
	 * state in the state model (the record that began and still lasts), in the order of the selection; a unit without
	 * current state in the model has the state -1, no begin and no id.
	 */
	@Override
	public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int stateModelId) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<StateDTO> states = new ArrayList<StateDTO>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				continue;
			}
			StateDTO state = new StateDTO();
			state.setUnit(UnitFacadeBean.unitDTO(unit));
			state.setStateModelId(stateModelId);
			state.setStateId(-1);
			for (StateChange record : UnitHistory.states(unit.getUnitId())) {
				if (record.getStateModelId() == stateModelId && record.getEnd() == 0L && record.getBegin() <= now) {
					state.setId(Long.valueOf(record.getId()));
					state.setStateId(record.getStateId());
					state.setBeginTime(record.getBegin());
					state.setBeginReceiveTime(record.getBegin());
					state.setUseUser(UnitHistory.operator(record.getUseUserId()));
				}
			}
			states.add(state);
		}
		return states;
	}

	/**
	 * Stores an executed maintenance of a unit with the id after the highest stored one, referring to the stored
	 * maintenance type and unit.
	 * 
	 * @throws IllegalArgumentException
	 *             if the type or the unit is unknown or the execution date is missing
	 */
	@Override
	public void saveMaintenance(Maintenance maintenance) {
		MaintenanceType type = null;
		for (MaintenanceType stored : Store.all(MaintenanceType.class)) {
			if (maintenance.getMaintenanceType() != null && stored.getId() == maintenance.getMaintenanceType().getId()) {
				type = stored;
			}
		}
		UnitModel unit = maintenance.getUnitModel() == null ? null : UnitFacadeBean.unit(Long.valueOf(maintenance.getUnitModel().getUnitId()));
		if (type == null || unit == null || maintenance.getExecutedDate() == null) {
			throw new IllegalArgumentException("maintenance without known type, unit or execution date");
		}
		long nextId = 1;
		for (Maintenance stored : storedExecutions()) {
			nextId = Math.max(nextId, stored.getId().longValue() + 1);
		}
		Maintenance stored = new Maintenance();
		stored.setId(Long.valueOf(nextId));
		stored.setMaintenanceType(type);
		stored.setUnitModel(unit);
		stored.setExecutedDate(maintenance.getExecutedDate());
		stored.setHours(maintenance.getHours());
		stored.setTriggerReason(maintenance.getTriggerReason());
		stored.setDescription(maintenance.getDescription());
		Store.add(stored);
		log.info("saveMaintenance: " + nextId + " " + type.getName() + " on unit " + unit.getUnitId());
	}

	/**
	 * @return the stored maintenance executions, each with an id (those seeded without one get the next ids, in the
	 *         order stored)
	 */
	private static List<Maintenance> storedExecutions() {
		List<Maintenance> executions = Store.all(Maintenance.class);
		long nextId = 1;
		for (Maintenance maintenance : executions) {
			if (maintenance.getId() != null) {
				nextId = Math.max(nextId, maintenance.getId().longValue() + 1);
			}
		}
		for (Maintenance maintenance : executions) {
			if (maintenance.getId() == null) {
				maintenance.setId(Long.valueOf(nextId++));
			}
		}
		return executions;
	}

	/**
	 * @return whether the state is one of the stored state model's
	 */
	private static boolean stateOfModel(int stateModelId, int stateId) {
		for (StateModel model : Store.all(StateModel.class)) {
			if (model.getId() == stateModelId && model.getStates() != null) {
				for (State state : model.getStates()) {
					if (state.getId() == stateId) {
						return true;
					}
				}
			}
		}
		return false;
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
