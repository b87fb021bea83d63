/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.currentData, not part of this project): the current data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeBean;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import standin.rts.FlightInformation;
import standin.rts.InfomanMessage;
import standin.rts.KeepAlive;
import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitHistory;
import standin.rts.UnitPosition;
import standin.rts.UserStore;

/**
 * The implementation of {@link CurrentDataFacadeLocal} in the RTS server stand-in. The current states are the records
 * of the units' state history ({@link StateChange}s in the store) that still last; the current position and keep-alive
 * of a unit are its latest records (see {@link UnitHistory}). The area name of current data is the short name of the
 * area ({@link Area#getArea()}), which the web application's area filter of the current positions offers.
 */
public class CurrentDataFacadeBean implements CurrentDataFacadeLocal {

	/** Milliseconds per day. */
	private static final long DAY = 24L * 60L * 60L * 1000L;

	/**
	 * Returns all current data of the selected basic units, one entry per unit in the order of the selection (also for
	 * a unit that has sent nothing yet): its current state in each state model (its records that began and still
	 * last), its last position as NMEA records with the area it lies in, and the operator logged on now (by its
	 * current records). Units the caller may not read are left out and recorded as removed.
	 */
	@Override
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selection) {
		return collect(selection, new UnitContainerListBase<CurrentAllDTO>(selection), new CurrentReader<CurrentAllDTO>() {
			@Override
			public List<CurrentAllDTO> read(long unitId, UnitDTO unit, long now) {
				CurrentAllDTO dto = new CurrentAllDTO();
				dto.setUnit(unit);
				for (StateChange record : currentStates(unitId, now)) {
					StateCache state = new StateCache();
					state.setStateModelId(record.getStateModelId());
					state.setStateId(record.getStateId());
					dto.getStates().put(Integer.valueOf(record.getStateModelId()), state);
				}
				UnitPosition position = UnitHistory.positionAt(unitId, now);
				if (position != null) {
					GdataCache gdata = new GdataCache();
					gdata.setRmcRec(UnitHistory.rmc(position));
					gdata.setGgaRec(UnitHistory.gga(position));
					dto.setPosition(gdata);
					Area area = UnitHistory.areaAt(position.getLatMsec(), position.getLongMsec());
					dto.setAreaName(area == null ? null : area.getArea());
				}
				dto.setUseUser(UnitHistory.operatorAt(unitId, now));
				return Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Returns the last keep-alive message of each selected basic unit that has sent one, in the order of the
	 * selection. It is timed out if the unit's keep-alive interval (its active unit configuration parameter
	 * <code>keepAliveInterval</code>, in seconds) has passed since the unit created it, as in the keep-alive history.
	 * Units the caller may not read are left out and recorded as removed.
	 */
	@Override
	public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<KeepAliveDTO>(selection), new CurrentReader<KeepAliveDTO>() {
			@Override
			public List<KeepAliveDTO> read(long unitId, UnitDTO unit, long now) {
				KeepAlive last = null;
				for (KeepAlive keepAlive : UnitHistory.keepAlives(unitId)) {
					if (keepAlive.getCreated() <= now) {
						last = keepAlive;
					}
				}
				if (last == null) {
					return Collections.emptyList();
				}
				KeepAliveDTO dto = new KeepAliveDTO();
				dto.setUnit(unit);
				dto.setCreateTime(last.getCreated());
				dto.setReceiveTime(last.getReceived());
				Long interval = HistoryDataFacadeBean.keepAliveInterval(unitId);
				dto.setTimedOut(interval != null && now - last.getCreated() > interval.longValue());
				return Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Returns the last position of each selected basic unit that has sent one, in the order of the selection: it began
	 * when the unit was there and lasts (no end); with the operator who drove the unit then, the area it lies in and
	 * the NMEA records. Units the caller may not read are left out and recorded as removed.
	 */
	@Override
	public ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<PositionDTO>(selection), new CurrentReader<PositionDTO>() {
			@Override
			public List<PositionDTO> read(long unitId, UnitDTO unit, long now) {
				UnitPosition position = UnitHistory.positionAt(unitId, now);
				if (position == null) {
					return Collections.emptyList();
				}
				PositionDTO dto = new PositionDTO();
				dto.setUnit(unit);
				dto.setBeginTime(position.getTime());
				dto.setBeginReceiveTime(position.getReceived());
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
					dto.setAreaName(area.getArea());
					dto.setAreaDescription(area.getDescription());
				}
				return Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Returns for each selected basic unit whose on-board computer has sent messages until now, in the order of the
	 * selection, how many it sent (in all and in the last 24 hours) and its latest message. Units the caller may not
	 * read are left out and recorded as removed.
	 */
	@Override
	public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selection) {
		return collect(selection, new UnitContainerListBase<InfomanReportDTO>(selection), new CurrentReader<InfomanReportDTO>() {
			@Override
			public List<InfomanReportDTO> read(long unitId, UnitDTO unit, long now) {
				InfomanReportDTO dto = new InfomanReportDTO();
				dto.setUnit(unit);
				for (InfomanMessage message : UnitHistory.infomanMessages(unitId)) {
					if (message.getCreated() <= now) {
						dto.setMessageCount(dto.getMessageCount() + 1);
						if (message.getCreated() > now - DAY) {
							dto.setMessageCountLastDay(dto.getMessageCountLastDay() + 1);
						}
						dto.setLastMessageTime(message.getCreated());
						dto.setLastMessageType(message.getType());
						dto.setLastMessage(message.getMessage());
					}
				}
				return dto.getMessageCount() == 0 ? Collections.<InfomanReportDTO> emptyList() : Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Returns the current states of the stands of the caller's tenant (of all tenants for a super administrator): the
	 * records of the stands' state history that began and still last, by stand name; each with the selected basic
	 * units the caller may read that now serve its inbound or outbound flight, in the order of the selection.
	 */
	@Override
	public DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selection) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<UnitModel> units = UnitFacadeBean.selectedBasicUnits(selection, true);
		DTOListBase<StandStateCacheDTO> stands = new DTOListBase<StandStateCacheDTO>(selection);
		for (StandStateHistory record : FlightInformation.standStatesAt(UserStore.callerTenantId(), now)) {
			Stand stand = FlightInformation.stand(record.getStandId());
			StandStateCacheDTO dto = new StandStateCacheDTO();
			dto.setStand(stand.getName());
			dto.setStandEntity(Store.detach(stand));
			dto.setStateModelId(record.getStateModelId());
			dto.setStateId(record.getStateId());
			dto.setBeginTime(record.getBegin());
			for (UnitModel unit : units) {
				if (permitted.contains(Long.valueOf(unit.getUnitId()))
						&& FlightInformation.servesAt(unit.getUnitId(), now, record.getInbFlight(), record.getOutbFlight())) {
					dto.getUnits().add(UnitFacadeBean.unitDTO(unit));
				}
			}
			stands.add(dto);
		}
		return stands;
	}

	/**
	 * Returns the current states of the selected basic units in the state model (the records of their state history
	 * that began and still last), only those in the filter state if one is given, by unit in the order of the
	 * selection; each with its operator. Units the caller may not read are left out and recorded as removed. With the
	 * flight data asked for, each state carries the flight the unit serves now; the state data is all else this
	 * stand-in attaches.
	 */
	@Override
	public StateDTOList getCurrentStateData(ReportSelectionDTO selection, int stateModelId, Integer stateFilterId, ExtendedDTOData extendedData) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		StateDTOList states = new StateDTOList(selection, Integer.valueOf(stateModelId));
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			List<StateChange> current = new ArrayList<StateChange>();
			for (StateChange record : Store.all(StateChange.class)) {
				if (record.getUnitId() == unit.getUnitId() && record.getStateModelId() == stateModelId && record.getEnd() == 0L
						&& record.getBegin() <= now && (stateFilterId == null || record.getStateId() == stateFilterId.intValue())) {
					current.add(record);
				}
			}
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				states.addRemovedUnit(unitDTO);
				states.setRemovedDataCount(states.getRemovedDataCount() + current.size());
				continue;
			}
			for (StateChange record : current) {
				StateDTO state = UnitHistory.stateDTO(record, unitDTO);
				if (extendedData != null && extendedData.isFisData()) {
					state.setFlight(FlightInformation.dto(FlightInformation.flightOfUnitAt(unit.getUnitId(), now)));
				}
				states.add(state);
			}
		}
		return states;
	}

	/**
	 * Returns the current use of each selected basic unit an operator is logged on to now (the operator of its
	 * records that began and still last), in the order of the selection. The use began with the first of the
	 * operator's records that follow each other without gap up to now, as in the use history, and lasts (no end);
	 * with the area of the unit's last position at its begin and the area the unit is in now. Units the caller may not
	 * read are left out and recorded as removed.
	 */
	@Override
	public ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<UseDTO>(selection), new CurrentReader<UseDTO>() {
			@Override
			public List<UseDTO> read(long unitId, UnitDTO unit, long now) {
				Long operator = UnitHistory.operatorIdAt(unitId, now);
				if (operator == null) {
					return Collections.emptyList();
				}
				long begin = now;
				List<StateChange> records = UnitHistory.states(unitId);
				for (boolean earlier = true; earlier;) {
					earlier = false;
					for (StateChange record : records) {
						if (operator.equals(record.getUseUserId()) && record.getBegin() < begin && record.getEndOr(now) >= begin) {
							begin = record.getBegin();
							earlier = true;
						}
					}
				}
				UseDTO dto = new UseDTO();
				dto.setUnit(unit);
				dto.setBeginTime(begin);
				dto.setBeginReceiveTime(begin);
				dto.setUseUser(UnitHistory.operator(operator));
				dto.setBeginArea(UnitHistory.areaOfUnitAt(unitId, begin));
				Area area = UnitHistory.areaOfUnitAt(unitId, now);
				dto.setAreaName(area == null ? null : area.getArea());
				return Collections.singletonList(dto);
			}
		});
	}

	/**
	 * Reads the current data of one unit.
	 */
	private interface CurrentReader<T> {
		/**
		 * @return the current data of the unit at the time (empty if it has none)
		 */
		List<T> read(long unitId, UnitDTO unit, long now);
	}

	/**
	 * Adds the current data the reader reads of each selected basic unit (unit type filters applied) the caller may
	 * read, in the order of the selection; records the others as removed, with the number of their data.
	 * 
	 * @return the list
	 */
	private static <T, L extends UnitContainerListBase<T>> L collect(ReportSelectionDTO selection, L list, CurrentReader<T> reader) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<T> data = reader.read(unit.getUnitId(), unitDTO, now);
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				list.addRemovedUnit(unitDTO);
				list.setRemovedDataCount(list.getRemovedDataCount() + data.size());
				continue;
			}
			list.addAll(data);
		}
		return list;
	}

	/**
	 * @return the records of the unit's state history (all state models) that began at or before the time and still
	 *         last
	 */
	private static List<StateChange> currentStates(long unitId, long now) {
		List<StateChange> current = new ArrayList<StateChange>();
		for (StateChange record : UnitHistory.states(unitId)) {
			if (record.getEnd() == 0L && record.getBegin() <= now) {
				current.add(record);
			}
		}
		return current;
	}
}
