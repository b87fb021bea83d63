/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.historyData, not part of this project): the history data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationBean;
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
import java.util.List;
import java.util.Set;

import standin.rts.InfomanMessage;
import standin.rts.KeepAlive;
import standin.rts.StateChange;
import standin.rts.Store;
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

	/**
	 * Reads the report data of one unit.
	 */
	private interface UnitReader<T> {
		/**
		 * @return the report data of the unit in the period
		 */
		List<T> read(long unitId, UnitDTO unit, Period period);
	}

	@Override
	public ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO selection, Long messageId, Integer assignedModelId, boolean totalRuntimes, long beginTimeTotalRuntimes) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getAccidentReconstructions");
	}

	@Override
	public ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selection) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getAllData");
	}

	@Override
	public UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selection, EventType[] types) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getEventCounts");
	}

	@Override
	public DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFISFlightData");
	}

	@Override
	public DTOListBase<FISFlightDTO> getFISFlightDataByUFN(String uniqueFlightNumber, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFISFlightDataByUFN");
	}

	@Override
	public DTOListBase<FlightRotationDTO> getFlightRotationData(long beginTime, long endTime, boolean mustHaveOnblOffbl) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getFlightRotationData");
	}

	@Override
	public StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selection, int stateModelId, Integer[] startStates, Integer[] stopStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getGseUsageDataCompressed");
	}

	@Override
	public StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selection, int stateModelId) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getGseUsageDataUseUserChange");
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
						dto.setId(notification.getId());
						dto.setUnit(unit);
						dto.setMessageId(notification.getMessageId());
						dto.setCreateTime(notification.getCreated());
						dto.setReceiveTime(notification.getReceived());
						dto.setRemark(notification.getRemark());
						dto.setUseUser(UnitHistory.operatorAt(unitId, notification.getCreated()));
						Area area = UnitHistory.areaOfUnitAt(unitId, notification.getCreated());
						dto.setAreaName(area == null ? null : area.getName());
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	@Override
	public PeakDataDTO getPeakData(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getPeakData");
	}

	@Override
	public ReportDTOListBase<PositionDTO> getPositionData(ReportSelectionDTO selection, ExtendedDTOData extendedData) {
		return collect(selection, new ReportDTOListBase<PositionDTO>(selection), new UnitReader<PositionDTO>() {
			/**
			 * A position lasts until the unit's next position (while it is the last, until now); with the operator,
			 * the area it lies in and the NMEA records it was reported in.
			 */
			@Override
			public List<PositionDTO> read(long unitId, UnitDTO unit, Period period) {
				List<PositionDTO> dtos = new ArrayList<PositionDTO>();
				List<UnitPosition> positions = UnitHistory.positions(unitId);
				for (int i = 0; i < positions.size(); i++) {
					UnitPosition position = positions.get(i);
					if (period.contains(position.getTime())) {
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
						dtos.add(dto);
					}
				}
				return dtos;
			}
		});
	}

	@Override
	public UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long beginTime, long endTime, DTOListBase<FlightRotationDTO> rotations, boolean mustHaveOnblOffbl, boolean useGroupHistory) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getProductivityDataForFlightRotations");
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

	@Override
	public StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStackedStatusPeakDTOList");
	}

	@Override
	public DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selection, List<Integer> tenantIds) {
		throw new UnsupportedOperationException("HistoryDataFacadeLocal.getStandStateData");
	}

	@Override
	public StateDTOList getStateData(ReportSelectionDTO selection, Integer stateModelId, ExtendedDTOData extendedData) {
		return getStateData(selection, stateModelId, null, extendedData);
	}

	@Override
	public StateDTOList getStateData(final ReportSelectionDTO selection, final Integer stateModelId, final Integer stateFilterId, ExtendedDTOData extendedData) {
		return collect(selection, new StateDTOList(selection, stateModelId), new UnitReader<StateDTO>() {
			/**
			 * The unit's records in the state model that overlap the period, that the selection's data filters (state
			 * models, states) report and that are in the filter state if one is given; with begin and end as stored
			 * (receipt at the same times: the state history holds no receipt times) and the operator.
			 */
			@Override
			public List<StateDTO> read(long unitId, UnitDTO unit, Period period) {
				List<StateDTO> dtos = new ArrayList<StateDTO>();
				for (StateChange record : UnitHistory.states(unitId)) {
					if ((stateModelId == null || record.getStateModelId() == stateModelId.intValue())
							&& (stateFilterId == null || record.getStateId() == stateFilterId.intValue())
							&& reported(selection, record) && period.overlaps(record.getBegin(), record.getEnd())) {
						StateDTO state = new StateDTO();
						state.setId(Long.valueOf(record.getId()));
						state.setUnit(unit);
						state.setStateModelId(record.getStateModelId());
						state.setStateId(record.getStateId());
						state.setBeginTime(record.getBegin());
						state.setEndTime(record.getEnd());
						state.setBeginReceiveTime(record.getBegin());
						state.setEndReceiveTime(record.getEnd());
						state.setUseUser(UnitHistory.operator(record.getUseUserId()));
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
	 * Adds the report data the reader reads of each selected basic unit the caller may read; records the others as
	 * removed, with the number of their data.
	 * 
	 * @return the list
	 */
	private static <T, L extends UnitContainerListBase<T>> L collect(ReportSelectionDTO selection, L list, UnitReader<T> reader) {
		Period period = UnitHistory.period(selection);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			List<T> data = reader.read(unit.getUnitId(), unitDTO, period);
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
	private static boolean reported(ReportSelectionDTO selection, StateChange record) {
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
	private static Long keepAliveInterval(long unitId) {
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
