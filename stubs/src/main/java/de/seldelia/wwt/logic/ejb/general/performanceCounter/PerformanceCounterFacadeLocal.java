/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.performanceCounter, not part of this project): the local interface of the performance counter facade.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import javax.ejb.Local;

/**
 * Local business interface of the performance counter facade: the server's performance statistics per process
 * id.
 */
@Local
public interface PerformanceCounterFacadeLocal {

	/**
	 * Answers whether the stored counters are compatible with the counter types.
	 */
	boolean compatible();

	/**
	 * Returns the statistics of the given process ids in the time range, per interval, of one unit or of all units
	 * if the unit id is null.
	 */
	<T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int interval, Enum<T>[] ids, Long unitId);

	/**
	 * Returns the statistics of all process ids of the enum type in the time range, per interval, of one unit or of
	 * all units if the unit id is null.
	 */
	<T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> processIdType, long beginTime, long endTime, int interval, Long unitId);

	/**
	 * Starts the performance counters.
	 */
	void initialize();

	/**
	 * Stops the performance counters.
	 */
	void shutdown();

	/**
	 * Returns test statistics.
	 */
	PerformanceCounterResult<?> test();

}
