/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.config.unit, not part of this project): the unit configuration (the configuration parameters of the on-board units) on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;

import java.util.List;

/**
 * The implementation of {@link UnitConfigurationLocal} in the RTS server stand-in.
 */
public class UnitConfigurationBean implements UnitConfigurationLocal {

	@Override
	public void clear() {
		throw new UnsupportedOperationException("UnitConfigurationLocal.clear");
	}

	@Override
	public void createParameter(UnitConfigurationParameter parameter) {
		throw new UnsupportedOperationException("UnitConfigurationLocal.createParameter");
	}

	@Override
	public List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(Long unitId) {
		throw new UnsupportedOperationException("UnitConfigurationLocal.getActiveUnitConfigurationDTOsByUnitId");
	}

	@Override
	public List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(Long unitId) {
		throw new UnsupportedOperationException("UnitConfigurationLocal.getActiveUnitConfigurationParametersByUnitId");
	}

	@Override
	public void removeParameter(UnitConfigurationParameter parameter) {
		throw new UnsupportedOperationException("UnitConfigurationLocal.removeParameter");
	}

	@Override
	public void updateParameter(UnitConfigurationParameter parameter) {
		throw new UnsupportedOperationException("UnitConfigurationLocal.updateParameter");
	}
}
