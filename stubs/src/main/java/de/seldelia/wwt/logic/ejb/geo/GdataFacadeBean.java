/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.geo, not part of this project): the geo data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.geo;

/**
 * The implementation of {@link GdataFacadeLocal} in the RTS server stand-in.
 */
public class GdataFacadeBean implements GdataFacadeLocal {

	@Override
	public double findSpeedByUnitIdAndInterval(Long unitId, long beginTime, long endTime) {
		throw new UnsupportedOperationException("GdataFacadeLocal.findSpeedByUnitIdAndInterval");
	}
}
