/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.unit.cache.sn, not part of this project): the unit serial number cache on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

/**
 * The implementation of {@link UnitSerialNumberCacheLocal} in the RTS server stand-in.
 */
public class UnitSerialNumberCacheBean implements UnitSerialNumberCacheLocal {

	@Override
	public void invalidateAll() {
		throw new UnsupportedOperationException("UnitSerialNumberCacheLocal.invalidateAll");
	}
}
