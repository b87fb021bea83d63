/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a corner of an
 * area polygon.
 */
package de.seldelia.wwt.datamodel.area;

import java.io.Serializable;

/**
 * A corner of the polygon of an area, in milliseconds of arc.
 */
public class AreaPoints implements Serializable {
	private static final long serialVersionUID = 1L;

	private int latMsec;
	private int longMsec;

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
}
