/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): an accident to be reconstructed.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * An accident (a notification of an accident type, e.g. an impact) of a unit, for reconstructing what happened around
 * it: besides the notification (time, operator, area, remark) the state of the unit at the accident in the assigned
 * state model, its total runtime up to the accident, and the positions it reported shortly before and after it (the
 * track, with the speeds).
 */
public class AccidentReconstructionDTO extends NotificationDTO {

	private static final long serialVersionUID = 1L;

	private Integer stateId;

	private Long totalRuntime;

	private List<PositionDTO> positions = new ArrayList<PositionDTO>();

	/**
	 * @return the state of the unit at the accident in the assigned state model, null if it had none
	 */
	public Integer getStateId() {
		return stateId;
	}

	public void setStateId(Integer stateId) {
		this.stateId = stateId;
	}

	/**
	 * @return how long the unit had run (been in service) from the begin of the counting up to the accident, in
	 *         milliseconds; null if not asked for
	 */
	public Long getTotalRuntime() {
		return totalRuntime;
	}

	public void setTotalRuntime(Long totalRuntime) {
		this.totalRuntime = totalRuntime;
	}

	/**
	 * @return the positions the unit reported shortly before and after the accident, by time
	 */
	public List<PositionDTO> getPositions() {
		return positions;
	}

	/**
	 * @return the last of the positions at or before the accident, null if there is none
	 */
	public PositionDTO getImpactPosition() {
		PositionDTO last = null;
		for (PositionDTO position : positions) {
			if (position.getBeginTime() <= getCreateTime()) {
				last = position;
			}
		}
		return last;
	}

	/**
	 * @return the speed of the unit at the accident (of its position at the accident) in km/h, null without position
	 */
	public Integer getSpeedKmh() {
		PositionDTO position = getImpactPosition();
		return position == null ? null : Integer.valueOf(position.getSpeedKmh());
	}

	/**
	 * @return the speed of the unit at the accident in miles per hour, null without position
	 */
	public Integer getSpeedMph() {
		PositionDTO position = getImpactPosition();
		return position == null ? null : Integer.valueOf(position.getSpeedMph());
	}

	/**
	 * @return the highest speed of the positions at or before the accident in km/h, null without such position
	 */
	public Integer getMaxSpeedKmh() {
		PositionDTO fastest = fastestBefore();
		return fastest == null ? null : Integer.valueOf(fastest.getSpeedKmh());
	}

	/**
	 * @return the highest speed before the accident in miles per hour, null without position
	 */
	public Integer getMaxSpeedMph() {
		PositionDTO fastest = fastestBefore();
		return fastest == null ? null : Integer.valueOf(fastest.getSpeedMph());
	}

	/**
	 * @return the position of the unit at the accident as degrees, minutes and seconds, null without position
	 */
	public String getPositionString() {
		PositionDTO position = getImpactPosition();
		return position == null ? null : position.getPositionString();
	}

	/**
	 * @return the fastest of the positions at or before the accident (the first of equally fast ones), null if there
	 *         is none
	 */
	private PositionDTO fastestBefore() {
		PositionDTO fastest = null;
		for (PositionDTO position : positions) {
			if (position.getBeginTime() <= getCreateTime() && (fastest == null || position.getSpeedKmh() > fastest.getSpeedKmh())) {
				fastest = position;
			}
		}
		return fastest;
	}
}
