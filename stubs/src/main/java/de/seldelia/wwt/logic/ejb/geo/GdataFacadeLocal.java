/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.geo, not part of this project): the local interface of the geo data facade.
 */
package de.seldelia.wwt.logic.ejb.geo;

import javax.ejb.Local;

/**
 * Local business interface of the geo data facade: the GPS data of the units.
 */
@Local
public interface GdataFacadeLocal {

	/**
	 * Returns the highest speed of the unit in the time range, in km/h.
	 */
	double findSpeedByUnitIdAndInterval(Long unitId, long beginTime, long endTime);

}
