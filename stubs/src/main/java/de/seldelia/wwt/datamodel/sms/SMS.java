/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a short message to
 * or from a unit.
 */
package de.seldelia.wwt.datamodel.sms;

import java.io.Serializable;

/**
 * A short message (SMS) to or from the on-board device of a unit, with the fields of an SMPP short message: source
 * and destination address, data coding scheme, validity period, priority and the message data.
 */
public class SMS implements Serializable {
	/**
	 * The direction of a short message.
	 */
	public enum Type {
		/** sent to a unit */
		OUTGOING,
		/** received from a unit */
		INCOMING
	}

	/**
	 * The processing state of a short message.
	 */
	public enum Status {
		/** not sent yet */
		NEW,
		/** handed to the SMS centre */
		SENT,
		/** delivery confirmed */
		DELIVERED,
		/** sending failed */
		FAILED
	}

	private static final long serialVersionUID = 1L;

	private int id;
	private String deviceId;
	private String sourceId;
	private String destinationId;
	private byte[] messageData;
	private Type type;
	private Status status;
	private boolean userDataHeader;
	private int priority;
	private String validPeriod;
	private boolean replaceIfPresent;
	private String dataCodingScheme;
	private String messageReference;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public void setMessageData(byte[] messageData) {
		this.messageData = messageData;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public boolean isUserDataHeader() {
		return userDataHeader;
	}

	public void setUserDataHeader(boolean userDataHeader) {
		this.userDataHeader = userDataHeader;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public boolean isReplaceIfPresent() {
		return replaceIfPresent;
	}

	public void setReplaceIfPresent(boolean replaceIfPresent) {
		this.replaceIfPresent = replaceIfPresent;
	}

	public String getDataCodingScheme() {
		return dataCodingScheme;
	}

	public void setDataCodingScheme(String dataCodingScheme) {
		this.dataCodingScheme = dataCodingScheme;
	}

	public String getMessageReference() {
		return messageReference;
	}

	public void setMessageReference(String messageReference) {
		this.messageReference = messageReference;
	}

	/**
	 * Returns the message data for display and editing: each byte as two hexadecimal digits, separated by blanks.
	 * 
	 * @return the formatted data, an empty string if there is none
	 */
	public String getMessageFormatedData() {
		if (messageData == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(messageData.length * 3);
		for (byte b : messageData) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
		}
		return sb.toString();
	}
}
