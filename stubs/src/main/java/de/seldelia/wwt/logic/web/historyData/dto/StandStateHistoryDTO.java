/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a past state of an aircraft stand.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

/**
 * A state an aircraft stand was in from its begin to its end (0 while it lasts).
 */
public class StandStateHistoryDTO extends StandStateDTO {

	private static final long serialVersionUID = 1L;

	private Long id;

	private long endTime;

	/**
	 * @return the id of the stand state history entry
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the end of the state in milliseconds, 0 while it lasts
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the duration in milliseconds, null while the state lasts
	 */
	public Long getDuration() {
		return endTime == 0 ? null : Long.valueOf(endTime - getBeginTime());
	}
}
