/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.cache.sn, not part of this project): the local interface of the unit serial number cache.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

import javax.ejb.Local;

/**
 * Local business interface of the unit serial number cache, which maps the serial numbers of the on-board units
 * to units.
 */
@Local
public interface UnitSerialNumberCacheLocal {

	/**
	 * Empties the cache, so that it is read anew.
	 */
	void invalidateAll();

}
