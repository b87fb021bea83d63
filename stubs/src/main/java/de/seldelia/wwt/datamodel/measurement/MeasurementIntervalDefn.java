/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an interval of a
 * measurement.
 */
package de.seldelia.wwt.datamodel.measurement;

import java.io.Serializable;

/**
 * An interval of a measurement definition: a threshold and how long (minimum and maximum, in seconds) the value
 * must stay below it to count as an interval.
 */
public class MeasurementIntervalDefn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int measurementDefnId;
	private Double threshold;
	private Integer threshold_duration_min;
	private Integer threshold_duration_max;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMeasurementDefnId() {
		return measurementDefnId;
	}

	public void setMeasurementDefnId(Integer measurementDefnId) {
		this.measurementDefnId = measurementDefnId;
	}

	public Double getThreshold() {
		return threshold;
	}

	public void setThreshold(Double threshold) {
		this.threshold = threshold;
	}

	public Integer getThreshold_duration_min() {
		return threshold_duration_min;
	}

	public void setThreshold_duration_min(Integer threshold_duration_min) {
		this.threshold_duration_min = threshold_duration_min;
	}

	public Integer getThreshold_duration_max() {
		return threshold_duration_max;
	}

	public void setThreshold_duration_max(Integer threshold_duration_max) {
		this.threshold_duration_max = threshold_duration_max;
	}
}
