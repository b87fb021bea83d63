/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an executed
 * maintenance.
 */
package de.seldelia.wwt.datamodel.maintenance;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.Serializable;

/**
 * A maintenance executed on a unit: its type, when, at which operating hours, why and what was done.
 */
public class Maintenance implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private MaintenanceType maintenanceType;
	private UnitModel unitModel;
	private Long executedDate;
	private Integer hours;
	private String triggerReason;
	private String description;

	/**
	 * @return the id the store gave it, null before it is stored
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(MaintenanceType maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public Long getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Long executedDate) {
		this.executedDate = executedDate;
	}

	public Integer getHours() {
		return hours;
	}

	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public String getTriggerReason() {
		return triggerReason;
	}

	public String getDescription() {
		return description;
	}

	public void setTriggerReason(String triggerReason) {
		this.triggerReason = triggerReason;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
