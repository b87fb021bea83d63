/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * response to create.
 */
package de.seldelia.scl.datamodel.templates;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.writers.ResponseWriter;

/**
 * Holds the values of a response to create until the facade takes them.
 */
public class ResponseTemplate implements ResponseWriter, Serializable {

	private static final long serialVersionUID = 1L;

	private String response;

	private String driverMessage;

	private int concernLevel;

	private boolean usable;

	public String getResponse() {
		return response;
	}

	@Override
	public void setResponse(String response) {
		this.response = response;
	}

	public String getDriverMessage() {
		return driverMessage;
	}

	@Override
	public void setDriverMessage(String driverMessage) {
		this.driverMessage = driverMessage;
	}

	public int getConcernLevel() {
		return concernLevel;
	}

	@Override
	public void setConcernLevel(int concernLevel) {
		this.concernLevel = concernLevel;
	}

	public boolean isUsable() {
		return usable;
	}

	@Override
	public void setUsable(boolean usable) {
		this.usable = usable;
	}
}
