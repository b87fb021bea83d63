/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the payload of a position
 * event published on the data provider topic.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

/**
 * A new GPS fix of a unit, as the server publishes it (event type "GeoStructHistoryAndCache"): the raw NMEA RMC
 * and GGA sentences.
 */
public class GdataCacheValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private long unitId;

	private String rmcRec;

	private String ggaRec;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getRmcRec() {
		return rmcRec;
	}

	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	public String getGgaRec() {
		return ggaRec;
	}

	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}
}
