/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the current state
 * of a stand.
 */
package de.seldelia.wwt.datamodel.fis;

import java.io.Serializable;

/**
 * The current state of a stand: the inbound and the outbound flight at it.
 */
public class StandStateCache implements Serializable {
	private static final long serialVersionUID = 1L;

	private FISFlight inbFlight;
	private FISFlight outbFlight;

	/**
	 * @param inbFlight
	 *            the inbound flight at the stand, null if none
	 * @param outbFlight
	 *            the outbound flight at the stand, null if none
	 */
	public StandStateCache(FISFlight inbFlight, FISFlight outbFlight) {
		this.inbFlight = inbFlight;
		this.outbFlight = outbFlight;
	}

	public FISFlight getInbFlight() {
		return inbFlight;
	}

	public FISFlight getOutbFlight() {
		return outbFlight;
	}
}
