/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.geo, not part of this project): the geo data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.geo;

import standin.rts.UnitHistory;
import standin.rts.UnitPosition;

/**
 * The implementation of {@link GdataFacadeLocal} in the RTS server stand-in, on the positions of the units
 * ({@link UnitPosition}s in the store).
 */
public class GdataFacadeBean implements GdataFacadeLocal {

	/**
	 * Returns the highest speed of the unit's trusted positions from the begin to the end (both included), 0 if there
	 * is none.
	 */
	@Override
	public double findSpeedByUnitIdAndInterval(Long unitId, long beginTime, long endTime) {
		int speed = 0;
		if (unitId != null) {
			for (UnitPosition position : UnitHistory.positions(unitId.longValue())) {
				if (position.isTrusted() && position.getTime() >= beginTime && position.getTime() <= endTime) {
					speed = Math.max(speed, position.getSpeedKmh());
				}
			}
		}
		return speed;
	}
}
