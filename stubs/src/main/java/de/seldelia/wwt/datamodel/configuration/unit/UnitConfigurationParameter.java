/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a configuration
 * parameter of a unit.
 */
package de.seldelia.wwt.datamodel.configuration.unit;

import java.io.Serializable;

/**
 * A configuration parameter of the on-board device of a unit.
 */
public class UnitConfigurationParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String parameterKey;
	private Long unitId;

	public String getParameterKey() {
		return parameterKey;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
}
