/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the current state of an aircraft stand.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateDTO;

/**
 * The current state of an aircraft stand, lasting since its begin.
 */
public class StandStateCacheDTO extends StandStateDTO {

	private static final long serialVersionUID = 1L;

	private Stand standEntity;

	/**
	 * @return the stand
	 */
	public Stand getStandEntity() {
		return standEntity;
	}

	/**
	 * @return how long the state has lasted until now, in milliseconds, null if its begin is unknown
	 */
	public Long getDuration() {
		return getBeginTime() == 0 ? null : Long.valueOf(System.currentTimeMillis() - getBeginTime());
	}
}
