/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a unit of
 * measurement.
 */
package de.seldelia.wwt.datamodel.measurement;

import java.io.Serializable;

/**
 * A unit a measurement type is given in (e.g. litres), with the pattern its values are formatted with.
 */
public class MeasurementUnit implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int measurementTypeId;
	private String name;
	private String description;
	private String formatPattern;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMeasurementTypeId() {
		return measurementTypeId;
	}

	public void setMeasurementTypeId(int measurementTypeId) {
		this.measurementTypeId = measurementTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFormatPattern() {
		return formatPattern;
	}

	public void setFormatPattern(String formatPattern) {
		this.formatPattern = formatPattern;
	}
}
