/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one keep-alive message a unit sent to
 * show that it is connected, as the server records it with the time it received it. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A keep-alive message a unit created at <code>created</code> and the server received at <code>received</code>
 * (milliseconds).
 */
public class KeepAlive implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long created;
	private long received;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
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
}
