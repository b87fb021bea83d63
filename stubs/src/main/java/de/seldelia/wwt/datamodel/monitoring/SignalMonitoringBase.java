/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a monitoring
 * signal.
 */
package de.seldelia.wwt.datamodel.monitoring;

import java.io.Serializable;

/**
 * A signal raised by a monitoring key: its value, a description (text as bytes) and its state.
 */
public class SignalMonitoringBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;
	private byte[] description;
	private SignalState valueState;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public byte[] getDescription() {
		return description;
	}

	public void setDescription(byte[] description) {
		this.description = description;
	}

	public SignalState getValueState() {
		return valueState;
	}

	public void setValueState(SignalState valueState) {
		this.valueState = valueState;
	}
}
