/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.performanceCounter, not part of this project): the performance counter facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

/**
 * The implementation of {@link PerformanceCounterFacadeLocal} in the RTS server stand-in.
 */
public class PerformanceCounterFacadeBean implements PerformanceCounterFacadeLocal {

	@Override
	public boolean compatible() {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.compatible");
	}

	@Override
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(long beginTime, long endTime, int interval, Enum<T>[] ids, Long unitId) {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.getStatistics");
	}

	@Override
	public <T extends Enum<T>> PerformanceCounterResult<T> getStatistics(Class<T> processIdType, long beginTime, long endTime, int interval, Long unitId) {
		throw new UnsupportedOperationException("PerformanceCounterFacadeLocal.getStatistics");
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
}
