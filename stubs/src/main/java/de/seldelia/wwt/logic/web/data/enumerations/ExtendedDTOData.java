/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): which additional data the DTOs of a report carry.
 */
package de.seldelia.wwt.logic.web.data.enumerations;

import java.io.Serializable;

/**
 * Which additional data the facades attach to the DTOs they read: nothing, the state data of the unit at the
 * time (area, operator), or the flight data of the flight information system.
 */
public final class ExtendedDTOData implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ExtendedDTOData NOTHING = new ExtendedDTOData(false, false);

	private static final ExtendedDTOData STATEDATA = new ExtendedDTOData(true, false);

	private static final ExtendedDTOData FISDATA = new ExtendedDTOData(false, true);

	private final boolean stateData;

	private final boolean fisData;

	private ExtendedDTOData(boolean stateData, boolean fisData) {
		this.stateData = stateData;
		this.fisData = fisData;
	}

	/**
	 * @return no additional data
	 */
	public static ExtendedDTOData getNOTHING() {
		return NOTHING;
	}

	/**
	 * @return the state data of the unit (area, operator)
	 */
	public static ExtendedDTOData getSTATEDATA() {
		return STATEDATA;
	}

	/**
	 * @return the flight data of the flight information system
	 */
	public static ExtendedDTOData getFISDATA() {
		return FISDATA;
	}

	/**
	 * @return whether the flight data of the flight information system is asked for
	 */
	public boolean isFisData() {
		return fisData;
	}
}
