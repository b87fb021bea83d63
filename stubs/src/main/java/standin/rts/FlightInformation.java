/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the data of the flight information
 * system (FIS) in the store (flights, the states of the stands, the assignments of units to flights), as the current
 * data and stand state facades select it.
 */
package standin.rts;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selects the flights, the stand states and the assignments of units to flights, and builds the flight data the DTOs
 * carry.
 */
public final class FlightInformation {

	private FlightInformation() {
	}

	/**
	 * @return the stored flight with the id, null if there is none
	 */
	public static FISFlight flight(long flightId) {
		for (FISFlight flight : Store.all(FISFlight.class)) {
			if (flight.getId() == flightId) {
				return flight;
			}
		}
		return null;
	}

	/**
	 * @return the stored stand with the id, null if there is none (e.g. it was deleted)
	 */
	public static Stand stand(int standId) {
		for (Stand stand : Store.all(Stand.class)) {
			if (stand.getId() == standId) {
				return stand;
			}
		}
		return null;
	}

	/**
	 * @return the flight the unit was assigned to at the time, null if none
	 */
	public static FISFlight flightOfUnitAt(long unitId, long time) {
		for (FlightAssignment assignment : Store.all(FlightAssignment.class)) {
			if (assignment.getUnitId() == unitId && lasts(assignment, time)) {
				return flight(assignment.getFlightId());
			}
		}
		return null;
	}

	/**
	 * @return whether the unit was assigned at the time to one of the flights (null entries count for none)
	 */
	public static boolean servesAt(long unitId, long time, FISFlight... flights) {
		for (FlightAssignment assignment : Store.all(FlightAssignment.class)) {
			if (assignment.getUnitId() == unitId && lasts(assignment, time)) {
				for (FISFlight flight : flights) {
					if (flight != null && flight.getId() == assignment.getFlightId()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the states of the stands that began at or before the time and last beyond it, of the stands (not
	 * deleted) of the tenant, by stand name and state model.
	 * 
	 * @param tenantId
	 *            the tenant, null for all tenants
	 */
	public static List<StandStateHistory> standStatesAt(final Integer tenantId, long time) {
		List<StandStateHistory> states = new ArrayList<StandStateHistory>();
		final Map<Integer, String> names = new HashMap<Integer, String>();
		for (StandStateHistory state : Store.all(StandStateHistory.class)) {
			Stand stand = stand(state.getStandId());
			if (stand != null && (tenantId == null || stand.getTenantId() == tenantId.intValue()) && state.getBegin() <= time
					&& (state.getEnd() == 0 || state.getEnd() > time)) {
				states.add(state);
				names.put(Integer.valueOf(stand.getId()), String.valueOf(stand.getName()));
			}
		}
		Collections.sort(states, new Comparator<StandStateHistory>() {
			@Override
			public int compare(StandStateHistory a, StandStateHistory b) {
				int byName = names.get(Integer.valueOf(a.getStandId())).compareToIgnoreCase(names.get(Integer.valueOf(b.getStandId())));
				return byName != 0 ? byName : Integer.compare(a.getStateModelId(), b.getStateModelId());
			}
		});
		return states;
	}

	/**
	 * @return the flight data of the flight as a report carries it (with the name of its stand), null for null
	 */
	public static FISFlightDTO dto(FISFlight flight) {
		if (flight == null) {
			return null;
		}
		FISFlightDTO dto = new FISFlightDTO();
		dto.setId(flight.getId());
		dto.setFlightNumber(flight.getFlightNumber());
		dto.setUniqueFlightNumber(flight.getUniqueFlightNumber());
		dto.setArrival(flight.isArrival());
		dto.setAirport(flight.getAirport());
		Stand stand = stand(flight.getStandId());
		dto.setStand(stand == null ? null : stand.getName());
		dto.setScheduledTime(flight.getScheduledTime());
		dto.setEstimatedTime(flight.getEstimatedTime());
		dto.setActualTime(flight.getActualTime());
		dto.setStatus(flight.getStatus());
		dto.setRegistration(flight.getRegistration());
		dto.setAircraftType(flight.getAircraftType());
		return dto;
	}

	private static boolean lasts(FlightAssignment assignment, long time) {
		return assignment.getBegin() <= time && (assignment.getEnd() == 0 || assignment.getEnd() > time);
	}
}
