/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.summarizedData, not part of this project): the summarized data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.ShiftTimeFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeBean;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.RunTimeDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTOList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitHistory;

/**
 * The implementation of {@link SummarizedDataFacadeLocal} in the RTS server stand-in. The durations are computed
 * from the state history of the units ({@link StateChange}s in the store): a record counts with the part that lies
 * inside the selected interval (and inside the shifts of the selection's time filters); a record that still lasts
 * lasts until now. Days and shifts are taken in UTC.
 */
public class SummarizedDataFacadeBean implements SummarizedDataFacadeLocal {

	private static final Log log = LogFactory.getLog(SummarizedDataFacadeBean.class);

	/** Milliseconds per day. */
	private static final long DAY = 24L * 60L * 60L * 1000L;

	/**
	 * Returns the time each reported unit with data spent in each state of the state model, as the durations list of
	 * {@link #getGroupStatusData(ReportSelectionDTO, int, boolean)} does.
	 */
	@Override
	public StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selection, int stateModelId) {
		return (StatusDurationsDTOList) getGroupStatusData(selection, stateModelId, true)[1];
	}

	/**
	 * Returns the durations of {@link #getDurationsSummarized(ReportSelectionDTO, int)} for each of the state models, by
	 * state model id.
	 */
	@Override
	public HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selection, int[] stateModelIds) {
		HashMap<Integer, StatusDurationsDTOList> durations = new HashMap<Integer, StatusDurationsDTOList>();
		for (int stateModelId : stateModelIds) {
			durations.put(Integer.valueOf(stateModelId), getDurationsSummarized(selection, stateModelId));
		}
		return durations;
	}

	/**
	 * Returns the status data of the selected units in the state model: <code>{ SummarizedDTOList,
	 * StatusDurationsDTOList, StateDTOList }</code>. Per reported unit with data, the durations list holds its time in
	 * each state and the summarized list its time in each state per day (by the UTC midnight of each day the interval
	 * touches); the state list holds the unit's records that count, as stored, or is null if summarized data is
	 * asked for. Units the caller may not read are left out and recorded as removed. Without interval (current data)
	 * only the records that still last count.
	 */
	@Override
	public DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selection, int stateModelId, boolean summarized) {
		long now = System.currentTimeMillis();
		Period period = new Period(selection, stateModelId, now);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		SummarizedDTOList summarizedList = new SummarizedDTOList(selection);
		StatusDurationsDTOList durationsList = new StatusDurationsDTOList(selection);
		StateDTOList stateList = summarized ? null : new StateDTOList(selection, Integer.valueOf(stateModelId));
		List<UnitModel> units = UnitFacadeBean.selectedBasicUnits(selection, true);
		if (log.isDebugEnabled()) {
			log.debug("getGroupStatusData: " + units.size() + " units, state model " + stateModelId + ", "
					+ period.from + " to " + period.to + ", summarized " + summarized);
		}
		for (UnitModel unit : units) {
			UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
			period.spans = UnitFacadeBean.membershipSpans(selection, unit.getUnitId());
			List<StateChange> records = records(unit.getUnitId(), selection, stateModelId, period);
			if (!permitted.contains(unit.getUnitId())) {
				durationsList.addRemovedUnit(unitDTO);
				durationsList.setRemovedDataCount(durationsList.getRemovedDataCount() + 1);
				if (stateList != null) {
					stateList.addRemovedUnit(unitDTO);
					stateList.setRemovedDataCount(stateList.getRemovedDataCount() + records.size());
				}
				continue;
			}
			if (records.isEmpty()) {
				continue;
			}
			IDTOAttachable[] attachables = { unitDTO };
			StateDurationsDTO durations = DTOFactory.buildStateDurationsDTO(stateModelId, period.begin(), attachables);
			SummarizedDTO summary = new SummarizedDTO();
			for (long day = period.firstDay(); day < period.to; day += DAY) {
				summary.getDurations().put(Long.valueOf(day), DTOFactory.buildStateDurationsDTO(stateModelId, day, attachables));
			}
			for (StateChange record : records) {
				Integer stateId = Integer.valueOf(record.getStateId());
				add(durations, stateId, period.counted(record, period.from, period.to));
				for (StateDurationsDTO dayDurations : summary.getDurations().values()) {
					long day = dayDurations.getBeginTime();
					add(dayDurations, stateId, period.counted(record, Math.max(day, period.from), Math.min(day + DAY, period.to)));
				}
				if (stateList != null) {
					stateList.add(UnitHistory.stateDTO(record, unitDTO));
				}
			}
			durationsList.add(durations);
			summarizedList.add(summary);
		}
		return new DTOListBase<?>[] { summarizedList, durationsList, stateList };
	}

	/**
	 * Returns the run time durations of every basic unit of the selection the caller may read (unit type filters
	 * applied), in the order of the selection, also of units without records: the time the unit spent in each state
	 * of the state model in the period, and the unit's operative time offset. Deleted units are left out unless asked
	 * for.
	 */
	@Override
	public StatusDurationsDTOList getStateDurations(ReportSelectionDTO selection, int stateModelId, boolean includeDeletedUnits) {
		long now = System.currentTimeMillis();
		Period period = new Period(selection, stateModelId, now);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		StatusDurationsDTOList durationsList = new StatusDurationsDTOList(selection);
		for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
			if (!permitted.contains(unit.getUnitId()) || unit.getDeleted() && !includeDeletedUnits) {
				continue;
			}
			RunTimeDurationsDTO durations = new RunTimeDurationsDTO(stateModelId, period.begin());
			durations.addDTOAttachable(UnitFacadeBean.unitDTO(unit));
			durations.setUnitOffsetMillis(unit.getOperativeTimeOffset());
			period.spans = UnitFacadeBean.membershipSpans(selection, unit.getUnitId());
			for (StateChange record : records(unit.getUnitId(), selection, stateModelId, period)) {
				add(durations, Integer.valueOf(record.getStateId()), period.counted(record, period.from, period.to));
			}
			durationsList.add(durations);
		}
		return durationsList;
	}

	/**
	 * @return the unit's records in the state model that the selection's data filters report and that count for
	 *         some time in the period, by begin
	 */
	private static List<StateChange> records(long unitId, ReportSelectionDTO selection, int stateModelId, Period period) {
		List<StateChange> records = new ArrayList<StateChange>();
		for (StateChange record : Store.all(StateChange.class)) {
			if (record.getUnitId() == unitId && record.getStateModelId() == stateModelId
					&& HistoryDataFacadeBean.reported(selection, record) && period.counted(record, period.from, period.to) > 0) {
				records.add(record);
			}
		}
		Collections.sort(records, new Comparator<StateChange>() {
			@Override
			public int compare(StateChange a, StateChange b) {
				return a.getBegin() < b.getBegin() ? -1 : a.getBegin() > b.getBegin() ? 1 : 0;
			}
		});
		return records;
	}

	private static void add(StateDurationsDTO durations, Integer stateId, long duration) {
		if (duration > 0) {
			durations.setDuration(stateId, durations.getDuration(stateId) + duration);
		}
	}

	/**
	 * The time a report covers: the selected interval (or, for current data, from the begin of the oldest record that
	 * still lasts until now) and the shifts of the selection's time filters inside it.
	 */
	private static final class Period {

		/** whether only the records that still last count (current data) */
		private final boolean current;

		private final long now;

		private final long from;

		private final long to;

		/** the times inside all time filters' shifts, sorted and disjoint; null without time filter */
		private List<long[]> windows;

		/**
		 * the spans {begin, end (0 while it lasts)} the unit at hand stood for the selection in (see
		 * {@link UnitFacadeBean#membershipSpans}), null for all the time; set per unit
		 */
		private List<long[]> spans;

		Period(ReportSelectionDTO selection, int stateModelId, long now) {
			this.now = now;
			this.current = selection.getInterval() == null;
			if (current) {
				long oldest = now;
				for (StateChange record : Store.all(StateChange.class)) {
					if (record.getStateModelId() == stateModelId && record.getEnd() == 0) {
						oldest = Math.min(oldest, record.getBegin());
					}
				}
				from = oldest;
				to = now;
			} else {
				from = selection.getInterval().getStartMillis();
				to = selection.getInterval().getEndMillis();
			}
			for (ShiftTimeFilter filter : selection.getTimeFilters()) {
				List<long[]> shiftWindows = shiftWindows(filter);
				windows = windows == null ? shiftWindows : intersection(windows, shiftWindows);
			}
		}

		/**
		 * @return the begin the durations are summed up from, 0 for current data
		 */
		long begin() {
			return current ? 0L : from;
		}

		/**
		 * @return the UTC midnight of the first day of the period
		 */
		long firstDay() {
			return from - ((from % DAY) + DAY) % DAY;
		}

		/**
		 * @return how long the record counts between the two times: its part between them (a record that still lasts
		 *         lasts until now) that lies inside the shifts and the unit's spans, in milliseconds
		 */
		long counted(StateChange record, long begin, long end) {
			if (current && record.getEnd() != 0) {
				return 0L;
			}
			long low = Math.max(record.getBegin(), begin);
			long high = Math.min(record.getEndOr(now), end);
			if (spans == null) {
				return inShifts(low, high);
			}
			long counted = 0;
			for (long[] span : spans) {
				counted += inShifts(Math.max(low, span[0]), Math.min(high, span[1] == 0 ? now : span[1]));
			}
			return counted;
		}

		/**
		 * @return how long the time from low to high lies inside the shifts, in milliseconds
		 */
		private long inShifts(long low, long high) {
			if (high <= low) {
				return 0L;
			}
			if (windows == null) {
				return high - low;
			}
			long counted = 0;
			for (long[] window : windows) {
				counted += Math.max(0L, Math.min(high, window[1]) - Math.max(low, window[0]));
			}
			return counted;
		}

		/**
		 * @return the times of the shifts of the filter's shift definitions during the period, sorted and merged
		 */
		private List<long[]> shiftWindows(ShiftTimeFilter filter) {
			List<long[]> shiftWindows = new ArrayList<long[]>();
			// a shift may begin on the day before the period and reach into it
			for (long day = firstDay() - DAY; day < to; day += DAY) {
				// java.util.Calendar numbers the days from 1 Sunday to 7 Saturday, Joda from 1 Monday to 7 Sunday
				int dayOfWeek = new LocalDate(day, DateTimeZone.UTC).getDayOfWeek() % 7 + 1;
				for (ShiftDefn shiftDefn : filter.getShiftDefns()) {
					for (Shift shift : shiftDefn.getShifts()) {
						if (shift.getDayOfWeek() == dayOfWeek && shift.getDuration() > 0) {
							shiftWindows.add(new long[] { day + shift.getBeginTime(), day + shift.getBeginTime() + shift.getDuration() });
						}
					}
				}
			}
			Collections.sort(shiftWindows, new Comparator<long[]>() {
				@Override
				public int compare(long[] a, long[] b) {
					return a[0] < b[0] ? -1 : a[0] > b[0] ? 1 : 0;
				}
			});
			List<long[]> merged = new ArrayList<long[]>();
			for (long[] window : shiftWindows) {
				long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
				if (last != null && window[0] <= last[1]) {
					last[1] = Math.max(last[1], window[1]);
				} else {
					merged.add(window);
				}
			}
			return merged;
		}

		/**
		 * @return the times inside windows of both lists (both sorted and disjoint)
		 */
		private static List<long[]> intersection(List<long[]> a, List<long[]> b) {
			List<long[]> both = new ArrayList<long[]>();
			for (long[] x : a) {
				for (long[] y : b) {
					long low = Math.max(x[0], y[0]);
					long high = Math.min(x[1], y[1]);
					if (low < high) {
						both.add(new long[] { low, high });
					}
				}
			}
			return both;
		}
	}
}
