/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a measured value's change in an interval.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * The change of a measured value of a unit in a measurement interval (begin to end), from the value at its
 * begin to the value at its end.
 */
public class MeasurementIntervalDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private Double measurementFrom;

	private Double measurementTo;

	private MeasurementUnit measurementUnit;

	/**
	 * @return the value at the begin of the interval
	 */
	public Double getMeasurementFrom() {
		return measurementFrom;
	}

	/**
	 * @return the value at the end of the interval
	 */
	public Double getMeasurementTo() {
		return measurementTo;
	}

	public void setMeasurementFrom(Double measurementFrom) {
		this.measurementFrom = measurementFrom;
	}

	public void setMeasurementTo(Double measurementTo) {
		this.measurementTo = measurementTo;
	}

	/**
	 * @return end value minus begin value, null if one of them is missing
	 */
	public Double getDiff() {
		if (measurementFrom == null || measurementTo == null) {
			return null;
		}
		return Double.valueOf(measurementTo.doubleValue() - measurementFrom.doubleValue());
	}

	public MeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(MeasurementUnit measurementUnit) {
		this.measurementUnit = measurementUnit;
	}
}
