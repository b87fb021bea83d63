/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): reads the distances units travelled.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UnitDistanceDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the distance each unit of a selection travelled in the selection's interval. The distance is summed
 * up from the position history: the great-circle distances between consecutive positions of a unit. If
 * states are given, only the way travelled while the unit was in one of these states (of the given state
 * model) counts; a leg between two positions counts if the unit was in such a state halfway between them.
 * <p>
 * Usage: {@link #init(UnitReportSelectionDTO)}, then {@link #getData()}.
 */
public class UnitDistanceFastLaneReader extends FastLaneBase {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(UnitDistanceFastLaneReader.class);

	/** JNDI name of the history data facade. */
	private static final String HISTORY_DATA_FACADE = "rts/HistoryDataFacade/local";

	/** Mean radius of the earth in kilometres. */
	private static final double EARTH_RADIUS_KM = 6371.0088;

	/** Milliseconds of arc per degree. */
	private static final double MSEC_PER_DEGREE = 3600000d;

	/** States in which the way travelled counts, empty for all. */
	private final Set<Integer> stateIds;

	/** The state model of the states. */
	private final int stateModelId;

	private UnitReportSelectionDTO selection;

	private List<UnitDistanceDTO> data;

	/**
	 * Creates a reader.
	 *
	 * @param stateIds the states in which the way travelled counts, empty to count all of it
	 * @param stateModelId the state model of the states
	 * @param measurementDefinitionId the odometer measurement definition of the units; the distances are
	 *            computed from the positions, so it is not read
	 */
	public UnitDistanceFastLaneReader(Set<Integer> stateIds, int stateModelId, int measurementDefinitionId) {
		this.stateIds = stateIds == null ? new HashSet<Integer>() : new HashSet<Integer>(stateIds);
		this.stateModelId = stateModelId;
	}

	/**
	 * Sets the selection to read for; the data is read on the next {@link #getData()}.
	 *
	 * @param selection the units and the interval
	 */
	public void init(UnitReportSelectionDTO selection) {
		this.selection = selection;
		this.data = null;
	}

	/**
	 * @return the distance travelled by each unit with positions in the selection, ordered by unit name
	 * @throws IllegalStateException if {@link #init(UnitReportSelectionDTO)} has not been called
	 */
	public List<UnitDistanceDTO> getData() {
		if (selection == null) {
			throw new IllegalStateException("init has not been called");
		}
		if (data == null) {
			data = read();
		}
		return data;
	}

	/**
	 * Reads positions (and states) of the selection and sums up the distances per unit.
	 */
	private List<UnitDistanceDTO> read() {
		HistoryDataFacadeLocal facade = lookup(HISTORY_DATA_FACADE, HistoryDataFacadeLocal.class);

		Map<Long, UnitDTO> units = new LinkedHashMap<Long, UnitDTO>();
		Map<Long, List<PositionDTO>> positionsByUnit = new HashMap<Long, List<PositionDTO>>();
		for (PositionDTO position : facade.getPositionData(selection, ExtendedDTOData.getNOTHING())) {
			Long unitId = position.getUnitId();
			if (unitId == null) {
				continue;
			}
			List<PositionDTO> positions = positionsByUnit.get(unitId);
			if (positions == null) {
				positions = new ArrayList<PositionDTO>();
				positionsByUnit.put(unitId, positions);
				units.put(unitId, position.getUnit());
			}
			positions.add(position);
		}

		Map<Long, List<long[]>> countedSpans = stateIds.isEmpty() ? null : readStateSpans(facade);

		List<UnitDistanceDTO> result = new ArrayList<UnitDistanceDTO>(units.size());
		for (Map.Entry<Long, UnitDTO> unit : units.entrySet()) {
			List<long[]> spans = null;
			if (countedSpans != null) {
				spans = countedSpans.get(unit.getKey());
				if (spans == null) {
					spans = new ArrayList<long[]>();
				}
			}
			double distance = sumDistance(positionsByUnit.get(unit.getKey()), spans);
			result.add(new UnitDistanceDTO(unit.getValue(), Double.valueOf(distance)));
		}
		Collections.sort(result, new UnitContainerComparator(
				new UnitContainerComparator.CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));
		if (log.isDebugEnabled()) {
			log.debug("distances of " + result.size() + " units computed");
		}
		return result;
	}

	/**
	 * Reads the time spans in which the units were in one of the counted states.
	 *
	 * @return begin and end of the spans by unit id
	 */
	private Map<Long, List<long[]>> readStateSpans(HistoryDataFacadeLocal facade) {
		long openEnd = selection.getEndTime() != null ? selection.getEndTime().longValue() : System.currentTimeMillis();
		Map<Long, List<long[]>> spansByUnit = new HashMap<Long, List<long[]>>();
		for (StateDTO state : facade.getStateData(selection, Integer.valueOf(stateModelId),
				ExtendedDTOData.getNOTHING())) {
			if (state.getUnitId() == null || !stateIds.contains(Integer.valueOf(state.getStateId()))) {
				continue;
			}
			List<long[]> spans = spansByUnit.get(state.getUnitId());
			if (spans == null) {
				spans = new ArrayList<long[]>();
				spansByUnit.put(state.getUnitId(), spans);
			}
			spans.add(new long[] { state.getBeginTime(), state.getEndTime() != 0 ? state.getEndTime() : openEnd });
		}
		return spansByUnit;
	}

	/**
	 * Sums up the great-circle distances between consecutive positions.
	 *
	 * @param positions the positions of one unit
	 * @param spans the spans in which legs count, null to count all legs
	 * @return the distance in kilometres
	 */
	private static double sumDistance(List<PositionDTO> positions, List<long[]> spans) {
		Collections.sort(positions, new Comparator<PositionDTO>() {
			@Override
			public int compare(PositionDTO o1, PositionDTO o2) {
				return Long.compare(o1.getBeginTime(), o2.getBeginTime());
			}
		});
		double distance = 0;
		for (int i = 1; i < positions.size(); i++) {
			PositionDTO from = positions.get(i - 1);
			PositionDTO to = positions.get(i);
			long halfway = from.getBeginTime() + (to.getBeginTime() - from.getBeginTime()) / 2;
			if (spans == null || contains(spans, halfway)) {
				distance += greatCircleDistance(from, to);
			}
		}
		return distance;
	}

	/**
	 * @return true if one of the spans contains the time
	 */
	private static boolean contains(List<long[]> spans, long time) {
		for (long[] span : spans) {
			if (span[0] <= time && time < span[1]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Computes the great-circle distance between two positions (haversine formula).
	 *
	 * @return the distance in kilometres
	 */
	private static double greatCircleDistance(PositionDTO from, PositionDTO to) {
		double lat1 = Math.toRadians(from.getLatMSEC() / MSEC_PER_DEGREE);
		double lat2 = Math.toRadians(to.getLatMSEC() / MSEC_PER_DEGREE);
		double deltaLat = lat2 - lat1;
		double deltaLong = Math.toRadians((to.getLongMSEC() - from.getLongMSEC()) / MSEC_PER_DEGREE);
		double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(deltaLong / 2) * Math.sin(deltaLong / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1d, Math.sqrt(a)));
	}
}
