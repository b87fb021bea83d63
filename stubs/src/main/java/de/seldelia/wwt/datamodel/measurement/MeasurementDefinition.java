/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a measurement the
 * units report.
 */
package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.util.jpa.entity.EntityBase;

/**
 * A measurement that the units report (e.g. the fuel level or the battery voltage): its type and unit, the valid
 * range, an optional format pattern that overrides the one of the unit, whether it is enabled and whether its
 * values are only kept in the cache (no history). Definitions are equal when they have the same id.
 */
public class MeasurementDefinition extends EntityBase {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;
	private Double minValue;
	private Double maxValue;
	private String customFormatPattern;
	private int measurementUnitId;
	private boolean enabled;
	private boolean cacheOnly;
	private MeasurementType measurementType;
	private MeasurementUnit measurementUnit;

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

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public String getCustomFormatPattern() {
		return customFormatPattern;
	}

	public void setCustomFormatPattern(String customFormatPattern) {
		this.customFormatPattern = customFormatPattern;
	}

	public int getMeasurementUnitId() {
		return measurementUnitId;
	}

	public void setMeasurementUnitId(int measurementUnitId) {
		this.measurementUnitId = measurementUnitId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isCacheOnly() {
		return cacheOnly;
	}

	public void setCacheOnly(boolean cacheOnly) {
		this.cacheOnly = cacheOnly;
	}

	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}

	public MeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(MeasurementUnit measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Integer.valueOf(id);
	}
}
