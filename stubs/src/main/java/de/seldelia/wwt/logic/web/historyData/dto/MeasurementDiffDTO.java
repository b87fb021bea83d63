/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the change of a measured value.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

/**
 * The change of a measured value of a unit between two consecutive measurements, e.g. the fuel used between two
 * readings. The DTO is the start measurement (its value, definition, unit and times; a chart of measurements plots it
 * as such) and carries the end measurement; it begins when the start value and ends when the end value was measured.
 */
public class MeasurementDiffDTO extends MeasurementDTO {

	private static final long serialVersionUID = 1L;

	private MeasurementDTO endMeasurementDTO;

	/**
	 * @return the value of the start measurement
	 */
	public Double getStartValue() {
		return Double.valueOf(getValue());
	}

	/**
	 * @return the measurement the change ends with, null if there is none
	 */
	public MeasurementDTO getEndMeasurementDTO() {
		return endMeasurementDTO;
	}

	/**
	 * Sets the measurement the change ends with; the change ends when it was measured.
	 */
	public void setEndMeasurementDTO(MeasurementDTO endMeasurementDTO) {
		this.endMeasurementDTO = endMeasurementDTO;
		setEndTime(endMeasurementDTO == null ? 0L : endMeasurementDTO.getCreateTime());
	}

	/**
	 * @return the value of the end measurement, null without end measurement
	 */
	public Double getEndValue() {
		return endMeasurementDTO == null ? null : Double.valueOf(endMeasurementDTO.getValue());
	}

	/**
	 * @return end value minus start value, null without end measurement
	 */
	public Double getDiff() {
		Double endValue = getEndValue();
		return endValue == null ? null : Double.valueOf(endValue.doubleValue() - getValue());
	}
}
