/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): state durations per period.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * State durations summed up per period (e.g. per day): the durations by the begin of their period.
 */
public class SummarizedDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Durations by the begin of their period in milliseconds. */
	private HashMap<Long, StateDurationsDTO> durations = new HashMap<Long, StateDurationsDTO>();

	/**
	 * @return the durations by the begin of their period in milliseconds
	 */
	public HashMap<Long, StateDurationsDTO> getDurations() {
		return durations;
	}
}
