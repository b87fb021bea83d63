/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a maintenance of a unit, due or executed.
 */
package de.seldelia.wwt.logic.web.maintenance.dto;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;

/**
 * A maintenance of a type for a unit: when it is due, and, once it is marked executed, when it was executed,
 * at how many operating hours and with what remark.
 */
public class MaintenanceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private UnitDTO unit;

	private MaintenanceType maintenanceType;

	private long dueDate;

	private int hours;

	private Long executedTimestamp;

	private String description;

	private String triggerReason;

	private boolean executed;

	private boolean overdue;

	/**
	 * @param id the id of the executed maintenance, null for one not executed yet
	 * @param unit the unit
	 * @param maintenanceType the type of maintenance
	 * @param dueDate when the maintenance is due, in milliseconds, 0 if not due by date
	 * @param hours the operating hours of the unit
	 * @param executedTimestamp when the maintenance was executed, in milliseconds, null if not yet
	 * @param description the remark on the maintenance
	 * @param triggerReason why the maintenance is due
	 */
	public MaintenanceDTO(Long id, UnitDTO unit, MaintenanceType maintenanceType, long dueDate, int hours,
			Long executedTimestamp, String description, String triggerReason) {
		this.id = id;
		this.unit = unit;
		this.maintenanceType = maintenanceType;
		this.dueDate = dueDate;
		this.hours = hours;
		this.executedTimestamp = executedTimestamp;
		this.description = description;
		this.triggerReason = triggerReason;
	}

	public Long getId() {
		return id;
	}

	/**
	 * @return the model of the unit, null without unit
	 */
	public UnitDTO getUnit() {
		return unit;
	}

	/**
	 * @return the name of the unit, null without unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	/**
	 * @return when it is due (milliseconds), 0 if no date is due
	 */
	public long getDueDate() {
		return dueDate;
	}

	public UnitModel getUnitModel() {
		return unit == null ? null : unit.getUnitModel();
	}

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	/**
	 * @return the operating hours of the unit
	 */
	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	/**
	 * @return when the maintenance was executed, in milliseconds, null if not yet
	 */
	public Long getExecutedTimestamp() {
		return executedTimestamp;
	}

	/**
	 * @return the execution time as date, as a date input edits it; null if not set
	 */
	public java.util.Date getExecutedDate() {
		return executedTimestamp == null ? null : new java.util.Date(executedTimestamp.longValue());
	}

	public void setExecutedDate(java.util.Date executedDate) {
		this.executedTimestamp = executedDate == null ? null : Long.valueOf(executedDate.getTime());
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return why the maintenance is due
	 */
	public String getTriggerReason() {
		return triggerReason;
	}

	/**
	 * @return true if the maintenance is marked as executed
	 */
	public boolean isExecuted() {
		return executed;
	}

	public void setExecuted(boolean executed) {
		this.executed = executed;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}
}
