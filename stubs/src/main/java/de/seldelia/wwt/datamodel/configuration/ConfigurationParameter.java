/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a configuration
 * parameter of the RTS server.
 */
package de.seldelia.wwt.datamodel.configuration;

import java.io.Serializable;

/**
 * A configuration parameter of the RTS server: a key and its value.
 */
public class ConfigurationParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String parameterValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
}
