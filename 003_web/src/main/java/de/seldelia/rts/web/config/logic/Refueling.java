package de.seldelia.rts.web.config.logic;

import org.simpleframework.xml.Element;

/**
 * Contains the measurement definition and the initial fuel value used for refueling.
 */
public class Refueling {
	/**
	 * Id of the measurement definition used for refueling
	 */
	@Element
	public String measurement_defn_id;
	
	/**
	 * Initial fuel value to be used for refueling the measured fuel levels
	 */
	@Element
	public int fuelValue;
}
