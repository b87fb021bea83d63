/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the engine run time of a unit.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

/**
 * The engine run time of a unit: the durations of its engine running states, plus the run time offset
 * entered for the unit (hours run before it was tracked).
 */
public class RunTimeDurationsDTO extends StateDurationsDTO {

	private static final long serialVersionUID = 1L;

	/** Milliseconds per hour. */
	private static final long MILLIS_PER_HOUR = 60L * 60L * 1000L;

	/** The engine running states (of the engine state model 2010): runs necessarily, runs unnecessarily. */
	private static final int ENGINE_RUNS_NECESSARILY = 2012;

	private static final int ENGINE_RUNS_UNNECESSARILY = 2013;

	private long unitOffsetMillis;

	/**
	 * @param stateModelId the engine state model
	 * @param beginTime the begin of the period the durations are summed up for, 0 for none
	 */
	public RunTimeDurationsDTO(int stateModelId, long beginTime) {
		super(stateModelId, beginTime);
	}

	/**
	 * @return the tracked run time, the sum of the running states' durations, in milliseconds
	 */
	public long getRunTime() {
		return getDuration(Integer.valueOf(ENGINE_RUNS_NECESSARILY)) + getDuration(Integer.valueOf(ENGINE_RUNS_UNNECESSARILY));
	}

	/**
	 * @return the run time offset of the unit in milliseconds
	 */
	public long getUnitOffsetMillis() {
		return unitOffsetMillis;
	}

	public void setUnitOffsetMillis(long unitOffsetMillis) {
		this.unitOffsetMillis = unitOffsetMillis;
	}

	/**
	 * @return the run time offset of the unit in whole hours
	 */
	public long getUnitOffsetHours() {
		return unitOffsetMillis / MILLIS_PER_HOUR;
	}

	/**
	 * @return tracked run time plus offset, in milliseconds
	 */
	public long getRunTimeWithUnitOffset() {
		return getRunTime() + unitOffsetMillis;
	}
}
