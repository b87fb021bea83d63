/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a past state of a
 * stand.
 */
package de.seldelia.wwt.datamodel.fis;

import java.io.Serializable;

/**
 * A state a stand (by its id) was in, in a stand state model, from <code>begin</code> to <code>end</code>
 * (milliseconds; end 0 while the state still lasts), as the FIS reports it: e.g. an aircraft on block, with the
 * inbound and the outbound flight at the stand. The states of one stand and state model follow each other in time.
 */
public class StandStateHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private int standId;
	private int stateModelId;
	private int stateId;
	private long begin;
	private long end;
	private FISFlight inbFlight;
	private FISFlight outbFlight;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the id of the stand (a {@link Stand})
	 */
	public int getStandId() {
		return standId;
	}

	public void setStandId(int standId) {
		this.standId = standId;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	/**
	 * @return the end in milliseconds, 0 while the state still lasts
	 */
	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	/**
	 * @return the inbound flight at the stand, null if none
	 */
	public FISFlight getInbFlight() {
		return inbFlight;
	}

	public void setInbFlight(FISFlight inbFlight) {
		this.inbFlight = inbFlight;
	}

	/**
	 * @return the outbound flight at the stand, null if none
	 */
	public FISFlight getOutbFlight() {
		return outbFlight;
	}

	public void setOutbFlight(FISFlight outbFlight) {
		this.outbFlight = outbFlight;
	}
}
