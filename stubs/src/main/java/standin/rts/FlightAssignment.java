/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): the assignment of a unit to a flight
 * of the flight information system (the unit serves the aircraft, e.g. unloads or pushes it back), as the server
 * records it. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A unit served the flight with the id <code>flightId</code> (a FISFlight) from <code>begin</code> to
 * <code>end</code> (milliseconds; end 0 while it still does). The assignments of one unit follow each other in time.
 */
public class FlightAssignment implements Serializable {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private long flightId;
	private long begin;
	private long end;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the id of the flight (a FISFlight)
	 */
	public long getFlightId() {
		return flightId;
	}

	public void setFlightId(long flightId) {
		this.flightId = flightId;
	}

	/**
	 * @return the begin in milliseconds
	 */
	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	/**
	 * @return the end in milliseconds, 0 while the unit still serves the flight
	 */
	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}
}
