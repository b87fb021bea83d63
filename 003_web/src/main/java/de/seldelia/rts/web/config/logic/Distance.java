package de.seldelia.rts.web.config.logic;

import org.simpleframework.xml.Element;

/**
 * Contains the state model, the states and the measurement definition used for the driven distance.
 */
public class Distance {
	/**
	 * Id of the state model whose states are evaluated
	 */
	@Element
	public int state_model;

	/**
	 * Id of the measurement definition holding the distance (odometer) values
	 */
	@Element
	public int measurement_defn_id;

	/**
	 * Ids of the states in which the unit moves, separated by ';'
	 */
	@Element
	public String states;

	/**
	 * @return the ids of the configured states
	 */
	public Integer[] getStateArray() {
		String[] ids = states.split(";");
		Integer[] stateArray = new Integer[ids.length];
		for (int i = 0; i != ids.length; i++) {
			stateArray[i] = Integer.valueOf(ids[i].trim());
		}
		return stateArray;
	}
}
