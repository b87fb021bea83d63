/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a configuration parameter of a unit together with the unit it belongs to.
 */
package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;

import java.io.Serializable;

/**
 * One active configuration parameter of a unit.
 */
public class UnitConfigDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long unitId;

	private UnitConfigurationParameter unitConfigurationParameter;

	/**
	 * @param unitId the unit the parameter belongs to
	 * @param unitConfigurationParameter the parameter
	 */
	public UnitConfigDTO(Long unitId, UnitConfigurationParameter unitConfigurationParameter) {
		this.unitId = unitId;
		this.unitConfigurationParameter = unitConfigurationParameter;
	}

	public Long getUnitId() {
		return unitId;
	}

	public UnitConfigurationParameter getUnitConfigurationParameter() {
		return unitConfigurationParameter;
	}
}
