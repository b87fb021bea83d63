/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the state peaks of one interval.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The peaks of the states in one interval of a peak report, by state id.
 */
public class StatusPeaksDTOMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private long intervalBeginTime;

	private HashMap<Integer, StatusPeakDTO> peakMap = new HashMap<Integer, StatusPeakDTO>();

	/**
	 * @param intervalBeginTime the begin of the interval in milliseconds
	 */
	public StatusPeaksDTOMap(long intervalBeginTime) {
		this.intervalBeginTime = intervalBeginTime;
	}

	/**
	 * @return the begin of the interval in milliseconds
	 */
	public long getIntervalBeginTime() {
		return intervalBeginTime;
	}

	/**
	 * @return the peaks by state id
	 */
	public HashMap<Integer, StatusPeakDTO> getPeakMap() {
		return peakMap;
	}
}
