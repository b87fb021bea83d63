/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the status peaks of the units of a
 * report selection (how many of them were in a state at once), as the history data facade computes them from the
 * state history in the store.
 */
package standin.rts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

/**
 * Computes the status peaks of a selection. The selected period is cut into intervals of the given length (from its
 * begin; the last one ends with the period). In each interval the peak of a set of states is the largest number of
 * the selection's units that were in one of the states at the same moment (a unit is in a state from the begin of
 * its record up to its end; a record that still lasts lasts until now), taken at the first moment it was reached
 * that lies in the period and in the shifts of its time filters. The units are those of the selection the caller
 * may read (see UnitFacadeBean.selectedBasicUnits); if the selection uses the group history, a member of a selected
 * group counts only while it was one.
 */
public final class StatusPeaks {

	/** Milliseconds per minute. */
	private static final long MINUTE = 60000L;

	private StatusPeaks() {
	}

	/**
	 * A unit of the selection: its DTO, the spans of the period it counts in and its records in the state model.
	 */
	private static final class Member {

		private final UnitDTO unit;

		private final List<long[]> spans = new ArrayList<long[]>();

		private final List<StateChange> records = new ArrayList<StateChange>();

		Member(UnitModel unit) {
			this.unit = UnitFacadeBean.unitDTO(unit);
		}

		/**
		 * @return whether the unit counts at the time
		 */
		boolean counts(long time) {
			for (long[] span : spans) {
				if (span[0] <= time && time < span[1]) {
					return true;
				}
			}
			return false;
		}

		/**
		 * @return whether the unit was in one of the states at the time
		 */
		boolean inState(Set<Integer> states, long time, long now) {
			if (!counts(time)) {
				return false;
			}
			for (StateChange record : records) {
				if (states.contains(Integer.valueOf(record.getStateId())) && record.getBegin() <= time && time < record.getEndOr(now)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The selection as the peaks are computed for it: its period, its intervals and its units.
	 */
	private static final class Evaluation {

		private final long now = System.currentTimeMillis();

		private final UnitHistory.Period period;

		/** the begins of the intervals, and the end of the last one */
		private final List<Long> bounds = new ArrayList<Long>();

		private final List<Member> members;

		private final int stateModelId;

		Evaluation(ReportSelectionDTO selection, int stateModelId, String interval) {
			this.stateModelId = stateModelId;
			period = UnitHistory.period(selection);
			long step = minutes(interval) * MINUTE;
			long from;
			long to;
			if (selection.getInterval() == null) {
				to = now;
				from = now - (step > 0 ? step : MINUTE);
			} else {
				from = selection.getInterval().getStartMillis();
				to = selection.getInterval().getEndMillis();
			}
			for (long begin = from; begin < to; begin = step > 0 ? begin + step : to) {
				bounds.add(Long.valueOf(begin));
			}
			bounds.add(Long.valueOf(to));
			members = members(selection, from, to, stateModelId);
		}

		/**
		 * @return whether a unit has a record in the state model that overlaps the period while it counts
		 */
		boolean hasData() {
			for (Member member : members) {
				for (StateChange record : member.records) {
					for (long[] span : member.spans) {
						if (record.getBegin() < span[1] && record.getEndOr(now) > span[0]) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * @return the first moment of the interval [begin, end) at which the most units were in one of the states
		 *         (the begin if there is none in the period)
		 */
		long peakTime(Set<Integer> states, long begin, long end) {
			long peak = begin;
			int most = -1;
			List<Long> moments = new ArrayList<Long>();
			moments.add(Long.valueOf(begin));
			for (Member member : members) {
				for (long[] span : member.spans) {
					moments.add(Long.valueOf(span[0]));
				}
				for (StateChange record : member.records) {
					if (states.contains(Integer.valueOf(record.getStateId()))) {
						moments.add(Long.valueOf(record.getBegin()));
					}
				}
			}
			Collections.sort(moments);
			for (Long moment : moments) {
				long time = moment.longValue();
				if (time < begin || time >= end || !period.contains(time)) {
					continue;
				}
				int count = unitsAt(states, time).size();
				if (count > most) {
					most = count;
					peak = time;
				}
			}
			return peak;
		}

		/**
		 * @return the units in one of the states at the time
		 */
		List<UnitDTO> unitsAt(Set<Integer> states, long time) {
			List<UnitDTO> units = new ArrayList<UnitDTO>();
			if (!period.contains(time)) {
				return units;
			}
			for (Member member : members) {
				if (member.inState(states, time, now)) {
					units.add(member.unit);
				}
			}
			return units;
		}

		/**
		 * @return the peak of the state at the time in the interval
		 */
		StatusPeakDTO peak(int stateId, long time, long begin, long end) {
			StatusPeakDTO peak = new StatusPeakDTO();
			peak.setStateModelId(stateModelId);
			peak.setStateId(stateId);
			peak.setBeginTime(begin);
			peak.setEndTime(end);
			peak.setDuration(time);
			peak.setUnits(unitsAt(set(stateId), time));
			return peak;
		}
	}

	/**
	 * Returns the peaks of each state of the state model per interval: each state at the moment of its own peak.
	 * 
	 * @param interval
	 *            the length of an interval in minutes (the whole period if it is none)
	 * @return one map per interval, empty if no unit has a record in the state model in the period
	 */
	public static StatusPeaksDTOList statePeaks(ReportSelectionDTO selection, int stateModelId, String interval) {
		Evaluation evaluation = new Evaluation(selection, stateModelId, interval);
		StatusPeaksDTOList list = new StatusPeaksDTOList(selection, evaluation.members.size());
		if (!evaluation.hasData()) {
			return list;
		}
		for (int i = 0; i + 1 < evaluation.bounds.size(); i++) {
			long begin = evaluation.bounds.get(i).longValue();
			long end = evaluation.bounds.get(i + 1).longValue();
			StatusPeaksDTOMap map = new StatusPeaksDTOMap(begin);
			for (Integer stateId : states(stateModelId)) {
				long time = evaluation.peakTime(set(stateId.intValue()), begin, end);
				map.getPeakMap().put(stateId, evaluation.peak(stateId.intValue(), time, begin, end));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * Returns the peaks of the peak states stacked, per interval: for each group of peak states the moment at which
	 * the most units were in one of its states, and the units in each of its states at that moment.
	 * 
	 * @param interval
	 *            the length of an interval in minutes (the whole period if it is none)
	 * @param peakModelStates
	 *            the groups of peak states, separated by ';', the states of a group by ',' (all states of the model
	 *            as one group if none are given)
	 * @return one map per interval, with an entry per peak state; empty if no unit has a record in the state model
	 *         in the period
	 */
	public static StatusPeaksDTOList stackedPeaks(ReportSelectionDTO selection, int stateModelId, String interval, String peakModelStates) {
		Evaluation evaluation = new Evaluation(selection, stateModelId, interval);
		StatusPeaksDTOList list = new StatusPeaksDTOList(selection, evaluation.members.size());
		if (!evaluation.hasData()) {
			return list;
		}
		List<Set<Integer>> groups = groups(stateModelId, peakModelStates);
		for (int i = 0; i + 1 < evaluation.bounds.size(); i++) {
			long begin = evaluation.bounds.get(i).longValue();
			long end = evaluation.bounds.get(i + 1).longValue();
			StatusPeaksDTOMap map = new StatusPeaksDTOMap(begin);
			for (Set<Integer> group : groups) {
				long time = evaluation.peakTime(group, begin, end);
				for (Integer stateId : group) {
					map.getPeakMap().put(stateId, evaluation.peak(stateId.intValue(), time, begin, end));
				}
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * @return the units of the selection the caller may read, with the spans of [from, to) they count in and their
	 *         records in the state model: a unit counts all the time unless the selection uses the group history and
	 *         the unit stands in it for a selected group (not the root) whose members the group history records it
	 *         among; then it counts while it was a member of the group or of a group below it
	 */
	private static List<Member> members(ReportSelectionDTO selection, long from, long to, int stateModelId) {
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<Member> members = new ArrayList<Member>();
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			if (!permitted.contains(Long.valueOf(unit.getUnitId()))) {
				continue;
			}
			Member member = new Member(unit);
			List<long[]> spans = UnitFacadeBean.membershipSpans(selection, unit.getUnitId());
			if (spans == null) {
				member.spans.add(new long[] { from, to });
			} else {
				for (long[] span : spans) {
					long end = span[1] == 0 ? Long.MAX_VALUE : span[1];
					if (span[0] < to && end > from) {
						member.spans.add(new long[] { Math.max(from, span[0]), Math.min(to, end) });
					}
				}
			}
			for (StateChange record : UnitHistory.states(unit.getUnitId())) {
				if (record.getStateModelId() == stateModelId) {
					member.records.add(record);
				}
			}
			members.add(member);
		}
		return members;
	}

	/**
	 * @return the ids of the states of the stored state model, in its order
	 */
	private static List<Integer> states(int stateModelId) {
		List<Integer> states = new ArrayList<Integer>();
		for (StateModel model : Store.all(StateModel.class)) {
			if (model.getId() == stateModelId && model.getStates() != null) {
				for (State state : model.getStates()) {
					states.add(Integer.valueOf(state.getId()));
				}
			}
		}
		return states;
	}

	/**
	 * @return the groups of peak states, all states of the model as one group if none are given
	 */
	private static List<Set<Integer>> groups(int stateModelId, String peakModelStates) {
		List<Set<Integer>> groups = new ArrayList<Set<Integer>>();
		if (peakModelStates != null) {
			for (String group : peakModelStates.split(";")) {
				Set<Integer> states = new LinkedHashSet<Integer>();
				for (String state : group.split(",")) {
					if (state.trim().length() > 0) {
						states.add(Integer.valueOf(state.trim()));
					}
				}
				if (!states.isEmpty()) {
					groups.add(states);
				}
			}
		}
		if (groups.isEmpty()) {
			groups.add(new LinkedHashSet<Integer>(states(stateModelId)));
		}
		return groups;
	}

	private static Set<Integer> set(int stateId) {
		Set<Integer> set = new LinkedHashSet<Integer>();
		set.add(Integer.valueOf(stateId));
		return set;
	}

	/**
	 * @return the minutes of the interval, 0 if it gives none
	 */
	private static long minutes(String interval) {
		try {
			return interval == null ? 0 : Math.max(0, Long.parseLong(interval.trim()));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
}
