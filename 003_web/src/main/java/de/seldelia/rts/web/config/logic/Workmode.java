package de.seldelia.rts.web.config.logic;

import org.simpleframework.xml.Element;

/**
 * Contains the states which count as work mode of a unit.
 */
public class Workmode {
	/**
	 * Ids of the work mode states, separated by ';'
	 */
	@Element
	public String states;

	/**
	 * @return the ids of the configured work mode states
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
