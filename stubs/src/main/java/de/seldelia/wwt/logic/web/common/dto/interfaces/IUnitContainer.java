/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a DTO that belongs to a unit.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * A DTO that holds the data of one unit.
 */
public interface IUnitContainer {

	/**
	 * @return the unit the data belongs to
	 */
	UnitDTO getUnit();
}
