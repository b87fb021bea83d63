/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the last position
 * of a unit.
 */
package de.seldelia.wwt.datamodel.geo;

import java.io.Serializable;

/**
 * The last position a unit reported, as the raw NMEA sentences of its GPS receiver (RMC and GGA).
 */
public class GdataCache implements Serializable {
	private static final long serialVersionUID = 1L;

	private String rmcRec;
	private String ggaRec;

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
