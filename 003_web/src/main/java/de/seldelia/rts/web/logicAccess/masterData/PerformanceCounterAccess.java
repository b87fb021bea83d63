package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterResult;

/**
 * This class is a wapper for the performance counter facade.
 */
public class PerformanceCounterAccess {

	/**
	 * This operation tests, if the performance counter types are compatible.
	 * 
	 * @return true if compatible
	 */
	public static boolean compatible() { 

		// Every call fetches the facade again through EJBAccess; this class keeps no state of its
		// own.
		return EJBAccess.getPerformanceCounterFacade().
				compatible();
	}
	
	/**
	 * This method initializes the performance counters.
	 */
	  public static void initialize() {
		  // No result is returned, so failures surface only as exceptions from the facade.
		  EJBAccess.getPerformanceCounterFacade().
			initialize();
	      
	  }
	  
	  /**
	   * This operation shuts the performance counters down.
	   */
	  public static void shutdown() {
		  EJBAccess.getPerformanceCounterFacade().
			shutdown();
	  }
	  
	/**
	 * This method is for testing the performance counters.
	 * 
	 * @return the statistic results
	 */
	public static PerformanceCounterResult<?> test() {
		return EJBAccess.getPerformanceCounterFacade()
				.test();
	}
	
	/**
	 * This operation extracts a list of counters from a specific begin and end
	 * time.
	 * 
	 * @param beginTime minimum begin time
	 * @param endTime maximum end time
	 * @param interval the load factor
	 * @param ids a list of ids of the statistic entries
	 * @param unitId the id of the unit to process
	 * @return the performance results in form of a data transfer object
	 */
	public static <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(
			long beginTime, long endTime,
			int interval, Enum<T>[] ids, Long unitId) {
		// All arguments are passed through unchanged. unitId is a boxed Long, so a null is
		// forwarded as is.
		return EJBAccess.getPerformanceCounterFacade().
				getStatistics(beginTime, endTime, interval, ids, unitId);

	}

	/**
	 * This operation extracts a list of counters from a specific begin and end
	 * time.
	 * 
	 * @param processIdType the enum type of the statistic entries
	 * @param beginTime minimum begin time
	 * @param endTime maximum end time
	 * @param interval the load factor
	 * @param unitId the id of the unit to process
	 * @return the performance results in form of a data transfer object
	 */
	public static <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(
		final Class<T> processIdType,
		long beginTime, long endTime, int interval, Long unitId) {
		// Same as the overload above, but the entries are given by their enum class rather than by
		// an array of ids.
		return EJBAccess.getPerformanceCounterFacade().
				getStatistics(processIdType, beginTime, endTime, interval, unitId);

	}
}
