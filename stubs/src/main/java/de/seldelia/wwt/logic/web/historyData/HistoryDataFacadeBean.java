/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.historyData, not part of this project): the history data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationBean;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeBean;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.StateModelFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import standin.rts.FlightAssignment;
import standin.rts.FlightInformation;
import standin.rts.FlightRotations;
import standin.rts.InfomanMessage;
import standin.rts.KeepAlive;
import standin.rts.StateChange;
import standin.rts.StatusPeaks;
import standin.rts.Store;
import standin.rts.UnitEvents;
import standin.rts.UnitHistory;
import standin.rts.UnitHistory.Period;
import standin.rts.UnitNotification;
import standin.rts.UnitPosition;

/**
 * The implementation of {@link HistoryDataFacadeLocal} in the RTS server stand-in. The data of a unit comes from its
 * records in the store (positions, keep-alives, notifications, on-board messages, state history; see
 * {@link UnitHistory}), for the basic units of the selection (unit type filters applied) in the selected period and
 * shifts, by unit in the order of the selection and by time. Units the caller may not read are left out and recorded
 * as removed with the number of their records. The operator and the area are all this stand-in attaches, whatever
 * extended data is asked for.
 */
public class HistoryDataFacadeBean implements HistoryDataFacadeLocal {

	/** The configuration parameter that makes speeds shown in miles per hour ("true"; default km/h). */
	private static final String GEO_SPEED_MPH = "geo.speedMph";

	/** The unit configuration parameter with the seconds between two keep-alive messages of a unit. */
	private static final String KEEP_ALIVE_INTERVAL = "keepAliveInterval";

	/** The positions this many seconds before and after an accident are those of its reconstruction. */
	private static final int RECONSTRUCTION_SECONDS = 60;

	/**
	 * The state out of service of the operation state model (2050, the model the web assigns accidents to): a unit
	 * in this state does not run.
	 */
	private static final int OUT_OF_SERVICE = 2051;

	/**
	 * Reads the report data of one unit.
	 */
	private interface UnitReader<T> {
		/**
		 * @return the report data of the unit in the period
		 */
		List<T> read(long unitId, UnitDTO unit, Period period);
	}

	/**
	 * Returns the accidents of the selected units in the period: their notifications of the message type (all types
	 * if none is given), each with what {@link #getNotificationData} gives of a notification and, for its
	 * reconstruction, the unit's state in the assigned state model at the accident (its record there that began at
	 * or before and ended after it), the positions the unit reported from {@value #RECONSTRUCTION_SECONDS} s before
	 * to {@value #RECONSTRUCTION_SECONDS} s after it and, if asked for, its total runtime: the time its records in the
	 * assigned state model from the begin of the counting up to the accident lasted, those in the state
	 * {@value #OUT_OF_SERVICE} (out of service) left out.
	 */
	@Override
	public ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO selection, final Long messageId, final Integer assignedModelId, final boolean totalRuntimes, final long beginTimeTotalRuntimes) {
		return collect(selection, new ReportDTOListBase<AccidentReconstructionDTO>(selection), new UnitReader<AccidentReconstructionDTO>() {
			@Override
			public List<AccidentReconstructionDTO> read(long unitId, UnitDTO unit, Period period) {
				List<AccidentReconstructionDTO> dtos = new ArrayList<AccidentReconstructionDTO>();
				List<UnitPosition> positions = UnitHistory.positions(unitId);
				for (UnitNotification notification : UnitHistory.notifications(unitId)) {
					long time = notification.getCreated();
					if (period.contains(time) && (messageId == null || messageId.longValue() == notification.getMessageId())) {
						AccidentReconstructionDTO dto = new AccidentReconstructionDTO();
						notificationData(dto, notification, unit);
						long runtime = 0;
						for (StateChange record : UnitHistory.states(unitId)) {
							if (assignedModelId == null || record.getStateModelId() != assignedModelId.intValue()) {
								continue;
							}
							if (record.getBegin() <= time && time < record.getEndOr(Long.MAX_VALUE)) {
								dto.setStateId(Integer.valueOf(record.getStateId()));
							}
							if (record.getStateId() != OUT_OF_SERVICE) {
								long begin = Math.max(record.getBegin(), beginTimeTotalRuntimes);
								long end = Math.min(record.getEndOr(time), time);
								runtime += Math.max(0, end - begin);
							}
						}
						if (totalRuntimes) {
							dto.setTotalRuntime(Long.valueOf(runtime));
						}
						for (int i = 0; i < positions.size(); i++) {
							if (Math.abs(positions.get(i).getTime() - time) <= RECONSTRUCTION_SECONDS * 1000L) {
								dto.getPositions().add(positionDTO(positions, i, unitId, unit));
							}
						}
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	/**
	 * Returns all recorded data of the selected units in the period, as the single reports give it: the states of all
	 * state models ({@link #getStateData}, the selection's data filters applied), the notifications, positions,
	 * keep-alives, on-board messages and uses, and the measured values (of the measurement facade); by unit in the
	 * order of the selection and by begin, records of one time in that order. Units the caller may not read are
	 * recorded as removed once, with the number of all their records. (The stand-in keeps no setup history of the
	 * on-board devices, so there is none of it.)
	 */
	@Override
	public ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selection) {
		List<UnitContainerListBase<? extends ReportDTOBase>> parts = new ArrayList<UnitContainerListBase<? extends ReportDTOBase>>();
		parts.add(getStateData(selection, null, ExtendedDTOData.getSTATEDATA()));
		parts.add(getNotificationData(selection, null, ExtendedDTOData.getSTATEDATA()));
		parts.add(getPositionData(selection, ExtendedDTOData.getSTATEDATA()));
		parts.add(getKeepAliveData(selection, ExtendedDTOData.getSTATEDATA()));
		parts.add(getScanmanMessageData(selection, null, ExtendedDTOData.getSTATEDATA()));
		parts.add(getUseHistoryData(selection, ExtendedDTOData.getSTATEDATA()));
		parts.add(new MeasurementFacadeBean().getMeasurementHistory(selection, ExtendedDTOData.getSTATEDATA()));
		final List<Long> unitOrder = new ArrayList<Long>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			unitOrder.add(Long.valueOf(unit.getUnitId()));
		}
		ReportDTOListBase<ReportDTOBase> list = new ReportDTOListBase<ReportDTOBase>(selection);
		List<ReportDTOBase> all = new ArrayList<ReportDTOBase>();
		for (UnitContainerListBase<? extends ReportDTOBase> part : parts) {
			all.addAll(part);
			for (UnitDTO removed : part.getRemovedUnitsList()) {
				list.addRemovedUnit(removed);
			}
			list.setRemovedDataCount(list.getRemovedDataCount() + part.getRemovedDataCount());
		}
		Collections.sort(all, new Comparator<ReportDTOBase>() {
			@Override
			public int compare(ReportDTOBase a, ReportDTOBase b) {
				int byUnit = Integer.compare(unitOrder.indexOf(a.getUnitId()), unitOrder.indexOf(b.getUnitId()));
				return byUnit != 0 ? byUnit : Long.compare(a.getBeginTime(), b.getBeginTime());
			}
		});
		list.addAll(all);
		return list;
	}

	/**
	 * Returns per selected unit how many events of each of the types it created in the period (see
	 * {@link UnitEvents}), each type counted, none left out for being 0.
	 */
	@Override
	public UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selection, final EventType[] types) {
		return collect(selection, new UnitContainerListBase<EventCountDTO>(selection), new UnitReader<EventCountDTO>() {
			@Override
			public List<EventCountDTO> read(long unitId, UnitDTO unit, Period period) {
				EventCountDTO dto = new EventCountDTO(unit);
				for (EventType type : types) {
					long count = 0;
					for (long[] event : UnitEvents.events(type.name(), Long.valueOf(unitId))) {
						if (period.contains(event[0])) {
							count++;
						}
					}
					dto.getCountMap().put(type, Long.valueOf(count));
				}
				return Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Returns the flights of the flight information system of the tenants whose scheduled time lies in the period of
	 * the selection (its interval and shifts; a flight is no unit's, so the units of the selection do not matter), by
	 * scheduled time and flight number, each with the name of its stand.
	 */
	@Override
	public DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		Period period = UnitHistory.period(selection);
		List<FISFlight> flights = new ArrayList<FISFlight>();
		for (FISFlight flight : Store.all(FISFlight.class)) {
			if (tenantIds.contains(Integer.valueOf(flight.getTenantId())) && period.contains(flight.getScheduledTime())) {
				flights.add(flight);
			}
		}
		return flightDTOs(flights, new DTOListBase<FISFlightDTO>(selection));
	}

	/**
	 * Returns the flights of the tenants with the unique flight number (flight number and day of the scheduled time),
	 * by scheduled time and flight number, each with the name of its stand.
	 */
	@Override
	public DTOListBase<FISFlightDTO> getFISFlightDataByUFN(String uniqueFlightNumber, List<Integer> tenantIds) {
		List<FISFlight> flights = new ArrayList<FISFlight>();
		for (FISFlight flight : Store.all(FISFlight.class)) {
			if (tenantIds.contains(Integer.valueOf(flight.getTenantId())) && flight.getUniqueFlightNumber().equals(uniqueFlightNumber)) {
				flights.add(flight);
			}
		}
		return flightDTOs(flights, new DTOListBase<FISFlightDTO>());
	}

	/**
	 * Returns the flight rotations the stand states record (an arrival and the departure of the same aircraft at a
	 * stand) that overlap the time range; see {@link FlightRotations#rotations}.
	 */
	@Override
	public DTOListBase<FlightRotationDTO> getFlightRotationData(long beginTime, long endTime, boolean mustHaveOnblOffbl) {
		return FlightRotations.rotations(beginTime, endTime, mustHaveOnblOffbl);
	}

	/**
	 * Returns the usages of the selected units in the state model that overlap the period (time filters at their
	 * begin): the unit's records in the model, by begin, compressed into usages. Without start and stop states each
	 * record is a usage of its own. Otherwise a usage begins with a record in a start state (without start states: in
	 * no stop state) and takes in the records that follow it without gap up to the first one in a stop state (without
	 * stop states: the first one in no start state); records outside usages are not reported. See {@link #usageRows}
	 * for what a usage carries.
	 */
	@Override
	public StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selection, final int stateModelId, final Integer[] startStates, final Integer[] stopStates) {
		return collect(selection, new StateDTOList(selection, Integer.valueOf(stateModelId)), new UnitReader<StateDTO>() {
			@Override
			public List<StateDTO> read(long unitId, UnitDTO unit, Period period) {
				List<List<StateChange>> usages = new ArrayList<List<StateChange>>();
				List<StateChange> usage = null;
				for (StateChange record : statesOfModel(unitId, stateModelId)) {
					boolean start = startStates == null ? stopStates == null || !contains(stopStates, record.getStateId())
							: contains(startStates, record.getStateId());
					boolean stop = stopStates == null ? !start : contains(stopStates, record.getStateId());
					if (usage != null && (startStates == null && stopStates == null || stop || !follows(usage, record))) {
						usage = null;
					}
					if (usage == null && start) {
						usage = new ArrayList<StateChange>();
						usages.add(usage);
					}
					if (usage != null) {
						usage.add(record);
					}
				}
				return usageRows(usages, unitId, unit, period);
			}
		});
	}

	/**
	 * Returns the usages of the selected units by one operator each in the state model that overlap the period (time
	 * filters at their begin): the unit's records in the model with an operator, by begin; those of one operator that
	 * follow each other without gap make one usage, a change of the operator or a record without operator ends it.
	 * See {@link #usageRows} for what a usage carries.
	 */
	@Override
	public StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selection, final int stateModelId) {
		return collect(selection, new StateDTOList(selection, Integer.valueOf(stateModelId)), new UnitReader<StateDTO>() {
			@Override
			public List<StateDTO> read(long unitId, UnitDTO unit, Period period) {
				List<List<StateChange>> usages = new ArrayList<List<StateChange>>();
				List<StateChange> usage = null;
				for (StateChange record : statesOfModel(unitId, stateModelId)) {
					Long operator = record.getUseUserId();
					if (usage != null && (operator == null || !operator.equals(usage.get(0).getUseUserId()) || !follows(usage, record))) {
						usage = null;
					}
					if (usage == null && operator != null) {
						usage = new ArrayList<StateChange>();
						usages.add(usage);
					}
					if (usage != null) {
						usage.add(record);
					}
				}
				return usageRows(usages, unitId, unit, period);
			}
		});
	}

	@Override
	public ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<KeepAliveDTO>(selection), new UnitReader<KeepAliveDTO>() {
			/**
			 * A keep-alive is timed out if the unit's next one (or, for its last one, now) came later than its
			 * keep-alive interval after it.
			 */
			@Override
			public List<KeepAliveDTO> read(long unitId, UnitDTO unit, Period period) {
				List<KeepAliveDTO> dtos = new ArrayList<KeepAliveDTO>();
				List<KeepAlive> keepAlives = UnitHistory.keepAlives(unitId);
				Long interval = keepAliveInterval(unitId);
				for (int i = 0; i < keepAlives.size(); i++) {
					KeepAlive keepAlive = keepAlives.get(i);
					if (period.contains(keepAlive.getCreated())) {
						KeepAliveDTO dto = new KeepAliveDTO();
						dto.setUnit(unit);
						dto.setCreateTime(keepAlive.getCreated());
						dto.setReceiveTime(keepAlive.getReceived());
						long next = i + 1 < keepAlives.size() ? keepAlives.get(i + 1).getCreated() : System.currentTimeMillis();
						dto.setTimedOut(interval != null && next - keepAlive.getCreated() > interval.longValue());
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	@Override
	public ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO selection, final Long messageId, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<NotificationDTO>(selection), new UnitReader<NotificationDTO>() {
			/**
			 * The notifications of the message type if one is given, with the operator and the area the unit was in.
			 */
			@Override
			public List<NotificationDTO> read(long unitId, UnitDTO unit, Period period) {
				List<NotificationDTO> dtos = new ArrayList<NotificationDTO>();
				for (UnitNotification notification : UnitHistory.notifications(unitId)) {
					if (period.contains(notification.getCreated())
							&& (messageId == null || messageId.longValue() == notification.getMessageId())) {
						NotificationDTO dto = new NotificationDTO();
						notificationData(dto, notification, unit);
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	/**
	 * Returns per interval the peak of each state of the state model and the peaks of the peak states stacked; see
	 * {@link StatusPeaks}.
	 */
	@Override
	public PeakDataDTO getPeakData(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		PeakDataDTO peakData = new PeakDataDTO();
		peakData.setStatusPeaks(StatusPeaks.statePeaks(selection, stateModelId, interval));
		peakData.setStackedPeaks(StatusPeaks.stackedPeaks(selection, stateModelId, interval, peakModelStates));
		return peakData;
	}

	@Override
	public ReportDTOListBase<PositionDTO> getPositionData(final ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<PositionDTO>(selection), new UnitReader<PositionDTO>() {
			/**
			 * A position lasts until the unit's next position (while it is the last, until now); with the operator,
			 * the area it lies in and the NMEA records it was reported in. With state filters in the selection only
			 * the positions at which the unit was in a state they report.
			 */
			@Override
			public List<PositionDTO> read(long unitId, UnitDTO unit, Period period) {
				List<PositionDTO> dtos = new ArrayList<PositionDTO>();
				List<UnitPosition> positions = UnitHistory.positions(unitId);
				List<StateChange> states = UnitHistory.states(unitId);
				for (int i = 0; i < positions.size(); i++) {
					if (period.contains(positions.get(i).getTime()) && inReportedState(selection, states, positions.get(i).getTime())) {
						dtos.add(positionDTO(positions, i, unitId, unit));
					}
				}
				return dtos;
			}
		});
	}

	/**
	 * Returns the states of the units that served the rotations while they served them; see
	 * {@link FlightRotations#productivity}. No group is selected, so the group history does not change the answer.
	 */
	@Override
	public UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long beginTime, long endTime, DTOListBase<FlightRotationDTO> rotations, boolean mustHaveOnblOffbl, boolean useGroupHistory) {
		return FlightRotations.productivity(beginTime, endTime, rotations, mustHaveOnblOffbl);
	}

	@Override
	public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO selection, final Integer messageFilterId, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<ScanmanMessageDTO>(selection), new UnitReader<ScanmanMessageDTO>() {
			/**
			 * The on-board messages of the message type if one is given.
			 */
			@Override
			public List<ScanmanMessageDTO> read(long unitId, UnitDTO unit, Period period) {
				List<ScanmanMessageDTO> dtos = new ArrayList<ScanmanMessageDTO>();
				for (InfomanMessage message : UnitHistory.infomanMessages(unitId)) {
					if (period.contains(message.getCreated())
							&& (messageFilterId == null || messageFilterId.intValue() == message.getType())) {
						ScanmanMessageDTO dto = new ScanmanMessageDTO();
						dto.setUnit(unit);
						dto.setCreateTime(message.getCreated());
						dto.setType(message.getType());
						dto.setMessage(message.getMessage());
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	/**
	 * Returns the peaks of the peak states stacked per interval; see {@link StatusPeaks#stackedPeaks}.
	 */
	@Override
	public StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		return StatusPeaks.stackedPeaks(selection, stateModelId, interval, peakModelStates);
	}

	/**
	 * Returns the states of the stands (not deleted) of the tenants that overlap the period of the selection (time
	 * filters at their begin; the units of the selection do not matter), by stand name, state model and begin.
	 */
	@Override
	public DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		Period period = UnitHistory.period(selection);
		List<StandStateHistoryDTO> dtos = new ArrayList<StandStateHistoryDTO>();
		for (StandStateHistory state : Store.all(StandStateHistory.class)) {
			Stand stand = FlightInformation.stand(state.getStandId());
			if (stand != null && tenantIds.contains(Integer.valueOf(stand.getTenantId())) && period.overlaps(state.getBegin(), state.getEnd())) {
				StandStateHistoryDTO dto = new StandStateHistoryDTO();
				dto.setId(Long.valueOf(state.getId()));
				dto.setStand(stand.getName());
				dto.setStateModelId(state.getStateModelId());
				dto.setStateId(state.getStateId());
				dto.setBeginTime(state.getBegin());
				dto.setEndTime(state.getEnd());
				dtos.add(dto);
			}
		}
		Collections.sort(dtos, new Comparator<StandStateHistoryDTO>() {
			@Override
			public int compare(StandStateHistoryDTO a, StandStateHistoryDTO b) {
				int byName = String.valueOf(a.getStand()).compareToIgnoreCase(String.valueOf(b.getStand()));
				if (byName != 0) {
					return byName;
				}
				int byModel = Integer.compare(a.getStateModelId(), b.getStateModelId());
				return byModel != 0 ? byModel : Long.compare(a.getBeginTime(), b.getBeginTime());
			}
		});
		DTOListBase<StandStateHistoryDTO> list = new DTOListBase<StandStateHistoryDTO>(selection);
		list.addAll(dtos);
		return list;
	}

	@Override
	public StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, ExtendedDTOData extendedData) {
		return getStateData(selection, stateModelId, null, extendedData);
	}

	@Override
	public StateDTOList getStateData(final ReportSelectionDTO selection, final Integer stateModelId, final Integer stateFilterId, final ExtendedDTOData extendedData) {
		return collect(selection, new StateDTOList(selection, stateModelId), new UnitReader<StateDTO>() {
			/**
			 * The unit's records in the state model that overlap the period, that the selection's data filters (state
			 * models, states) report and that are in the filter state if one is given; with begin and end as stored
			 * (receipt at the same times: the state history holds no receipt times) and the operator; with the flight
			 * data asked for, the flight the unit served in the state (see {@link #flightServed}).
			 */
			@Override
			public List<StateDTO> read(long unitId, UnitDTO unit, Period period) {
				List<StateDTO> dtos = new ArrayList<StateDTO>();
				for (StateChange record : UnitHistory.states(unitId)) {
					if ((stateModelId == null || record.getStateModelId() == stateModelId.intValue())
							&& (stateFilterId == null || record.getStateId() == stateFilterId.intValue())
							&& reported(selection, record) && period.overlaps(record.getBegin(), record.getEnd())) {
						StateDTO state = UnitHistory.stateDTO(record, unit);
						if (extendedData != null && extendedData.isFisData()) {
							state.setFlight(FlightInformation.dto(flightServed(unitId, record.getBegin(), record.getEnd())));
						}
						dtos.add(state);
					}
				}
				return dtos;
			}
		});
	}

	@Override
	public StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStatusPeakDTOList");
	}

	@Override
	public ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<UseDTO>(selection), new UnitReader<UseDTO>() {
			/**
			 * A use is a stretch of the unit's state history (all state models) in which one operator drove it: his
			 * records that follow each other without gap or overlap, merged; it lasts while its last record lasts.
			 * Receipt at the same times (the state history holds no receipt times); the areas of the unit's last
			 * positions at begin and end.
			 */
			@Override
			public List<UseDTO> read(long unitId, UnitDTO unit, Period period) {
				List<long[]> uses = new ArrayList<long[]>();
				for (StateChange record : UnitHistory.states(unitId)) {
					if (record.getUseUserId() == null) {
						continue;
					}
					long operator = record.getUseUserId().longValue();
					long[] last = uses.isEmpty() ? null : uses.get(uses.size() - 1);
					if (last != null && last[2] == operator && last[1] != 0 && record.getBegin() <= last[1]) {
						last[1] = record.getEnd() == 0 ? 0 : Math.max(last[1], record.getEnd());
					} else if (last == null || last[2] != operator || last[1] != 0) {
						uses.add(new long[] { record.getBegin(), record.getEnd(), operator });
					}
				}
				List<UseDTO> dtos = new ArrayList<UseDTO>();
				for (long[] use : uses) {
					if (period.overlaps(use[0], use[1])) {
						UseDTO dto = new UseDTO();
						dto.setUnit(unit);
						dto.setBeginTime(use[0]);
						dto.setEndTime(use[1]);
						dto.setBeginReceiveTime(use[0]);
						dto.setEndReceiveTime(use[1]);
						dto.setUseUser(UnitHistory.operator(Long.valueOf(use[2])));
						dto.setBeginArea(UnitHistory.areaOfUnitAt(unitId, use[0]));
						dto.setEndArea(use[1] == 0 ? null : UnitHistory.areaOfUnitAt(unitId, use[1]));
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	/**
	 * Answers whether speeds are shown in miles per hour: the configuration parameter {@value #GEO_SPEED_MPH} is
	 * "true" (else km/h).
	 */
	@Override
	public boolean isGeoSpeedMph() {
		for (ConfigurationParameter parameter : Store.all(ConfigurationParameter.class)) {
			if (GEO_SPEED_MPH.equals(parameter.getId())) {
				return Boolean.parseBoolean(parameter.getParameterValue());
			}
		}
		return false;
	}

	/**
	 * Sets the values of the stored notification of the unit on the DTO, with the operator who drove the unit and
	 * the area it was in when it created the notification.
	 */
	private static void notificationData(NotificationDTO dto, UnitNotification notification, UnitDTO unit) {
		long unitId = notification.getUnitId();
		dto.setId(notification.getId());
		dto.setUnit(unit);
		dto.setMessageId(notification.getMessageId());
		dto.setCreateTime(notification.getCreated());
		dto.setReceiveTime(notification.getReceived());
		dto.setRemark(notification.getRemark());
		dto.setUseUser(UnitHistory.operatorAt(unitId, notification.getCreated()));
		Area area = UnitHistory.areaOfUnitAt(unitId, notification.getCreated());
		dto.setAreaName(area == null ? null : area.getName());
	}

	/**
	 * A position lasts until the unit's next position (while it is the last, until now); with the operator, the area
	 * it lies in and the NMEA records it was reported in.
	 * 
	 * @param positions
	 *            the stored positions of the unit, by time
	 * @param i
	 *            the index of the position among them
	 * @return the position as report data
	 */
	private static PositionDTO positionDTO(List<UnitPosition> positions, int i, long unitId, UnitDTO unit) {
		UnitPosition position = positions.get(i);
		PositionDTO dto = new PositionDTO();
		dto.setUnit(unit);
		dto.setBeginTime(position.getTime());
		dto.setBeginReceiveTime(position.getReceived());
		if (i + 1 < positions.size()) {
			dto.setEndTime(positions.get(i + 1).getTime());
			dto.setEndReceiveTime(positions.get(i + 1).getReceived());
		}
		dto.setLatMSEC(position.getLatMsec());
		dto.setLongMSEC(position.getLongMsec());
		dto.setAltitude(position.getAltitude());
		dto.setCourse(position.getCourse());
		dto.setSpeedKmh(position.getSpeedKmh());
		dto.setReason(position.getReason());
		dto.setTrusted(position.isTrusted());
		dto.setRmcRec(UnitHistory.rmc(position));
		dto.setGgaRec(UnitHistory.gga(position));
		dto.setUseUser(UnitHistory.operatorAt(unitId, position.getTime()));
		Area area = UnitHistory.areaAt(position.getLatMsec(), position.getLongMsec());
		if (area != null) {
			dto.setAreaName(area.getName());
			dto.setAreaDescription(area.getDescription());
		}
		return dto;
	}

	/**
	 * A usage as report data: the id and the state of its first record, the operator of its first record, its begin
	 * and end (0 while its last record lasts; receipt at the same times, the state history holds no receipt times)
	 * and the areas the unit was in at begin and end (by its last position then; the area name is that at the begin).
	 * 
	 * @param usages
	 *            the usages of the unit, each the records it is made of, by begin
	 * @return those that overlap the period (time filters at their begin)
	 */
	private static List<StateDTO> usageRows(List<List<StateChange>> usages, long unitId, UnitDTO unit, Period period) {
		List<StateDTO> dtos = new ArrayList<StateDTO>();
		for (List<StateChange> usage : usages) {
			StateChange first = usage.get(0);
			long begin = first.getBegin();
			long end = usage.get(usage.size() - 1).getEnd();
			if (!period.overlaps(begin, end)) {
				continue;
			}
			StateDTO dto = new StateDTO();
			dto.setId(Long.valueOf(first.getId()));
			dto.setUnit(unit);
			dto.setStateModelId(first.getStateModelId());
			dto.setStateId(first.getStateId());
			dto.setBeginTime(begin);
			dto.setEndTime(end);
			dto.setBeginReceiveTime(begin);
			dto.setEndReceiveTime(end);
			dto.setUseUser(UnitHistory.operator(first.getUseUserId()));
			Area beginArea = UnitHistory.areaOfUnitAt(unitId, begin);
			Area endArea = end == 0 ? null : UnitHistory.areaOfUnitAt(unitId, end);
			dto.setBeginAreaName(beginArea == null ? null : beginArea.getName());
			dto.setEndAreaName(endArea == null ? null : endArea.getName());
			dto.setAreaName(dto.getBeginAreaName());
			dtos.add(dto);
		}
		return dtos;
	}

	/**
	 * Adds the flights as report data to the list, by scheduled time and flight number.
	 * 
	 * @return the list
	 */
	private static DTOListBase<FISFlightDTO> flightDTOs(List<FISFlight> flights, DTOListBase<FISFlightDTO> list) {
		Collections.sort(flights, new Comparator<FISFlight>() {
			@Override
			public int compare(FISFlight a, FISFlight b) {
				int byTime = Long.compare(a.getScheduledTime(), b.getScheduledTime());
				return byTime != 0 ? byTime : String.valueOf(a.getFlightNumber()).compareTo(String.valueOf(b.getFlightNumber()));
			}
		});
		for (FISFlight flight : flights) {
			list.add(FlightInformation.dto(flight));
		}
		return list;
	}

	/**
	 * @return the flight the unit served in the span (end 0 while it lasts): of its assignments to flights that
	 *         overlap the span, the one that began first; null if there is none
	 */
	private static FISFlight flightServed(long unitId, long begin, long end) {
		FlightAssignment first = null;
		for (FlightAssignment assignment : Store.all(FlightAssignment.class)) {
			if (assignment.getUnitId() == unitId && (end == 0 || assignment.getBegin() < end)
					&& (assignment.getEnd() == 0 || assignment.getEnd() > begin) && (first == null || assignment.getBegin() < first.getBegin())) {
				first = assignment;
			}
		}
		return first == null ? null : FlightInformation.flight(first.getFlightId());
	}

	/**
	 * @return the state history of the unit in the state model, by begin
	 */
	private static List<StateChange> statesOfModel(long unitId, int stateModelId) {
		List<StateChange> states = new ArrayList<StateChange>();
		for (StateChange record : UnitHistory.states(unitId)) {
			if (record.getStateModelId() == stateModelId) {
				states.add(record);
			}
		}
		return states;
	}

	/**
	 * @return whether the record follows the last record of the usage without gap
	 */
	private static boolean follows(List<StateChange> usage, StateChange record) {
		StateChange last = usage.get(usage.size() - 1);
		return last.getEnd() != 0 && record.getBegin() <= last.getEnd();
	}

	/**
	 * @return whether the state id is one of the ids
	 */
	private static boolean contains(Integer[] stateIds, int stateId) {
		for (Integer id : stateIds) {
			if (id != null && id.intValue() == stateId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param states
	 *            the state history of the unit
	 * @return whether the unit was at the time in a state each state filter of the selection reports (a record of
	 *         its state lasted then); a state model filter does not restrict, as a point in time is in no state model
	 */
	private static boolean inReportedState(ReportSelectionDTO selection, List<StateChange> states, long time) {
		for (Serializable filter : selection.getDataFilters()) {
			if (filter instanceof StateFilter) {
				boolean reported = false;
				for (StateChange record : states) {
					List<Integer> stateIds = ((StateFilter) filter).getStateIds().get(Integer.valueOf(record.getStateModelId()));
					if (stateIds != null && stateIds.contains(Integer.valueOf(record.getStateId())) && record.getBegin() <= time
							&& time < record.getEndOr(Long.MAX_VALUE)) {
						reported = true;
						break;
					}
				}
				if (!reported) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adds the report data the reader reads of each selected basic unit the caller may read, in the unit's period (a
	 * member of a group only while it was one); records the others as removed, with the number of their data.
	 * 
	 * @return the list
	 */
	private static <T, L extends UnitContainerListBase<T>> L collect(ReportSelectionDTO selection, L list, UnitReader<T> reader) {
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<T> data = reader.read(unit.getUnitId(), unitDTO, UnitHistory.period(selection, unit.getUnitId()));
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + data.size());
				continue;
			}
			for (T element : data) {
				list.add(element);
			}
		}
		return list;
	}

	/**
	 * @return whether the data filters of the selection (state models, states) report the record
	 */
	public static boolean reported(ReportSelectionDTO selection, StateChange record) {
		Integer stateModelId = Integer.valueOf(record.getStateModelId());
		for (Serializable filter : selection.getDataFilters()) {
			if (filter instanceof StateModelFilter && !((StateModelFilter) filter).getStateModelIds().contains(stateModelId)) {
				return false;
			}
			if (filter instanceof StateFilter) {
				List<Integer> stateIds = ((StateFilter) filter).getStateIds().get(stateModelId);
				if (stateIds == null || !stateIds.contains(Integer.valueOf(record.getStateId()))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return the keep-alive interval of the unit in milliseconds (its active unit configuration parameter
	 *         {@value #KEEP_ALIVE_INTERVAL}, in seconds), null if it has none
	 */
	public static Long keepAliveInterval(long unitId) {
		for (UnitConfigurationParameter parameter : new UnitConfigurationBean().getActiveUnitConfigurationParametersByUnitId(Long.valueOf(unitId))) {
			if (KEEP_ALIVE_INTERVAL.equals(parameter.getParameterKey())) {
				try {
					return Long.valueOf(Long.parseLong(parameter.getParameterValue().trim()) * 1000L);
				} catch (NumberFormatException ex) {
					return null;
				}
			}
		}
		return null;
	}
}
