/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.cache.sn, not part of this project): the unit serial number cache on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

/**
 * The implementation of {@link UnitSerialNumberCacheLocal} in the RTS server stand-in.
 */
public class UnitSerialNumberCacheBean implements UnitSerialNumberCacheLocal {

	/**
	 * Drops the cached serial numbers. The stand-in keeps no such cache: it looks the serial numbers up in the store
	 * each time, so there is nothing to drop.
	 */
	@Override
	public void invalidateAll() {
	}
}
