/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the state of a
 * monitoring signal.
 */
package de.seldelia.wwt.datamodel.monitoring;

/**
 * The state a monitoring signal reports, with its severity.
 */
public enum SignalState {
	/** the watched value is normal */
	OK(0),
	/** the watched value needs attention */
	WARNING(1),
	/** the watched value is in error */
	ERROR(2);

	private final int value;

	private SignalState(int value) {
		this.value = value;
	}

	/**
	 * Returns the severity of the state; the higher, the worse (the sensor overview shows the worst).
	 * 
	 * @return the severity, 0 for OK
	 */
	public int getValue() {
		return value;
	}
}
