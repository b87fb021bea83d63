/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a type of
 * measurement.
 */
package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.util.measurement.MeasurementKindEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A type of measurement (e.g. a volume or a voltage) of a measurement kind, with the measurement units it can be
 * given in.
 */
public class MeasurementType implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private boolean enabled;
	private int measurementKindId;
	private List<MeasurementUnit> measurementUnits = new ArrayList<MeasurementUnit>();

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getMeasurementKindId() {
		return measurementKindId;
	}

	public List<MeasurementUnit> getMeasurementUnits() {
		return measurementUnits;
	}

	/**
	 * Sets the measurement kind of this type.
	 * 
	 * @param measurementKind the kind; its value is stored as the kind id
	 */
	public void setMeasurementKindId(MeasurementKindEnum measurementKind) {
		this.measurementKindId = measurementKind.getValue();
	}
}
