/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.performanceCounter, not part of this project): the performance counter facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.logic.ejb.general.tableMappings.CounterColumn;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterAuditDataTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterInfomanMessageTypeMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTableMappings;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTransmissionDelayTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.readers.PerformanceCounterAnnotationReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import standin.rts.InfomanMessage;
import standin.rts.Store;
import standin.rts.UnitEvents;

/**
 * The implementation of {@link PerformanceCounterFacadeLocal} in the RTS server stand-in. The stand-in keeps no
 * counter tables: it counts the counters of a row from the stored records whose time lies in the row's interval.
 * Events and their transmission delays are those of {@link UnitEvents}; the Infoman message types count the
 * on-board messages of the type number in the column name; the audit data counts the logins and logouts of the
 * system access log. The rows split the time range into equal intervals of whole minutes, hours or days, as many as
 * the load factor allows at most.
 */
public class PerformanceCounterFacadeBean implements PerformanceCounterFacadeLocal {

	/** Row lengths to choose from, in milliseconds: the shortest that keeps the rows within the load factor. */
	private static final long[] ROW_LENGTHS = { 60000L, 300000L, 900000L, 1800000L, 3600000L, 7200000L, 21600000L,
			43200000L, 86400000L, 604800000L };

	/**
	 * Answers whether every column of the counter tables is named by its mapping constant.
	 */
	@Override
	public boolean compatible() {
		for (PerformanceCounterTableMappings table : PerformanceCounterTableMappings.values()) {
			for (Enum<?> constant : table.getEnumClass().getEnumConstants()) {
				try {
					if (table.getEnumClass().getField(constant.name()).getAnnotation(CounterColumn.class) == null) {
						return false;
					}
				} catch (NoSuchFieldException e) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the counters of the given constants (of one mapping) from begin to end time, of the unit (of all units if
	 * it is null; the audit data belongs to no unit).
	 */
	@Override
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int interval, Enum<T>[] ids, Long unitId) {
		long length = ROW_LENGTHS[ROW_LENGTHS.length - 1];
		for (long candidate : ROW_LENGTHS) {
			if ((endTime - beginTime + candidate - 1) / candidate <= Math.max(1, interval)) {
				length = candidate;
				break;
			}
		}
		List<Long> timestamps = new ArrayList<Long>();
		for (long row = beginTime; row < endTime; row += length) {
			timestamps.add(Long.valueOf(row));
		}
		HashMap<Enum<T>, List<Long>> statistics = new LinkedHashMap<Enum<T>, List<Long>>();
		for (Enum<T> id : ids) {
			long[] sums = new long[timestamps.size()];
			long[] counts = new long[timestamps.size()];
			for (long[] event : events(id, unitId)) {
				if (event[0] >= beginTime && event[0] < endTime && event[1] >= 0) {
					int row = (int) ((event[0] - beginTime) / length);
					sums[row] += event[1];
					counts[row]++;
				}
			}
			boolean average = id instanceof PerformanceCounterTransmissionDelayTableMapping;
			List<Long> values = new ArrayList<Long>(timestamps.size());
			for (int row = 0; row != timestamps.size(); row++) {
				values.add(Long.valueOf(average ? (counts[row] == 0 ? 0 : sums[row] / counts[row] / 1000L) : counts[row]));
			}
			statistics.put(id, values);
		}
		return new PerformanceCounterResult<T>(length, timestamps, statistics);
	}

	/**
	 * Returns the counters of all constants of the mapping.
	 */
	@Override
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> processIdType, long beginTime, long endTime, int interval, Long unitId) {
		return getStatistics(beginTime, endTime, interval, processIdType.getEnumConstants(), unitId);
	}

	@Override
	public void initialize() {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.initialize");
	}

	@Override
	public void shutdown() {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.shutdown");
	}

	@Override
	public PerformanceCounterResult<?> test() {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.test");
	}

	/**
	 * @return the events a counter counts: per event its time and the value it adds (its delay in milliseconds for the
	 *         transmission delays, 0 else; -1 for an event without a delay)
	 */
	private static List<long[]> events(Enum<?> id, Long unitId) {
		List<long[]> events = new ArrayList<long[]>();
		if (id instanceof PerformanceCounterAuditDataTableMapping) {
			for (Auditdata entry : Store.all(Auditdata.class)) {
				if (entry.getModifiedEntity() == null && id.name().equals(entry.getActionType())) {
					events.add(new long[] { entry.getTime(), 0 });
				}
			}
		} else if (id instanceof PerformanceCounterInfomanMessageTypeMapping) {
			int type = Integer.parseInt(PerformanceCounterAnnotationReader.getCounterColumn(id).substring(1));
			for (InfomanMessage message : Store.all(InfomanMessage.class)) {
				if ((unitId == null || unitId.longValue() == message.getUnitId()) && message.getType() == type) {
					events.add(new long[] { message.getCreated(), 0 });
				}
			}
		} else if (id instanceof PerformanceCounterTransmissionDelayTableMapping) {
			events.addAll(UnitEvents.events(id.name(), unitId));
		} else {
			for (long[] event : UnitEvents.events(id.name(), unitId)) {
				events.add(new long[] { event[0], 0 });
			}
		}
		return events;
	}
}
