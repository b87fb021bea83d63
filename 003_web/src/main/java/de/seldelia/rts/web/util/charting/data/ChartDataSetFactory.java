/*
 * Turns lists of state, duration, notification, peak, audit, performance-counter and measurement
 * DTOs into JFreeChart datasets: pie, category, interval, time-series and value datasets. Each
 * public static method works on its own and shares no state except the logger. Most methods
 * aggregate by key, either summing durations or counting occurrences. Several methods sort the
 * caller's list in place before reading it, so the caller sees the new order afterwards. The
 * time-bucket methods split the span from the begin date's midnight to the midnight after the end
 * date into minute, hour or day periods, and clip each state to the period it overlaps.
 */
package de.seldelia.rts.web.util.charting.data;

import de.seldelia.rts.web.controller.SessionController.TimeSelectionMode;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.PerformanceIndicatorsDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.ReportAuditDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.ScanmanMsgCountDTO;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveStandStateDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveUnitStatusDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomXYIntervalSeriesCollection;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.rts.web.util.time.TimeZoneUtil;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator.CompareType;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.data.UnknownKeyException;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.MovingAverage;
import org.jfree.data.time.SimpleTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeTableXYDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.PeriodType;

public class ChartDataSetFactory {

	/**
	 * Used only for the debug messages of three methods.
	 */
	private static final Log log = LogFactory.getLog(ChartDataSetFactory.class);

	/**
	 * Builds one pie slice per status id, sized by that status's duration. A null dto returns an
	 * empty dataset.
	 */
	public static DefaultPieDataset createStatusSummarizedPieDataSet(StateDurationsDTO dto) {
		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		if (dto != null) {

			Set<Integer> statusIds = dto.getStatusIds();

			Iterator<Integer> it = statusIds.iterator();

			while (it.hasNext()) {
				Integer statusId = it.next();
				Long duration = dto.getDuration(statusId);

				// Statuses with zero or negative duration are left out, so the pie shows no empty
				// slices.
				if (duration > 0) {
					pieDataSet.setValue(statusId, duration);
				}
			}
		}

		return pieDataSet;
	}

	/**
	 * Same selection as the pie above, stored in a category dataset. Each status id becomes a row,
	 * and the unit id, as text, is the only column, so a stacked bar shows one unit.
	 */
	public static DefaultCategoryDataset createStatusSummarizedCategoryDataSet(StateDurationsDTO dto) {
		DefaultCategoryDataset defaultCategoryDataset = new DefaultCategoryDataset();

		if (dto != null) {

			Set<Integer> statusIds = dto.getStatusIds();

			Iterator<Integer> it = statusIds.iterator();

			while (it.hasNext()) {
				Integer statusId = it.next();
				Long duration = dto.getDuration(statusId);

				if (duration > 0) {
					defaultCategoryDataset.setValue(duration, statusId, String.valueOf(dto.getUnitId()));
				}
			}
		}

		return defaultCategoryDataset;
	}

	/**
	 * Sums durations per state id across every StateDTO. Example: entries (3, 10 min), (5, 4 min),
	 * (3, 6 min) give slices 3=16 min and 5=4 min. Unlike the summarized variants, zero totals are
	 * kept.
	 */
	public static DefaultPieDataset createHistoryDataPieDataSet(StateDTOList dto) {
		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		HashMap<Integer, Long> totalDurations = new HashMap<Integer, Long>();

		if (dto != null) {
			for (int i = 0; i < dto.size(); i++) {
				StateDTO value = dto.get(i);

				Integer statusId = value.getStateId();
				Long duration = value.getDuration();

				// The first occurrence of an id stores its duration as is; later occurrences add
				// to the stored total.
				if (totalDurations.get(statusId) == null) {
					totalDurations.put(statusId, duration);
				} else {
					totalDurations.put(statusId, totalDurations.get(statusId) + duration);
				}

			}

			// Slices follow HashMap iteration order, which is not guaranteed to be ascending by
			// id.
			for (Integer id : totalDurations.keySet()) {
				pieDataSet.setValue(id, totalDurations.get(id));
			}
		}

		return pieDataSet;

	}

	public static DefaultPieDataset createOperatorSummarizedStatusGroupDataSet(List<StateDurationsDTO> list) {

		Collections.sort(list, new Comparator<StateDurationsDTO>() {

			@Override
			public int compare(StateDurationsDTO arg0, StateDurationsDTO arg1) {
				arg0.getUseUser().getName().compareTo(arg1.getUseUser().getName());
				return 0;
			}
		});

		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		// Holds the summed duration per state id across all operators' DTOs. The result is one pie
		// with no per-operator split.
		HashMap<Integer, Long> totalDurations = new HashMap<Integer, Long>();

		if (list == null) {
			return pieDataSet;
		}

		for (StateDurationsDTO dto : list) {

			for (Entry<Integer, Long> entry : dto.getStateDurations().entrySet()) {
				int stateId = entry.getKey();

				// Seeds the total with zero so that the next line can always add.
				if (totalDurations.get(stateId) == null) {
					totalDurations.put(stateId, 0L);
				}

				totalDurations.put(stateId, totalDurations.get(stateId) + entry.getValue());
			}
		}

		for (Integer id : totalDurations.keySet()) {
			pieDataSet.setValue(id, totalDurations.get(id));
		}

		return pieDataSet;
	}

	/**
	 * Counts how many StateDTO entries each state id has; durations are ignored. Example: ids [4,
	 * 2, 4] give 2=1 and 4=2.
	 */
	public static DefaultPieDataset createOperationsDataPieDataSet(StateDTOList list) {
		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		List<Integer> statusIdList = new ArrayList<Integer>();

		for (int i = 0; i < list.size(); i++) {
			StateDTO value = list.get(i);

			Integer statusId = value.getStateId();

			statusIdList.add(statusId);
		}

		// DefaultPieDataset keeps insertion order, so sorting first puts the slices in ascending
		// id order.
		Collections.sort(statusIdList);

		for (int j = 0; j != statusIdList.size(); j++) {
			Integer statusId = statusIdList.get(j);

			// getIndex returns -1 for a key not yet in the pie, which marks its first occurrence.
			int index = pieDataSet.getIndex(statusId);

			if (index == -1) {
				pieDataSet.setValue(statusId, 1.0);
			} else {
				// Reads the current count back as an int and stores it plus one.
				pieDataSet.setValue(statusId, pieDataSet.getValue(statusId).intValue() + 1);
			}
		}

		return pieDataSet;
	}

	/**
	 * Builds one slice per message type, sized by its count. A null list gives an empty pie.
	 */
	public static DefaultPieDataset createInfomanMsgTypeCountPieDataset(List<ScanmanMsgCountDTO> list) {
		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		if (list != null) {
			for (ScanmanMsgCountDTO dto : list) {
				Integer type = dto.getType();
				Integer count = dto.getCount();
				// Null or zero counts are skipped so they do not create empty slices. A type that
				// appears again replaces the earlier value, because setValue overwrites.
				if (count == null || count == 0) {
					continue;
				}
				pieDataSet.setValue(type, count);
			}
		}
		return pieDataSet;
	}

	/**
	 * For each audit entry, passes its section, selection and user to the three count calls, and
	 * the same keys with the execution duration to the three duration calls.
	 */
	public static ReportAuditChartDataSets createReportAuditChartsDataSets(
		List<ReportAuditDTO> list) {

		ReportAuditChartDataSets reportAuditDataSets = new ReportAuditChartDataSets();
		for (int i = 0; i != list.size(); i++) {
			String sectionId = list.get(i).getSection();
			String selectionId = list.get(i).getReportAudit().getSelection();
			String userId = list.get(i).getUser();

			reportAuditDataSets.incrementSectionCountDataSet(sectionId);
			reportAuditDataSets.incrementSelectionCountDataSet(selectionId);
			reportAuditDataSets.incrementUserCountDataSet(userId);

			reportAuditDataSets.incrementSectionDurationDataSet(sectionId, list.get(i).getReportAudit()
				.getExecDuration());
			reportAuditDataSets.incrementSelectionDurationDataSet(selectionId, list.get(i)
				.getReportAudit().getExecDuration());
			reportAuditDataSets.incrementUserDurationDataSet(userId, list.get(i).getReportAudit()
				.getExecDuration());
		}

		// Sorting happens once, after every entry has been added.
		reportAuditDataSets.sortAllDataSets();
		return reportAuditDataSets;
	}

	/**
	 * Sums durations per state id, like the history pie, but into a category dataset. The constant
	 * "basic_unit" is the only column, so all states stack in one bar.
	 */
	public static CategoryDataset createStatusSummarizedCategoryDataSet(StateDTOList dto) {
		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

		HashMap<Integer, Long> totalDurations = new HashMap<Integer, Long>();

		if (dto != null) {
			for (int i = 0; i < dto.size(); i++) {
				StateDTO value = dto.get(i);

				Integer statusId = value.getStateId();
				Long duration = value.getDuration();

				if (totalDurations.get(statusId) == null) {
					totalDurations.put(statusId, duration);
				} else {
					totalDurations.put(statusId, totalDurations.get(statusId) + duration);
				}

			}

			for (Integer id : totalDurations.keySet()) {
				categoryDataset.setValue(totalDurations.get(id), id, "basic_unit");
			}
		}
		return categoryDataset;

	}

	/**
	 * Counts occurrences of each state id into rows of a single column whose key is the Integer 0.
	 */
	public static CategoryDataset createSummarizedOperationsCategoryDataSet(StateDTOList dtoList) {
		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

		ArrayList<Integer> statusIdList = new ArrayList<Integer>();

		for (int i = 0; i < dtoList.size(); i++) {
			StateDTO dto = dtoList.get(i);

			Integer statusId = dto.getStateId();

			statusIdList.add(statusId);
		}

		// Sorting makes the rows appear in ascending state id order.
		Collections.sort(statusIdList);

		for (int j = 0; j != statusIdList.size(); j++) {
			Integer statusId = statusIdList.get(j);

			// getRowIndex returns -1 when the state has no row yet, so that first occurrence
			// starts at 1.0.
			Integer index = categoryDataset.getRowIndex(statusId);
			Integer column = 0;
			if (index == -1) {
				categoryDataset.setValue(new Double(1.0), statusId, column);
			} else {
				categoryDataset.setValue(
					categoryDataset.getValue(statusId, column).intValue() + 1, statusId, column);
			}
		}

		return categoryDataset;
	}

	/**
	 * Creation of CategoryDataset for a StackedBarChart with the total duration of each status.
	 * 
	 * @param list
	 */
	public static CategoryDataset createStatusSummarizedCategoryDataSet(StatusDurationsDTOList list) {

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// The status ids are copied in the order the list returns them; they are not sorted here.
		int[] statusIds = list.getStatusIds();

		ArrayList<Integer> statusIdList = new ArrayList<Integer>();

		for (int j = 0; j != statusIds.length; j++) {
			Integer statusId = statusIds[j];
			statusIdList.add(statusId);
		}

		for (int i = 0; i < statusIdList.size(); i++) {
			Integer statusId = statusIdList.get(i);
			long duration = list.getTotalDurationForStatus(statusId);

			// Only positive totals are added. The single column key "" puts every status into one
			// stacked bar.
			if (duration > 0) {
				dataset.setValue(duration, statusId, "");
			}
		}
		return dataset;
	}

	/**
	 * Creation of CategoryDataset with the summed state durations per time period.
	 */
	public static CategoryDataset createUnitStateDTOSummarizedDataset(StateDTOList stateDTOList, TimeSelectionMode timeSelectionMode) {
		if (log.isDebugEnabled()) {
			log.debug("createHistoryDataCategoryDataset called " + String.valueOf(timeSelectionMode));
		}

		StateDTOList list = (StateDTOList) stateDTOList.clone();

		CustomProgressiveDataSet dataset = new CustomProgressiveDataSet();

		// The interval runs from midnight of the begin date to the midnight after the end date. A
		// selection within one day therefore spans 24 hours: 1440 minute buckets, 24 hour buckets
		// or one day bucket.
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(
			list.getEndDate()).plusDays(1).getMillis());

		// The clock-change instants are looked up only for the begin date's year. Either one may
		// be null, which the day-length checks below test for.
		Long summerClockChange = TimeZoneUtil.getSummerClockChange(new DateTime(list.getBeginDate()).getYear());
		Long winterClockChange = TimeZoneUtil.getWinterClockChange(new DateTime(list.getBeginDate()).getYear());

		long timePeriodBegin;
		long timePortionMillis;
		int iterationPeriod = 0; // number of periods to be processed

		// A null mode falls back to minute buckets.
		if (timeSelectionMode == null) {
			timeSelectionMode = TimeSelectionMode.MINUTE;
		}

		// Sets the bucket length and the number of buckets. The default branch uses the same
		// minute settings as MINUTE.
		switch (timeSelectionMode) {
		case MINUTE: {
			timePortionMillis = 60 * 1000L;

			// The number of whole minutes in the interval. Example: a 24-hour interval gives 1440
			// iterations.
			iterationPeriod = interval.toPeriod(PeriodType.minutes()).getMinutes();
			break;
		}
		case HOUR: {
			timePortionMillis = 60 * 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.hours()).getHours();
			break;
		}
		case DAY: {
			timePortionMillis = 24 * 60 * 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.days()).getDays();
			break;
		}
		default: {
			timePortionMillis = 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.minutes()).getMinutes();
			break;
		}
		}

		// This runs after the interval setup, so an empty list returns an empty dataset with no
		// buckets.
		if (list == null || list.size() == 0) {
			return dataset;
		}

		// Buckets start at the interval start and move forward by the current bucket length after
		// each round.
		timePeriodBegin = interval.getStart().getMillis();
		for (int i = 0; i < iterationPeriod; i++) {
			// Totals are reset for every bucket and keyed by state id.
			HashMap<Integer, Double> totalDurations = new HashMap<Integer, Double>();

			int durationClockChange = 0;

			// Only day buckets change length. A day that contains the summer change lasts 23 h and
			// gets +1; a day that contains the winter change lasts 25 h and gets -1. HOUR and
			// MINUTE keep a fixed length.
			if (timeSelectionMode == TimeSelectionMode.DAY) {

				if ((summerClockChange != null) && (timePeriodBegin <= summerClockChange) && (timePeriodBegin + timePortionMillis > summerClockChange)) {
					timePortionMillis = 23 * 60 * 60 * 1000L;
					durationClockChange = 1;
				}
				else if ((winterClockChange != null) && (timePeriodBegin <= winterClockChange) && (timePeriodBegin + timePortionMillis > winterClockChange)) {
					timePortionMillis = 25 * 60 * 60 * 1000L;
					durationClockChange = -1;
				}
				else {
					timePortionMillis = 24 * 60 * 60 * 1000L;
					durationClockChange = 0;
				}
			}

			// The bucket is half-open, from timePeriodBegin up to but not including timePeriodEnd.
			long timePeriodEnd = timePeriodBegin + timePortionMillis;

			long duration = 0;
			StateDTO value = null;
			Comparable categoryTime = "";
			for (int j = 0; j < list.size(); j++) {
				value = list.get(j);

				long stateBegin = value.getBeginTime();
				long stateEndTime = value.getEndTime();

				if (stateEndTime < timePeriodBegin) {
					continue;
				}
				// A state that starts exactly at the bucket end belongs to the next bucket.
				if (stateBegin >= timePeriodEnd) {
					continue;
				}

				duration = value.getDuration();
				int statusId = value.getStateId();

				// Clips the state to the bucket. Example for the bucket 10:00–11:00: a state from
				// 10:40 to 11:20 counts 20 min, and a state from 9:50 to 10:15 counts 15 min.
				if (stateEndTime > timePeriodEnd) {
					duration = timePeriodEnd - stateBegin;
				}
				else if (stateBegin < timePeriodBegin) {
					duration = stateEndTime - timePeriodBegin;
				}

				// A state that covers the whole bucket counts the full bucket length. Example: a
				// state from 9:00 to 12:00 counts 60 min in the 10:00 bucket.
				if (stateBegin < timePeriodBegin && stateEndTime > timePeriodEnd) {
					// monster state -> all day or hour
					duration = timePortionMillis;
				}

				double convertedDuration = 0.0;

				// The unit follows the mode: hours for DAY, minutes for HOUR, seconds for MINUTE.
				// The category label is the formatted bucket start.
				if (timeSelectionMode == TimeSelectionMode.DAY) {
					categoryTime = TimeConvert.convertToShortDate(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToHours(duration);
				}
				else if (timeSelectionMode == TimeSelectionMode.HOUR) {
					categoryTime = TimeConvert.convertToShortDateTime(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToMinutes(duration);
				}
				else if (timeSelectionMode == TimeSelectionMode.MINUTE) {
					categoryTime = TimeConvert.convertToShortDateTime(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToSeconds(duration);
				}

				// On a clock-change day, a state that spans the change instant gets the
				// correction. Example: a state covering the whole 23 h summer day gives 23 h + 1 =
				// 24, and one covering the 25 h winter day gives 25 h − 1 = 24.
				if (durationClockChange != 0) {

					if (((stateBegin <= summerClockChange) && (stateEndTime > summerClockChange)) || ((stateBegin <= winterClockChange) && (stateEndTime > winterClockChange))) {
						convertedDuration += durationClockChange;
					}
				}

				// Adds to the running total of this state within the current bucket.
				if (totalDurations.containsKey(statusId)) {
					convertedDuration += totalDurations.get(statusId);
				}

				totalDurations.put(statusId, convertedDuration);

			}

			List<Integer> sortedStatusIds = new ArrayList<Integer>();

			for (Integer id : totalDurations.keySet()) {
				sortedStatusIds.add(id);
			}

			// Rows are added in ascending state id order, which fixes the series order in the
			// dataset.
			Collections.sort(sortedStatusIds);

			for (int k = 0; k != sortedStatusIds.size(); k++) {
				Integer id = sortedStatusIds.get(k);

				// Example in HOUR mode with an end time of 14:30: the 14:00 bucket is still added,
				// and the 15:00 bucket onward is not.
				if (timePeriodBegin < list.getEndDate()) { // no phantom entries
					dataset.addValue(totalDurations.get(id), id, categoryTime);
				}
			}

			// Moves forward by the length just used, so after a 23 h or 25 h day the buckets stay
			// on local midnights.
			timePeriodBegin += timePortionMillis;
		}

		return dataset;
	}

	/**
	 * Creation of a progressive CategoryDataset with one entry per state and time period.
	 */
	public static CategoryDataset createUnitStateDTOProgressiveDataSet(StateDTOList list, TimeSelectionMode timeSelectionMode) {

		// The dataset receives the list's begin and end dates before any value is added.
		CustomProgressiveUnitStatusDataSet dataset = new CustomProgressiveUnitStatusDataSet(list.getBeginDate(), list.getEndDate());

		// An empty list returns the dataset without values.
		if (list == null || list.size() <= 0) { return dataset; }

		// Same interval, clock-change lookup and bucket setup as the summarized method above.
		Interval interval = new Interval(new DateMidnight(list.getBeginDate()).getMillis(), new DateMidnight(
			list.getEndDate()).plusDays(1).getMillis());

		Long summerClockChange = TimeZoneUtil.getSummerClockChange(new DateTime(list.getBeginDate()).getYear());
		Long winterClockChange = TimeZoneUtil.getWinterClockChange(new DateTime(list.getBeginDate()).getYear());

		long timePeriodBegin;
		long timePortionMillis;
		int iterationPeriod = 0; // number of periods to be processed

		if (timeSelectionMode == null) {
			timeSelectionMode = TimeSelectionMode.MINUTE;
		}

		switch (timeSelectionMode) {
		case MINUTE: {
			timePortionMillis = 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.minutes()).getMinutes();
			break;
		}
		case HOUR: {
			timePortionMillis = 60 * 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.hours()).getHours();
			break;
		}
		case DAY: {
			timePortionMillis = 24 * 60 * 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.days()).getDays();
			break;
		}
		default: {
			timePortionMillis = 60 * 1000L;

			iterationPeriod = interval.toPeriod(PeriodType.minutes()).getMinutes();
			break;
		}
		}

		// Unlike the summarized method, every overlapping state piece is added on its own; nothing
		// is summed per state id.
		timePeriodBegin = interval.getStart().getMillis();

		for (int i = 0; i < iterationPeriod; i++) {
			int durationClockChange = 0;

			if (timeSelectionMode == TimeSelectionMode.DAY) {

				if ((summerClockChange != null) && (timePeriodBegin <= summerClockChange) && (timePeriodBegin + timePortionMillis > summerClockChange)) {
					timePortionMillis = 23 * 60 * 60 * 1000L;
					durationClockChange = 1;
				}
				else if ((winterClockChange != null) && (timePeriodBegin <= winterClockChange) && (timePeriodBegin + timePortionMillis > winterClockChange)) {
					timePortionMillis = 25 * 60 * 60 * 1000L;
					durationClockChange = -1;
				}
				else {
					timePortionMillis = 24 * 60 * 60 * 1000L;
					durationClockChange = 0;
				}
			}

			long timePeriodEnd = timePeriodBegin + timePortionMillis;

			long duration = 0;
			String categoryTime = "";
			for (int j = 0; j < list.size(); j++) {
				StateDTO state = list.get(j);

				long stateBegin = state.getBeginTime();
				long stateEndTime = state.getEndTime();

				if (stateEndTime < timePeriodBegin) {
					continue;
				}
				if (stateBegin >= timePeriodEnd) {
					continue;
				}

				duration = state.getDuration();
				int statusId = state.getStateId();

				// The two clips are separate ifs. A state that overlaps both bucket edges is
				// settled by the full-bucket check below.
				if (stateEndTime > timePeriodEnd) {
					duration = timePeriodEnd - stateBegin;
				}
				if (stateBegin < timePeriodBegin) {
					duration = stateEndTime - timePeriodBegin;
				}

				if (stateBegin < timePeriodBegin && stateEndTime > timePeriodEnd) {
					// monster state -> all day or hour
					duration = timePortionMillis;
				}

				double convertedDuration = 0.0;

				// The series key is the state id plus the state's position in the list. Example:
				// state 7 at index 3 gives "7_3". A state spanning several buckets keeps the same
				// key in each of them.
				String series = Long.toString(statusId).concat("_").concat(Integer.toString(j));

				if (timeSelectionMode == TimeSelectionMode.DAY) {
					categoryTime = TimeConvert.convertToShortDate(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToHours(duration);
				}
				else if (timeSelectionMode == TimeSelectionMode.HOUR) {
					categoryTime = TimeConvert.convertToShortDateTime(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToMinutes(duration);
				}
				else if (timeSelectionMode == TimeSelectionMode.MINUTE) {
					categoryTime = TimeConvert.convertToShortDateTime(timePeriodBegin);
					convertedDuration = TimeConvert.convertMillisToSeconds(duration);
				}

				// Same clock-change correction as in the summarized method.
				if (durationClockChange != 0) {
					if (((stateBegin <= summerClockChange) && (stateEndTime > summerClockChange)) || ((stateBegin <= winterClockChange) && (stateEndTime > winterClockChange))) {
						convertedDuration += durationClockChange;
					}
				}

				if (timePeriodBegin < list.getEndDate()) { // no phantom entries
					// Pieces of zero length are not added.
					if (convertedDuration > 0) {

						// Passes the raw state times, the bucket bounds, the mode and the DTO
						// along with the value.
						dataset.addValue(convertedDuration, series, categoryTime, stateBegin, stateEndTime, timePeriodBegin, timePeriodEnd, timeSelectionMode, state);
					}
				}
			}

			timePeriodBegin += timePortionMillis;
		}

		return dataset;
	}

	/**
	 * Adds one value per state: its full duration, with the state model id as column. The key
	 * index j restarts at 0 for each inner list, so keys are unique only within one inner list.
	 */
	public static CustomProgressiveDataSet create24HoursAllStatesHistoryDataCategoryDataset(List<StateDTOList> list) {

		CustomProgressiveDataSet dataset = new CustomProgressiveDataSet();
		StateDTOList dtoList = null;
		StateDTO value = null;

		for (int i = 0; i != list.size(); i++) {
			dtoList = list.get(i);
			for (int j = 0; j != dtoList.size(); j++) {
				value = dtoList.get(j);
				dataset.addValue(value.getDuration(), Long.toString(value.getStateId()).concat("_").concat(
					Integer.toString(j)), value.getStateModelId(), value.getBeginTime(), value.getEndTime());
			}
		}
		return dataset;
	}

	public static CustomProgressiveUnitStatusDataSet createGroupStateDTOProgressiveDataSet(StateDTOList list) {

		// The dataset receives the list's begin and end dates.
		CustomProgressiveUnitStatusDataSet dataset = new CustomProgressiveUnitStatusDataSet(list.getBeginDate(), list.getEndDate());

		// Sorts the caller's list in place by unit name. The index in each key therefore follows
		// unit-name order.
		Collections.sort(list, new UnitContainerComparator(
			new CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));

		for (int i = 0; i < list.size(); i++) {
			StateDTO value = list.get(i);

			// Row "stateId_index" gives each state its own series; the unit id is the column.
			dataset.addValue(value.getDuration(), String.valueOf(value.getStateId())
				.concat("_")
				.concat(String.valueOf(i)), value.getUnitId(), value.getBeginTime(), value.getEndTime(),
				value);
		}

		return dataset;
	}

	public static CustomProgressiveStandStateDataSet createStandStateDTOProgressiveDataSet(
		DTOListBase<StandStateHistoryDTO> list) {

		CustomProgressiveStandStateDataSet dataset = new CustomProgressiveStandStateDataSet(
			list.getBeginDate(), list.getEndDate());

		for (int i = 0; i < list.size(); i++) {
			StandStateHistoryDTO value = list.get(i);

			long duration = 0;
			// The duration is computed only when both times are non-zero. Example: begin 1000 with
			// end 0 gives 0.
			if (value.getBeginTime() != 0 && value.getEndTime() != 0) {
				duration = value.getEndTime() - value.getBeginTime();
			}

			// One series per stand state, keyed "stateId_index", with the stand as column.
			dataset.addValue(duration, String.valueOf(value.getStateId())
				.concat("_")
				.concat(String.valueOf(i)), value.getStand(), value.getBeginTime(), value
				.getEndTime(), value);
		}

		return dataset;
	}

	public static CategoryDataset createUnitGroupNotificationDataset(DTOListBase<NotificationDTO> list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// Sorts the caller's list in place by unit name before building.
		Collections.sort(list, new UnitContainerComparator(
			new CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));

		// The long counter is cast back to int for list access. It also makes each row key unique.
		for (long i = 0, listsize = list.size(); i != listsize; i++) {
			NotificationDTO dto = list.get((int) i);
			long unitId = dto.getUnitId();
			long messageId = dto.getMessageId();
			long createTime = dto.getCreateTime();

			// The value is the creation time, with one row per notification and the unit id as
			// column. This gives a scatter of timestamps per unit.
			dataset.setValue(createTime, messageId + "_" + i, String.valueOf(unitId));
		}
		return dataset;
	}

	public static CategoryDataset createOperatorNotificationScatterDataset(
		DTOListBase<NotificationDTO> list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// Sorts in place by operator name. A pair where either side lacks a user compares as
		// equal.
		Collections.sort(list, new Comparator<NotificationDTO>() {
			@Override
			public int compare(NotificationDTO arg0, NotificationDTO arg1) {
				if (arg0 == null || arg0.getUseUser() == null || arg1 == null || arg1.getUseUser() == null) { return 0; }

				return arg0.getUseUser().getName().compareTo(arg1.getUseUser().getName());
			}
		});

		for (int i = 0; i < list.size(); i++) {
			NotificationDTO dto = list.get(i);

			// Notifications without a user are left out. The column key is "userId--userName".
			if (dto.getUseUser() != null) {
				long id = dto.getUseUser().getId();
				String name = dto.getUseUser().getName();
				long messageId = dto.getMessageId();
				long createTime = dto.getCreateTime();

				dataset.setValue(createTime, messageId + "_" + i, id + "--" + name);
			}
		}
		return dataset;
	}

	/**
	 * bar chart dataset with the count of each messageId per unit
	 * 
	 * @param list : notifications
	 * @return categoryDataset
	 */
	public static CategoryDataset createOperationNotificationDataset(DTOListBase<NotificationDTO> list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// Sorts the caller's list in place by unit name before counting.
		Collections.sort(list, new UnitContainerComparator(
			new CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));

		for (int i = 0; i < list.size(); i++) {
			NotificationDTO dto = list.get(i);

			Long unitId = dto.getUnitId();
			Long messageId = dto.getMessageId();

			// incrementValue throws UnknownKeyException for a message/unit pair not seen yet, and
			// the catch adds the first 1. Example: three notifications with message 12 on unit 4
			// give a cell value of 3.
			try {
				dataset.incrementValue(1, messageId, unitId);
			} catch (UnknownKeyException ex) {
				dataset.addValue(1, messageId, unitId);
			}
		}
		return dataset;
	}

	public static CategoryDataset createOperatorNotificationStackedBarDataset(
		DTOListBase<NotificationDTO> list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// Sorts in place by the user name from getUseUserName. A pair missing a user compares as
		// equal.
		Collections.sort(list, new Comparator<NotificationDTO>() {
			@Override
			public int compare(NotificationDTO arg0, NotificationDTO arg1) {
				if (arg0 == null || arg0.getUseUser() == null || arg1 == null || arg1.getUseUser() == null) { return 0; }

				return arg0.getUseUserName().compareTo(arg1.getUseUserName());
			}
		});

		for (int i = 0; i < list.size(); i++) {
			NotificationDTO dto = list.get(i);

			if (dto.getUseUser() != null) {
				Long useUserId = dto.getUseUser().getId();
				String name = dto.getUseUser().getName();
				Long messageId = dto.getMessageId();

				// Both keys are Strings here: the message id as row, "userId--userName" as column.
				StringBuilder rowKey = new StringBuilder(String.valueOf(messageId));
				StringBuilder colKey = new StringBuilder(String.valueOf(useUserId));
				colKey.append("--");
				colKey.append(name);

				// Same first-occurrence handling through UnknownKeyException as the per-unit
				// count.
				try {
					dataset.incrementValue(1, rowKey.toString(), colKey.toString());
				} catch (UnknownKeyException ex) {
					dataset.addValue(1, rowKey.toString(), colKey.toString());
				}
			}
		}
		return dataset;
	}

	/**
	 * Pie dataset where messageId counted
	 * 
	 * @param list
	 */
	public static DefaultPieDataset createOperatorNotificationPieDataset(DTOListBase<NotificationDTO> list) {
		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		// Collects every message id so that the sort below can give ascending slice order.
		List<Long> messageIds = new ArrayList<Long>();

		for (int i = 0; i < list.size(); i++) {
			NotificationDTO dto = list.get(i);
			Long messageId = dto.getMessageId();
			messageIds.add(messageId);
		}

		Collections.sort(messageIds);

		for (int j = 0; j != messageIds.size(); j++) {
			Long messageId = messageIds.get(j);
			// -1 means the message id has no slice yet, so it starts at 1.0. Otherwise the count
			// is incremented.
			int index = pieDataSet.getIndex(messageId);
			if (index == -1) {
				pieDataSet.setValue(messageId, 1.0);
			} else {
				pieDataSet.setValue(messageId, pieDataSet.getValue(messageId).intValue() + 1);
			}
		}
		return pieDataSet;
	}

	/**
	 * Horizontal Interval series dataset with one series per unit state
	 */
	public static CustomXYIntervalSeriesCollection createGroupDetailProductivityDataset(
		DTOListBase<GseProductivityDTO> dtoList) {

		// Builds horizontal bars with x as time and y as the unit's position after sorting.
		CustomXYIntervalSeriesCollection dataset = new CustomXYIntervalSeriesCollection();

		// Sorts the caller's list in place by unit name; each unit's index becomes its y value.
		Collections.sort(dtoList, new UnitContainerComparator(new CompareType[] { CompareType.UNIT_NAME }));

		// Unit names are stored by index, so the chart can label y positions 0..n-1.
		String[] unitNames = new String[dtoList.size()];
		HashMap<Integer, XYIntervalSeries> seriesMap = new HashMap<Integer, XYIntervalSeries>();

		for (int i = 0; i != dtoList.size(); i++) {
			GseProductivityDTO dto = dtoList.get(i);

			String unitName = dto.getUnit().getUnitName();
			unitNames[i] = unitName;

			ArrayList<StateDTOList> stateList = dto.getArrStateDTOList();
			for (int j = 0; j != stateList.size(); j++) {
				StateDTOList stateList2 = stateList.get(j);
				for (int k = 0; k != stateList2.size(); k++) {
					StateDTO stateDto = stateList2.get(k);

					Long beginTime = stateDto.getBeginTime();
					Long endTime = stateDto.getEndTime();
					Integer stateId = stateDto.getStateId();

					Millisecond beginMillis = new Millisecond(new Date(beginTime));
					Millisecond endMillis = new Millisecond(new Date(endTime));

					// There is one series per state id, shared by all units, so a state has one
					// colour across every row.
					XYIntervalSeries series = seriesMap.get(stateId);
					if (series == null) {
						series = new XYIntervalSeries(stateId);

						seriesMap.put(stateId, series);

						dataset.addSeries(series);
					}

					// The x range runs from the first millisecond of the begin time to the last
					// millisecond of the end time. The y band is ±0.45 around the unit index,
					// leaving a 0.1 gap between rows. Example: unit index 2 spans 1.55 to 2.45.
					series.add(beginMillis.getFirstMillisecond(), beginMillis.getFirstMillisecond(),
						endMillis.getLastMillisecond(), i, i - 0.45, i + 0.45);
				}
			}
		}

		// The names are set after the loop, in the same order as the y indices.
		dataset.setUnitNames(unitNames);
		return dataset;
	}

	public static CategoryDataset createSingleUnitNotificationDataset(DTOListBase<NotificationDTO> list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// The counter makes each row key unique as "messageId_i".
		int i = 0;
		for (NotificationDTO dto : list) {
			long messageId = dto.getMessageId();

			DateTime createTime = new DateTime(dto.getCreateTime());

			// Subtracts the milliseconds of the day to get the day start, which becomes the
			// category.
			DateTime createDay = createTime.minusMillis(createTime.getMillisOfDay());

			// The y value is the time of day passed through convertMillisToHours. Example: a 14:30
			// creation passes 52,200,000 ms.
			dataset.addValue(TimeConvert.convertMillisToHours(createTime.getMillisOfDay()), String.valueOf(messageId)
				+ "_" + i, TimeConvert.convertToShortDate(createDay.getMillis()));
			i++;
		}

		return dataset;
	}

	/**
	 * CategoryDataSet StackedBarChart
	 * 
	 * @return dataset
	 */
	public static CategoryDataset createSummarizedDurationsCategoryDataset(StatusDurationsDTOList list) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// State id is the row and unit name is the column. addValue overwrites, so a repeated unit
		// name and state pair keeps the later duration.
		for (StateDurationsDTO dto : list) {
			for (Entry<Integer, Long> e : dto.getStateDurations().entrySet()) {
				long duration = dto.getDuration(e.getKey());
				// Zero durations are skipped so stacked bars get no empty segments.
				if (duration > 0) {
					dataset.addValue(duration, e.getKey(), dto.getUnitName());
				}
			}
		}

		return dataset;
	}

	public static DefaultPieDataset createSummarizedAverageDurationsPieDataset(StatusDurationsDTOList list) {

		int[] statusIds = list.getStatusIds();

		ArrayList<Integer> statusIdList = new ArrayList<Integer>();

		for (int j = 0; j != statusIds.length; j++) {
			Integer statusId = statusIds[j];
			statusIdList.add(statusId);
		}

		// Sorted ids give ascending slice order. Each slice is the list's total duration for that
		// status.
		Collections.sort(statusIdList);

		DefaultPieDataset pieDataSet = new DefaultPieDataset();

		for (int i = 0; i < statusIdList.size(); i++) {
			Integer statusId = statusIdList.get(i);
			long duration = list.getTotalDurationForStatus(statusId);

			if (duration > 0) {
				pieDataSet.setValue(statusId, duration);
			}
		}

		return pieDataSet;
	}

	public static CategoryDataset createSummarizedGroupCatategoryDataset(
		DTOListBase<SummarizedDTO> list, Integer filterStateId) {

		log.debug("createSummarizedGroupCatategoryDataset called");

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		// First pass: for each period, adds every state's duration, in hours, into the cell for
		// that state and that period's date.
		for (SummarizedDTO summarizedDto : list) {
			HashMap<Long, StateDurationsDTO> map = summarizedDto.getDurations();

			for (Entry<Long, StateDurationsDTO> entry : map.entrySet()) {
				Long period = entry.getKey();
				StateDurationsDTO dto = entry.getValue();

				HashMap<Integer, Long> durationMap = dto.getStateDurations();

				long durationTemp = 0;

				// Cuts the period down to local midnight, so durations from different DTOs on the
				// same day land in the same column.
				DateMidnight midnight = new DateMidnight(period);

				Date periodDate = new Date(midnight.getMillis());

				for (Entry<Integer, Long> durationEntry : durationMap.entrySet()) {

					Long duration = durationEntry.getValue();
					durationTemp += duration;
					Integer statusId = durationEntry.getKey();

					// The first value for a state and date pair makes incrementValue throw
					// UnknownKeyException, and the catch adds it instead.
					try {
						dataset.incrementValue(TimeConvert.convertMillisToHours(duration), statusId,
							periodDate);
					} catch (UnknownKeyException e) {
						dataset.addValue(TimeConvert.convertMillisToHours(duration), statusId, periodDate);
					}
				}
			}
		}

		// The column keys are copied into a new list so they can be sorted into date order.
		List<Date> l = dataset.getColumnKeys();
		ArrayList<Date> l2 = new ArrayList<Date>(l);
		// Second pass: rebuilds the data with sorted dates and sorted state ids, so columns and
		// series come out in order.
		DefaultCategoryDataset dataset2 = new DefaultCategoryDataset();

		Collections.sort(l2);

		List<Integer> rowKeys = dataset.getRowKeys();

		for (Date d : l2) {

			List<Integer> sortedStatusIds = new ArrayList<Integer>();

			for (Integer id : rowKeys) {
				sortedStatusIds.add(id);
			}

			Collections.sort(sortedStatusIds);

			for (int i = 0; i != sortedStatusIds.size(); i++) {

				try {
					Integer statusId = sortedStatusIds.get(i);

					// A null filter keeps every state; otherwise only the matching state id is
					// copied.
					if ((filterStateId != null) && (!filterStateId.equals(statusId))) {
						continue;
					}

					// Columns are relabelled as short date strings. A state with no time on a date
					// gets a null cell.
					dataset2.addValue(dataset.getValue(statusId, d), statusId, TimeConvert.convertToShortDate(d.getTime()));
				} catch (UnknownKeyException e) {
				}
			}
		}

		return dataset2;
	}

	/**
	 * dataset with the summed state durations per operator
	 */
	public static CategoryDataset createSummarizedOperatorGroupCatategoryDataset(
		List<StateDurationsDTO> list, Integer filterStateId) {

		log.debug("createSummarizedGroupCatategoryDataset called");

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		for (StateDurationsDTO summarizedDto : list) {

			// The column key is "userId--userName", so operators with the same name but different
			// ids stay apart.
			String rKey = summarizedDto.getUseUser().getId() + "--" + summarizedDto.getUseUserName();

			HashMap<Integer, Long> durationMap = summarizedDto.getStateDurations();

			for (Entry<Integer, Long> durationEntry : durationMap.entrySet()) {

				Long duration = durationEntry.getValue();
				Integer statusId = durationEntry.getKey();

				Long value = duration;
				try {

					// Reads the existing cell as a Long, with null counting as 0, and stores the
					// sum. Example: 300000 ms already present plus 120000 ms stores 420000 ms.
					long oldvalue = dataset.getValue(statusId, rKey) == null ? 0
						: ((Long) dataset.getValue(statusId, rKey)).longValue();
					value = value + oldvalue;

					dataset.addValue(value, statusId, rKey);
				} catch (UnknownKeyException e) {
					dataset.addValue(value, statusId, rKey);
				}
			}
		}

		DefaultCategoryDataset dataset2 = new DefaultCategoryDataset();

		List<String> colKeys = dataset.getColumnKeys();
		ArrayList<String> keys = new ArrayList<String>(colKeys);

		// sort by the operator name after the "--" separator
		Collections.sort(keys, new Comparator<String>() {

			@Override
			public int compare(String arg0, String arg1) {
				// Compares only the text after the first "--". Example: "12--b" sorts after "3--a"
				// whatever the ids are.
				arg0 = arg0.substring(arg0.indexOf("--") + 2, arg0.length());
				arg1 = arg1.substring(arg1.indexOf("--") + 2, arg1.length());

				return arg0.compareTo(arg1);
			}
		});

		List<Integer> rowKeys = dataset.getRowKeys();

		for (String key : keys) {

			List<Integer> sortedStatusIds = new ArrayList<Integer>();

			for (Integer id : rowKeys) {
				sortedStatusIds.add(id);
			}

			Collections.sort(sortedStatusIds);

			for (int i = 0; i != sortedStatusIds.size(); i++) {

				try {
					Integer statusId = sortedStatusIds.get(i);

					if ((filterStateId != null) && (!filterStateId.equals(statusId))) {
						continue;
					}

					// Operators without time in a state get a null cell.
					dataset2.addValue((Long) dataset.getValue(statusId, key), statusId, key);
				} catch (UnknownKeyException e) {
				}
			}
		}

		return dataset2;
	}

	public static CategoryDataset createPeakCategoryDataset(StatusPeaksDTOList statusPeakDTOList,
																				int reqStateId) {

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		for (StatusPeaksDTOMap peakDTOMap : statusPeakDTOList) {

			long begin = peakDTOMap.getIntervalBeginTime();

			// Each map entry is one state's peak for the interval that begins at begin.
			for (Entry<Integer, StatusPeakDTO> ent3 : peakDTOMap.getPeakMap().entrySet()) {

				int stateId = ent3.getKey();

				StatusPeakDTO dto = ent3.getValue();

				long count = dto.getCount();

				// A reqStateId of 0 means every state is kept.
				if (stateId != reqStateId && reqStateId != 0) {
					continue;
				}

				// State id -1 is always left out.
				if (stateId == -1) {
					continue;
				}
				String state = String.valueOf(stateId);
				String convert = RtsUtil.getPeakIntervalConvertationFromTimeSelectionMode(begin);

				// The column is a label derived from the interval start. setValue overwrites, so
				// two intervals with the same label keep the later count.
				dataset.setValue(count, state, convert);
			}
		}

		return dataset;

	}

	public static CategoryDataset createStackedPeakCategoryDataset(StatusPeaksDTOList statusPeakDTOList,
																						ArrayList<Integer> reqStateIds) {


		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		for (StatusPeaksDTOMap peakDTOMap : statusPeakDTOList) {

			long begin = peakDTOMap.getIntervalBeginTime();

			for (Entry<Integer, StatusPeakDTO> ent3 : peakDTOMap.getPeakMap().entrySet()) {

				int stateId = ent3.getKey();

				StatusPeakDTO dto = ent3.getValue();

				long count = dto.getCount();

				// Only states in reqStateIds are kept. Id -1 is dropped even if it is listed.
				if (!reqStateIds.contains(stateId)) {
					continue;
				}

				if (stateId == -1) {
					continue;
				}
				String state = String.valueOf(stateId);
				String convert = RtsUtil.getPeakIntervalConvertationFromTimeSelectionMode(begin);

				dataset.setValue(count, state, convert);
			}
		}

		return dataset;

	}

	public static CategoryDataset createPerformanceIndicatorsDataset(
		ArrayList<PerformanceIndicatorsDTO> dtoList) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i != dtoList.size(); i++) {
			PerformanceIndicatorsDTO dto = dtoList.get(i);
			// Writes four rows with translated labels into the single column "". With several DTOs
			// each iteration rewrites the same four cells, so the last DTO's values remain.
			dataset.setValue(dto.getEfficiency(), LanguageUtil
					.getBundleString("chart.performanceIndicators.efficiency"), "");
			dataset.setValue(dto.getAvailability(), LanguageUtil
					.getBundleString("chart.performanceIndicators.availability"), "");
			dataset.setValue(dto.getFuelEfficiency(), LanguageUtil
					.getBundleString("chart.performanceIndicators.fuelEfficiency"), "");
			dataset.setValue(dto.getUtilisation(), LanguageUtil
					.getBundleString("chart.performanceIndicators.utilisation"), "");
		}
		return dataset;
	}
	/**
	 * dataset for spider web chart
	 * 
	 * @param dtoList
	 * @return
	 */
	public static CategoryDataset createPerformanceIndicatorsSpiderWebDataSet(ArrayList<PerformanceIndicatorsDTO> dtoList) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		for (int i = 0; i != dtoList.size(); i++) {
			PerformanceIndicatorsDTO dto = dtoList.get(i);
			// The fixed row "unit" with the four translated labels as columns gives one spoke per
			// indicator. As above, later DTOs overwrite earlier ones.
			String rowKey = "unit";
			
			dataset.setValue(dto.getEfficiency(), rowKey, LanguageUtil.getBundleString("chart.performanceIndicators.efficiency") );
			dataset.setValue(dto.getAvailability(),  rowKey, LanguageUtil.getBundleString("chart.performanceIndicators.availability"));
			dataset.setValue(dto.getFuelEfficiency(), rowKey, LanguageUtil.getBundleString("chart.performanceIndicators.fuelEfficiency"));
			dataset.setValue(dto.getUtilisation(),  rowKey, LanguageUtil.getBundleString("chart.performanceIndicators.utilisation"));

		}
		return dataset;
	}

	public static IntervalXYDataset createPeakIntervalXYDataset(StatusPeaksDTOList statusPeakDTOList,
																					int reqStateId) {

		// A single unnamed time series with FixedMillisecond periods at the interval starts.
		TimeSeries t1 = new TimeSeries("", "", "", FixedMillisecond.class);

		for (StatusPeaksDTOMap peakDTOMap : statusPeakDTOList) {

			long begin = peakDTOMap.getIntervalBeginTime();

			for (Entry<Integer, StatusPeakDTO> ent3 : peakDTOMap.getPeakMap().entrySet()) {

				int stateId = ent3.getKey();

				StatusPeakDTO dto = ent3.getValue();

				long count = dto.getCount();

				double val = count;

				// A reqStateId of 0 keeps all states, and -1 is always excluded.
				if (stateId != reqStateId && reqStateId != 0) {
					continue;
				}

				if (stateId == -1) {
					continue;
				}

				FixedMillisecond period = new FixedMillisecond(begin);
				// Counts of every kept state at the same start are summed. Example: with
				// reqStateId 0, states 3 (count 4) and 5 (count 2) give 6.
				Number old = t1.getValue(period);
				t1.addOrUpdate(period, Double.valueOf(old == null ? val : old.doubleValue() + val));
			}
		}

		TimeSeriesCollection tsc = new TimeSeriesCollection(t1);

		return tsc;
	}

	public static TimeTableXYDataset createStackedPeakIntervalXYDataset(StatusPeaksDTOList statusPeakDTOList,
																								ArrayList<Integer> reqStateIds) {

		final TimeTableXYDataset dataset = new TimeTableXYDataset();

		for (StatusPeaksDTOMap peakDTOMap : statusPeakDTOList) {

			HashMap<Integer, StatusPeakDTO> mppi = peakDTOMap.getPeakMap();

			// Walks the requested ids in list order and skips any state missing from this
			// interval's map.
			for (int i = 0; i < reqStateIds.size(); i++) {

				int stateId = reqStateIds.get(i);

				StatusPeakDTO dto = mppi.get(stateId);

				if (dto == null) {
					continue;
				}

				long count = dto.getCount();

				// Each series is named by the translated state name. The period uses the peak
				// DTO's own begin and end times.
				String series = LanguageUtil.getStateName(stateId);
				dataset.add(new SimpleTimePeriod(dto.getBeginTime(), dto.getEndTime()), count, series);
			}
		}

		return dataset;

	}

	public static ValueDataset createFuelMeterDataset(StateDTO dto) {

		Integer stateId = dto.getStateId();
		Integer value;

		// Ten consecutive state ids map to values from 5 to 95 in steps of 10. Any other id gives
		// 0.
		switch (stateId) {
		case 2030:
			value = 5;
			break;
		case 2031:
			value = 15;
			break;
		case 2032:
			value = 25;
			break;
		case 2033:
			value = 35;
			break;
		case 2034:
			value = 45;
			break;
		case 2035:
			value = 55;
			break;
		case 2036:
			value = 65;
			break;
		case 2037:
			value = 75;
			break;
		case 2038:
			value = 85;
			break;
		case 2039:
			value = 95;
			break;
		default:
			value = 0;
			break;
		}

		ValueDataset dataset = new DefaultValueDataset(value);
		return dataset;
	}

	public static <T extends Enum<T>> CustomXYSeriesCollection createEventStatisticsXYDataset(
		PerformanceCounterResult<T> pcResult) {

		CustomXYSeriesCollection dataset = new CustomXYSeriesCollection();
		// One XY series per enum key, with values.get(i) plotted at timestamps.get(i). Each value
		// list must be no longer than the timestamp list.
		HashMap<Enum<T>, List<Long>> map = pcResult.statisticsMap;
		List<Long> timestamps = pcResult.timestampRows;

		Set<Enum<T>> keySet = map.keySet();
		Iterator<Enum<T>> it = keySet.iterator();

		String[] keys = new String[keySet.size()];
		Comparable[] rowKeys = new Comparable[keySet.size()];

		int k = 0;
		while (it.hasNext()) {

			Enum<T> key = it.next();
			XYSeries series = new XYSeries(key);
			List<Long> values = map.get(key);

			for (int i = 0; i != values.size(); i++) {
				series.add(timestamps.get(i), values.get(i));
			}

			// keys and rowKeys are filled in the same order the series are added, so index k in
			// each array matches series k.
			rowKeys[k] = key;
			keys[k++] = key.name();

			dataset.addSeries(series);
		}

		// Also passes along the sums, timestamps and interval, which the average dataset below
		// reads back.
		dataset.setSums(pcResult.sumRows);
		dataset.setTimestamps(timestamps);

		dataset.setKeys(keys);
		dataset.setRowKeys(rowKeys);

		dataset.setInterval(pcResult.interval);

		return dataset;
	}

	public static CustomXYSeriesCollection createEventStatisticsAverageXYDataset(
		CustomXYSeriesCollection source) {
		CustomXYSeriesCollection dataset = new CustomXYSeriesCollection();
		// The window is 100 intervals long and skips the first interval. Example: an interval of
		// 60000 gives a window of 6,000,000.
		XYDataset tempSet = MovingAverage.createMovingAverage(source, "", source.getInterval() * 100,
			source.getInterval());

		for (int i = 0; i != tempSet.getSeriesCount(); i++) {
			// MovingAverage builds series keys by appending the suffix to the key as text, so the
			// original keys are taken from source by index.
			XYSeries series = new XYSeries(source.getSeriesKey(i));

			for (int j = 0; j != tempSet.getItemCount(i); j++) {
				series.add(tempSet.getX(i, j), tempSet.getY(i, j));
			}

			dataset.addSeries(series);
		}

		// Copies the source's sums, timestamps, keys, row keys and interval unchanged, so both
		// datasets describe the same counters.
		dataset.setSums(source.getSums());
		dataset.setTimestamps(source.getTimestamps());

		dataset.setKeys(source.getKeys());
		dataset.setRowKeys(source.getRowKeys());

		dataset.setInterval(source.getInterval());

		return dataset;
	}

	public static XYSeriesCollection createMeasurementXYDataset(List<MeasurementDTO> dataList) {


		XYSeriesCollection dataset = new XYSeriesCollection();
		// A null list gives an empty collection. An empty list gives one empty series keyed 0.
		if (dataList == null) {
			return dataset;
		}

		// The series is keyed by the first entry's definition id, and every entry goes into this
		// one series.
		int mId = dataList.size() <= 0 ? 0 : dataList.get(0).getMeasurementDefinitionId();
		final XYSeries series = new XYSeries(mId);

		for (final MeasurementDTO dto : dataList) {

			// Plots the creation time on x and the measured value on y.
			series.add(dto.getCreateTime(), dto.getValue());

		}
		dataset.addSeries(series);
		return dataset;
	}

}
