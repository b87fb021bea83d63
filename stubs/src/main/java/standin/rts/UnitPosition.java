/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one position a unit reported (a GPS
 * fix), as the server records it with the time it received it. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A unit was at a position at <code>time</code> (milliseconds); the server received the report at
 * <code>received</code>. Latitude and longitude are in milliseconds of arc (north and east positive), the speed in
 * km/h, the course in degrees (0 = north), the altitude in metres. The unit stays at the position until its next
 * position.
 */
public class UnitPosition implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long time;
	private long received;
	private int latMsec;
	private int longMsec;
	private float altitude;
	private int course;
	private int speedKmh;
	private String reason;
	private boolean trusted = true;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return when the unit was at the position, in milliseconds
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return when the server received the position, in milliseconds
	 */
	public long getReceived() {
		return received;
	}

	public void setReceived(long received) {
		this.received = received;
	}

	public int getLatMsec() {
		return latMsec;
	}

	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	public int getLongMsec() {
		return longMsec;
	}

	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	public float getAltitude() {
		return altitude;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public int getCourse() {
		return course;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public int getSpeedKmh() {
		return speedKmh;
	}

	public void setSpeedKmh(int speedKmh) {
		this.speedKmh = speedKmh;
	}

	/**
	 * @return why the unit sent the position (e.g. time, distance, course)
	 */
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * @return true if the GPS fix is trusted
	 */
	public boolean isTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}
}
