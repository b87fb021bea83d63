/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the change of a measured value.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * The change of a measured value of a unit between a start value and an end measurement, e.g. the fuel
 * used between two readings.
 */
public class MeasurementDiffDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private MeasurementDefinition measurementDefinition;

	private Double startValue;

	private MeasurementDTO endMeasurementDTO;

	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}

	public void setMeasurementDefinition(MeasurementDefinition measurementDefinition) {
		this.measurementDefinition = measurementDefinition;
	}

	public Double getStartValue() {
		return startValue;
	}

	/**
	 * @return the measurement the change ends with, null if there is none
	 */
	public MeasurementDTO getEndMeasurementDTO() {
		return endMeasurementDTO;
	}

	/**
	 * @return the value of the end measurement, null without end measurement
	 */
	public Double getEndValue() {
		return endMeasurementDTO == null ? null : Double.valueOf(endMeasurementDTO.getValue());
	}

	/**
	 * @return end value minus start value, null if one of them is missing
	 */
	public Double getDiff() {
		Double endValue = getEndValue();
		if (startValue == null || endValue == null) {
			return null;
		}
		return Double.valueOf(endValue.doubleValue() - startValue.doubleValue());
	}

	/**
	 * @return the number format pattern of the values: the definition's own pattern if it has one, else the
	 *         one of the end measurement
	 */
	public String getMeasurementValuePattern() {
		String pattern = measurementDefinition == null ? null : measurementDefinition.getCustomFormatPattern();
		if ((pattern == null || pattern.isEmpty()) && endMeasurementDTO != null) {
			pattern = endMeasurementDTO.getMeasurementValuePattern();
		}
		return pattern;
	}
}
