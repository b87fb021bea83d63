/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a notification sent by a unit.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;

/**
 * A notification (message) a unit sent at one point in time, e.g. a shock or an overspeed, with the time
 * it reached the server, the area and the operator. Begin and end time are the creation time.
 */
public class NotificationDTO extends ReportDTOBase implements IOperatorContainer {

	private static final long serialVersionUID = 1L;

	private long id;

	private long messageId;

	private long receiveTime;

	private String areaName;

	private String remark;

	private UseUser useUser;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the id of the notification (message type)
	 */
	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * @return when the unit created the notification, in milliseconds
	 */
	public long getCreateTime() {
		return getBeginTime();
	}

	/**
	 * Sets when the unit created the notification; this is begin and end of the notification.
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
	 * @return how long the notification took to reach the server, in milliseconds
	 */
	public long getDelay() {
		return receiveTime - getCreateTime();
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	@Override
	protected Long reportDelay() {
		return Long.valueOf(getDelay());
	}
}
