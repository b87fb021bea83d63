/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a row of the on-board computer stability report.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;

/**
 * A row of the stability report of the on-board computers (Infoman) of the units: how many messages the on-board
 * computer of a unit sent, in all and in the last 24 hours, and its latest message.
 */
public class InfomanReportDTO implements IUnitContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private long messageCount;

	private long messageCountLastDay;

	private long lastMessageTime;

	private int lastMessageType;

	private String lastMessage;

	@Override
	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}

	/**
	 * @return the name of the unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	/**
	 * @return how many messages the on-board computer sent until now
	 */
	public long getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(long messageCount) {
		this.messageCount = messageCount;
	}

	/**
	 * @return how many messages the on-board computer sent in the last 24 hours
	 */
	public long getMessageCountLastDay() {
		return messageCountLastDay;
	}

	public void setMessageCountLastDay(long messageCountLastDay) {
		this.messageCountLastDay = messageCountLastDay;
	}

	/**
	 * @return when the latest message was created, in milliseconds
	 */
	public long getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	/**
	 * @return the type number of the latest message
	 */
	public int getLastMessageType() {
		return lastMessageType;
	}

	public void setLastMessageType(int lastMessageType) {
		this.lastMessageType = lastMessageType;
	}

	/**
	 * @return the text of the latest message
	 */
	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}
}
