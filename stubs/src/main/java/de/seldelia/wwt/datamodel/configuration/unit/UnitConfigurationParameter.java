/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a configuration
 * parameter of a unit.
 */
package de.seldelia.wwt.datamodel.configuration.unit;

import java.io.Serializable;

/**
 * A configuration parameter of the on-board device of a unit: a key and its value, for one unit or unit group, or for
 * all units (no unit id).
 */
public class UnitConfigurationParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String parameterKey;
	private String parameterValue;
	private Long unitId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getParameterKey() {
		return parameterKey;
	}

	public void setParameterKey(String parameterKey) {
		this.parameterKey = parameterKey;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public Long getUnitId() {
		return unitId;
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
}
