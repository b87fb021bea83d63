/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a measured value of a unit.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * A value a unit measured (e.g. fuel level, odometer) for a measurement definition, in the definition's
 * measurement unit. Begin and end time are the creation time.
 */
public class MeasurementDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private MeasurementDefinition measurementDefinition;

	private MeasurementUnit measurementUnit;

	private double value;

	private long receiveTime;

	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}

	public void setMeasurementDefinition(MeasurementDefinition measurementDefinition) {
		this.measurementDefinition = measurementDefinition;
	}

	/**
	 * @return the id of the measurement definition, 0 without definition
	 */
	public int getMeasurementDefinitionId() {
		return measurementDefinition == null ? 0 : measurementDefinition.getId();
	}

	public MeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(MeasurementUnit measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	/**
	 * @return the name of the measurement unit, null without unit
	 */
	public String getMeasurementUnitName() {
		return measurementUnit == null ? null : measurementUnit.getName();
	}

	/**
	 * @return the number format pattern of the value: the definition's own pattern if it has one, else the
	 *         one of the measurement unit
	 */
	public String getMeasurementValuePattern() {
		String pattern = measurementDefinition == null ? null : measurementDefinition.getCustomFormatPattern();
		if ((pattern == null || pattern.isEmpty()) && measurementUnit != null) {
			pattern = measurementUnit.getFormatPattern();
		}
		return pattern;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * @return when the value was measured, in milliseconds
	 */
	public long getCreateTime() {
		return getBeginTime();
	}

	/**
	 * Sets when the value was measured; this is begin and end of the measurement.
	 *
	 * @param createTime the time in milliseconds
	 */
	public void setCreateTime(long createTime) {
		setBeginTime(createTime);
		setEndTime(createTime);
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Override
	protected Long reportDelay() {
		return Long.valueOf(receiveTime - getCreateTime());
	}
}
