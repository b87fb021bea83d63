/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): one entry of the state history of a
 * unit, as the server records it when a unit reports a change of state. Seeded from rts-server-data.xml.
 */
package standin.rts;

import java.io.Serializable;

/**
 * A unit was in a state of a state model from <code>begin</code> to <code>end</code> (milliseconds; end 0 while the
 * state still lasts), optionally driven by an operator (the id of a UseUser). The records of one unit and state
 * model follow each other in time.
 */
public class StateChange implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private long unitId;
	private int stateModelId;
	private int stateId;
	private long begin;
	private long end;
	private Long useUserId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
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
	 * @return the end in milliseconds, 0 while the state still lasts
	 */
	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	/**
	 * @return the id of the operator (UseUser) who drove the unit, null if none was logged on
	 */
	public Long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	/**
	 * @return the end, or the given time while the state still lasts
	 */
	public long getEndOr(long now) {
		return end == 0 ? now : end;
	}
}
