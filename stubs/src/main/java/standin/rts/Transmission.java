/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one message a unit sent to the
 * server, with the time the server received it and how long it took from the unit to the server, as the server
 * records them for its health report (the transmission delays). Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A message of a unit, received by the RTS server at <code>received</code>, <code>delay</code> after the unit sent
 * it (both milliseconds).
 */
public class Transmission implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long received;
	private long delay;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return when the server received the message, in milliseconds
	 */
	public long getReceived() {
		return received;
	}

	public void setReceived(long received) {
		this.received = received;
	}

	/**
	 * @return the transmission delay (from the unit's sending to the server's receipt), in milliseconds
	 */
	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}
}
