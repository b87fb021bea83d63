/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config.unit, not part of this project): the local interface of the unit configuration (the configuration parameters of the on-board units).
 */
package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the unit configuration: the configuration parameters of the on-board units, global
 * or per unit.
 */
@Local
public interface UnitConfigurationLocal {

	/**
	 * Clears the cached unit configurations.
	 */
	void clear();

	/**
	 * Stores a new unit configuration parameter.
	 */
	void createParameter(UnitConfigurationParameter parameter);

	/**
	 * Returns the parameters in effect for the unit, as overview rows.
	 */
	List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(Long unitId);

	/**
	 * Returns the parameters in effect for the unit.
	 */
	List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(Long unitId);

	/**
	 * Removes the unit configuration parameter.
	 */
	void removeParameter(UnitConfigurationParameter parameter);

	/**
	 * Stores the changed unit configuration parameter.
	 */
	void updateParameter(UnitConfigurationParameter parameter);

}
