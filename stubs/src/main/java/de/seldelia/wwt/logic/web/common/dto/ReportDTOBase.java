/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the base of the report data of a unit.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

/**
 * Base of the report data of a unit (states, positions, notifications, ...): the unit and the time span
 * the data covers. Events at one point in time have equal begin and end.
 * <p>
 * The subclasses tell {@link ReportDTOListBase} which durations and delays they have by overriding the
 * report value methods; a value a DTO does not have is null.
 */
public abstract class ReportDTOBase extends DTOBase implements IUnitContainer {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private long beginTime;

	private long endTime;

	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}

	/**
	 * @return the id of the unit, null without unit
	 */
	public Long getUnitId() {
		return unit == null ? null : unit.getUnitId();
	}

	/**
	 * @return the name of the unit, null without unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	/**
	 * @return the model of the unit, null without unit
	 */
	public UnitModel getUnitModel() {
		return unit == null ? null : unit.getUnitModel();
	}

	/**
	 * @return the begin in milliseconds
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return the end in milliseconds, 0 while the span has not ended
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the duration summed up and averaged by the report list, null if the DTO has none
	 */
	protected Long reportDuration() {
		return null;
	}

	/**
	 * @return the delay between creation and receipt averaged by the report list, null if the DTO has none
	 */
	protected Long reportDelay() {
		return null;
	}

	/**
	 * @return the delay of the begin averaged by the report list, null if the DTO has none
	 */
	protected Long reportBeginDelay() {
		return null;
	}

	/**
	 * @return the delay of the end averaged by the report list, null if the DTO has none
	 */
	protected Long reportEndDelay() {
		return null;
	}
}
