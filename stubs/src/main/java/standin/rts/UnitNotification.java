/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one notification (e.g. a shock or an
 * overspeed) a unit sent, as the server records it with the time it received it. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A notification of the type <code>messageId</code> (the id of a Notification) that a unit created at
 * <code>created</code> and the server received at <code>received</code> (milliseconds), with a remark.
 */
public class UnitNotification implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private long unitId;
	private long messageId;
	private long created;
	private long received;
	private String remark;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the id of the notification type (a Notification)
	 */
	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public long getReceived() {
		return received;
	}

	public void setReceived(long received) {
		this.received = received;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
