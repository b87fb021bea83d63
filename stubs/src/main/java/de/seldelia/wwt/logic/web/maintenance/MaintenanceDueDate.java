/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): when a maintenance of a unit is due.
 */
package de.seldelia.wwt.logic.web.maintenance;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;

import java.io.Serializable;

/**
 * When a maintenance of a type is next due for a unit, why (its time interval or its operating hours
 * interval ran out), and whether it is overdue.
 */
public class MaintenanceDueDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private MaintenanceType maintenanceType;

	private Long dateForMaintenance;

	private String triggerReason;

	private boolean overdue;

	public MaintenanceType getMaintenanceType() {
		return maintenanceType;
	}

	public void setMaintenanceType(MaintenanceType maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	/**
	 * @return when the maintenance is due, in milliseconds, null if it is not due by date
	 */
	public Long getDateForMaintenance() {
		return dateForMaintenance;
	}

	public void setDateForMaintenance(Long dateForMaintenance) {
		this.dateForMaintenance = dateForMaintenance;
	}

	/**
	 * @return why the maintenance is due
	 */
	public String getTriggerReason() {
		return triggerReason;
	}

	public void setTriggerReason(String triggerReason) {
		this.triggerReason = triggerReason;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}
}
