/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a keep-alive message of a unit.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * A keep-alive message a unit sent to show that it is connected. Begin and end time are the creation time.
 */
public class KeepAliveDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private long receiveTime;

	private boolean timedOut;

	/**
	 * @return when the unit created the message, in milliseconds
	 */
	public long getCreateTime() {
		return getBeginTime();
	}

	/**
	 * Sets when the unit created the message; this is begin and end of the message.
	 *
	 * @param createTime the time in milliseconds
	 */
	public void setCreateTime(long createTime) {
		setBeginTime(createTime);
		setEndTime(createTime);
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * @return how long the message took to reach the server, in milliseconds
	 */
	public long getDelay() {
		return receiveTime - getCreateTime();
	}

	/**
	 * @return true if the unit's next keep-alive is overdue
	 */
	public boolean getTimedOut() {
		return timedOut;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	@Override
	protected Long reportDelay() {
		return Long.valueOf(getDelay());
	}
}
