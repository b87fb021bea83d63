/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the state durations of several units and their totals.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * The state durations of several units (or operators) for one state model; computes the totals per state
 * over all elements and the share of each state in the total.
 */
public class StatusDurationsDTOList extends UnitContainerListBase<StateDurationsDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * @param reportSelectionDTO the selection the durations are read for, may be null
	 */
	public StatusDurationsDTOList(ReportSelectionDTO reportSelectionDTO) {
		super(reportSelectionDTO);
	}

	/**
	 * @return true if the list holds durations
	 */
	public boolean dataAvailable() {
		return !isEmpty();
	}

	/**
	 * @return the ids of all states with a duration, ascending
	 */
	public int[] getStatusIds() {
		TreeSet<Integer> statusIds = new TreeSet<Integer>();
		for (StateDurationsDTO dto : this) {
			statusIds.addAll(dto.getStatusIds());
		}
		int[] result = new int[statusIds.size()];
		int i = 0;
		for (Integer statusId : statusIds) {
			result[i++] = statusId.intValue();
		}
		return result;
	}

	/**
	 * @return the summed duration per state id over all elements, in milliseconds
	 */
	public HashMap<Integer, Long> getTotalDurationMap() {
		HashMap<Integer, Long> totals = new HashMap<Integer, Long>();
		for (StateDurationsDTO dto : this) {
			for (Map.Entry<Integer, Long> entry : dto.getStateDurations().entrySet()) {
				if (entry.getValue() != null) {
					Long total = totals.get(entry.getKey());
					totals.put(entry.getKey(), Long.valueOf((total == null ? 0L : total.longValue()) + entry.getValue().longValue()));
				}
			}
		}
		return totals;
	}

	/**
	 * @param statusId a state id
	 * @return the summed duration of the state over all elements, in milliseconds
	 */
	public long getTotalDurationForStatus(Integer statusId) {
		long total = 0;
		for (StateDurationsDTO dto : this) {
			total += dto.getDuration(statusId);
		}
		return total;
	}

	/**
	 * @return the summed duration of all states over all elements, in milliseconds
	 */
	public long getTotalDuration() {
		long total = 0;
		for (StateDurationsDTO dto : this) {
			total += dto.getTotalDuration();
		}
		return total;
	}

	/**
	 * @return the share of each state in the total duration, in percent, by state id
	 */
	public HashMap<Integer, Double> getTotalStatePercentages() {
		HashMap<Integer, Long> totals = getTotalDurationMap();
		long totalDuration = 0;
		for (Long duration : totals.values()) {
			totalDuration += duration.longValue();
		}
		HashMap<Integer, Double> percentages = new HashMap<Integer, Double>();
		for (Map.Entry<Integer, Long> entry : totals.entrySet()) {
			double percentage = totalDuration == 0 ? 0d : entry.getValue().longValue() * 100d / totalDuration;
			percentages.put(entry.getKey(), Double.valueOf(percentage));
		}
		return percentages;
	}
}
