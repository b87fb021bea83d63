/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a message of a unit's on-board computer.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * A message of the on-board computer (Scanman/Infoman) of a unit, of a numbered type. Begin and end time are
 * the creation time.
 */
public class ScanmanMessageDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private int type;

	private String message;

	/**
	 * @return when the message was created, in milliseconds
	 */
	public long getCreateTime() {
		return getBeginTime();
	}

	/**
	 * Sets when the message was created; this is begin and end of the message.
	 *
	 * @param createTime the time in milliseconds
	 */
	public void setCreateTime(long createTime) {
		setBeginTime(createTime);
		setEndTime(createTime);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
