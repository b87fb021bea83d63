/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the flight rotations of the flight
 * information system in the store (an arrival and the departure of the same aircraft at a stand) and the work of the
 * units that served them, as the history data facade selects them.
 */
package standin.rts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

/**
 * A rotation is the arrival and the departure a stand state records together (its inbound and outbound flight); it
 * lasts from the arrival (on block) to the departure (off block), each at its actual time, else its estimated, else
 * its scheduled time. The units that served it are those assigned to its arrival or its departure.
 */
public final class FlightRotations {

	private FlightRotations() {
	}

	/**
	 * A rotation: its arrival and departure.
	 */
	private static final class Rotation {

		private final FISFlight arrival;

		private final FISFlight departure;

		Rotation(FISFlight arrival, FISFlight departure) {
			this.arrival = arrival;
			this.departure = departure;
		}

		long begin() {
			return time(arrival);
		}

		long end() {
			return time(departure);
		}

		boolean hasOnBlockAndOffBlock() {
			return arrival.getActualTime() != 0 && departure.getActualTime() != 0;
		}

		boolean isOf(FlightRotationDTO dto) {
			return equal(arrival.getFlightNumber(), dto.getArrivalFlno()) && equal(departure.getFlightNumber(), dto.getDepartureFlno());
		}
	}

	/**
	 * Returns the rotations that overlap the time range, by their begin, each once.
	 * 
	 * @param mustHaveOnblOffbl
	 *            true for only those whose arrival is on block and whose departure is off block (both actual times
	 *            known)
	 */
	public static DTOListBase<FlightRotationDTO> rotations(long beginTime, long endTime, boolean mustHaveOnblOffbl) {
		DTOListBase<FlightRotationDTO> dtos = new DTOListBase<FlightRotationDTO>();
		for (Rotation rotation : select(beginTime, endTime, mustHaveOnblOffbl)) {
			FlightRotationDTO dto = new FlightRotationDTO();
			dto.setArrivalFlno(rotation.arrival.getFlightNumber());
			dto.setDepartureFlno(rotation.departure.getFlightNumber());
			dtos.add(dto);
		}
		return dtos;
	}

	/**
	 * Returns the work of the units that served the given rotations (those of the time range with their flight
	 * numbers), one entry per rotation and unit the caller may read, by rotation and unit name: the unit's states in
	 * each state model (by model id) while it served the rotation's flights inside the time range, cut to that time
	 * (an assignment or a state that still lasts lasts until now). No group is selected: a unit counts whatever group
	 * it belongs to, so that the group history does not change the answer.
	 */
	public static UnitContainerListBase<GseProductivityDTO> productivity(long beginTime, long endTime, List<FlightRotationDTO> requested,
			boolean mustHaveOnblOffbl) {
		long now = System.currentTimeMillis();
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		UnitContainerListBase<GseProductivityDTO> dtos = new UnitContainerListBase<GseProductivityDTO>();
		for (Rotation rotation : select(beginTime, endTime, mustHaveOnblOffbl)) {
			boolean wanted = false;
			for (FlightRotationDTO dto : requested) {
				wanted |= rotation.isOf(dto);
			}
			if (!wanted) {
				continue;
			}
			// the times each unit served the rotation's flights, by unit
			Map<Long, List<long[]>> served = new LinkedHashMap<Long, List<long[]>>();
			for (FlightAssignment assignment : Store.all(FlightAssignment.class)) {
				long flightId = assignment.getFlightId();
				long begin = Math.max(assignment.getBegin(), beginTime);
				long end = Math.min(assignment.getEnd() == 0 ? now : assignment.getEnd(), endTime);
				if ((flightId == rotation.arrival.getId() || flightId == rotation.departure.getId()) && begin < end) {
					List<long[]> spans = served.get(Long.valueOf(assignment.getUnitId()));
					if (spans == null) {
						spans = new ArrayList<long[]>();
						served.put(Long.valueOf(assignment.getUnitId()), spans);
					}
					spans.add(new long[] { begin, end });
				}
			}
			List<GseProductivityDTO> rotationDTOs = new ArrayList<GseProductivityDTO>();
			for (Map.Entry<Long, List<long[]>> unitSpans : served.entrySet()) {
				UnitModel unit = UnitFacadeBean.unit(unitSpans.getKey());
				if (unit == null) {
					continue;
				}
				UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
				if (!permitted.contains(unitSpans.getKey())) {
					dtos.addRemovedUnit(unitDTO);
					dtos.setRemovedDataCount(dtos.getRemovedDataCount() + 1);
					continue;
				}
				GseProductivityDTO dto = new GseProductivityDTO();
				dto.setUnit(unitDTO);
				dto.setArrivalFlno(rotation.arrival.getFlightNumber());
				dto.setDepartureFlno(rotation.departure.getFlightNumber());
				Map<Integer, StateDTOList> byModel = new TreeMap<Integer, StateDTOList>();
				for (StateChange record : UnitHistory.states(unit.getUnitId())) {
					for (long[] span : unitSpans.getValue()) {
						long begin = Math.max(record.getBegin(), span[0]);
						long end = Math.min(record.getEndOr(now), span[1]);
						if (begin < end) {
							StateDTOList states = byModel.get(Integer.valueOf(record.getStateModelId()));
							if (states == null) {
								states = new StateDTOList(null, Integer.valueOf(record.getStateModelId()));
								byModel.put(Integer.valueOf(record.getStateModelId()), states);
							}
							StateDTO state = new StateDTO();
							state.setId(Long.valueOf(record.getId()));
							state.setUnit(unitDTO);
							state.setStateModelId(record.getStateModelId());
							state.setStateId(record.getStateId());
							state.setBeginTime(begin);
							state.setEndTime(end);
							state.setBeginReceiveTime(begin);
							state.setEndReceiveTime(end);
							state.setUseUser(UnitHistory.operator(record.getUseUserId()));
							states.add(state);
						}
					}
				}
				dto.getArrStateDTOList().addAll(byModel.values());
				rotationDTOs.add(dto);
			}
			Collections.sort(rotationDTOs, new Comparator<GseProductivityDTO>() {
				@Override
				public int compare(GseProductivityDTO a, GseProductivityDTO b) {
					return String.valueOf(a.getUnit().getUnitName()).compareToIgnoreCase(String.valueOf(b.getUnit().getUnitName()));
				}
			});
			dtos.addAll(rotationDTOs);
		}
		return dtos;
	}

	/**
	 * @return the rotations the stand states record that overlap the time range, each once, by begin
	 */
	private static List<Rotation> select(long beginTime, long endTime, boolean mustHaveOnblOffbl) {
		Map<String, Rotation> rotations = new LinkedHashMap<String, Rotation>();
		for (StandStateHistory state : Store.all(StandStateHistory.class)) {
			FISFlight arrival = state.getInbFlight();
			FISFlight departure = state.getOutbFlight();
			if (arrival == null || departure == null) {
				continue;
			}
			Rotation rotation = new Rotation(arrival, departure);
			if (rotation.begin() <= endTime && rotation.end() >= beginTime && (!mustHaveOnblOffbl || rotation.hasOnBlockAndOffBlock())) {
				rotations.put(arrival.getId() + "/" + departure.getId(), rotation);
			}
		}
		List<Rotation> list = new ArrayList<Rotation>(rotations.values());
		Collections.sort(list, new Comparator<Rotation>() {
			@Override
			public int compare(Rotation a, Rotation b) {
				return Long.compare(a.begin(), b.begin());
			}
		});
		return list;
	}

	/**
	 * @return the actual time of the flight, else its estimated, else its scheduled time
	 */
	private static long time(FISFlight flight) {
		if (flight.getActualTime() != 0) {
			return flight.getActualTime();
		}
		return flight.getEstimatedTime() != 0 ? flight.getEstimatedTime() : flight.getScheduledTime();
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
