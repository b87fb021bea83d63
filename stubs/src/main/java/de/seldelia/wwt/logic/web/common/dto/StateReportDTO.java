/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): report data that lasts a while.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;

/**
 * Report data of a unit that lasts from a begin to an end (a state, a stay at a position, a use by an
 * operator), with the times its begin and end were received by the server, the operator and the area.
 * A span that has not ended (end time 0) lasts until now.
 */
public abstract class StateReportDTO extends ReportDTOBase implements IOperatorContainer {

	private static final long serialVersionUID = 1L;

	private long beginReceiveTime;

	private long endReceiveTime;

	private UseUser useUser;

	private String areaName;

	/**
	 * @return the duration in milliseconds; a span that has not ended is measured until now
	 */
	public long getDuration() {
		long end = getEndTime() != 0 ? getEndTime() : System.currentTimeMillis();
		return end - getBeginTime();
	}

	/**
	 * @return how long the begin took to reach the server, in milliseconds
	 */
	public long getBeginDelay() {
		return beginReceiveTime - getBeginTime();
	}

	/**
	 * @return how long the end took to reach the server, in milliseconds, 0 while the end has not been received
	 */
	public long getEndDelay() {
		if (getEndTime() == 0 || endReceiveTime == 0) {
			return 0;
		}
		return endReceiveTime - getEndTime();
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	public long getEndReceiveTime() {
		return endReceiveTime;
	}

	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}

	/**
	 * @return the name of the operator, null without operator
	 */
	public String getUseUserName() {
		return useUser == null ? null : useUser.getName();
	}

	/**
	 * @return the key of the operator, null without operator
	 */
	public String getUseUserKey() {
		return useUser == null ? null : useUser.getKeyId();
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	@Override
	protected Long reportDuration() {
		return Long.valueOf(getDuration());
	}

	@Override
	protected Long reportBeginDelay() {
		return Long.valueOf(getBeginDelay());
	}

	@Override
	protected Long reportEndDelay() {
		return getEndTime() == 0 || endReceiveTime == 0 ? null : Long.valueOf(getEndDelay());
	}
}
