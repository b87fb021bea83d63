/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a state of an aircraft stand.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.io.Serializable;

/**
 * A state of an aircraft stand (from the flight information system), e.g. "aircraft on block", since its
 * begin.
 */
public class StandStateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stand;

	private int stateModelId;

	private int stateId;

	private long beginTime;

	/**
	 * @return the name of the stand
	 */
	public String getStand() {
		return stand;
	}

	public void setStand(String stand) {
		this.stand = stand;
	}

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
	 * @return the begin of the state in milliseconds
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
}
