/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the current setup of the Infoman (on-board device) of a unit.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;

/**
 * The setup an Infoman last reported, with the unit it is built into.
 */
public class InfomanSetupDTO implements Serializable, IUnitContainer {

	private static final long serialVersionUID = 1L;

	private long unitId;

	private InfomanSetup currentInfomanSetupValue;

	private UnitDTO unit;

	/**
	 * @param unitId the unit the Infoman is built into
	 * @param currentInfomanSetupValue its current setup
	 */
	public InfomanSetupDTO(long unitId, InfomanSetup currentInfomanSetupValue) {
		this.unitId = unitId;
		this.currentInfomanSetupValue = currentInfomanSetupValue;
	}

	public long getUnitId() {
		return unitId;
	}

	public InfomanSetup getCurrentInfomanSetupValue() {
		return currentInfomanSetupValue;
	}

	/**
	 * @return the unit the Infoman is built into
	 */
	@Override
	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}
}
