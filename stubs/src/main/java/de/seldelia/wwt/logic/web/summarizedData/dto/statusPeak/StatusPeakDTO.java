/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the peak of a state in an interval.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The peak of a state in an interval of a peak report: the units that were in the state at the same time
 * at the peak, and when the peak was.
 */
public class StatusPeakDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int stateModelId;

	private int stateId;

	private long beginTime;

	private long endTime;

	private long duration;

	private List<UnitDTO> units = new ArrayList<UnitDTO>();

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	/**
	 * @return the begin of the peak in milliseconds
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return the end of the peak in milliseconds
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the peak time the report shows for the peak, in milliseconds
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @return the units in the state at the peak
	 */
	public List<UnitDTO> getUnits() {
		return units;
	}

	public void setUnits(List<UnitDTO> units) {
		this.units = units;
	}

	/**
	 * @return the number of units in the state at the peak
	 */
	public long getCount() {
		return units == null ? 0 : units.size();
	}
}
