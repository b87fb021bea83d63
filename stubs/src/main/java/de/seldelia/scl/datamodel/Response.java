/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the response
 * entity.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.readers.ResponseReader;

/**
 * A response a driver can give to a question. The question page also uses empty responses to hold its input.
 */
public class Response implements ResponseReader, Serializable {

	private static final long serialVersionUID = 1L;

	private String response;

	private String driverMessage;

	private int concernLevel;

	private boolean usable;

	@Override
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String getDriverMessage() {
		return driverMessage;
	}

	public void setDriverMessage(String driverMessage) {
		this.driverMessage = driverMessage;
	}

	@Override
	public int getConcernLevel() {
		return concernLevel;
	}

	public void setConcernLevel(int concernLevel) {
		this.concernLevel = concernLevel;
	}

	@Override
	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		this.usable = usable;
	}
}
