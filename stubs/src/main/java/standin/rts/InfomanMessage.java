/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one message of a unit's on-board
 * computer (Scanman/Infoman), as the server records it. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A message of the numbered <code>type</code> with its text that the on-board computer of a unit created at
 * <code>created</code> (milliseconds).
 */
public class InfomanMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long created;
	private int type;
	private String message;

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
