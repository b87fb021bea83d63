/*
 * Edits a single unit's next-maintenance value. setDto copies the unit's next maintenance, name
 * and id out of a forecast row, and the form then edits these copies. saveNextMaintenance writes
 * the value by unitId alone, so the DTO itself is never updated.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaintenanceNextMaintenanceBean implements Serializable {

	private static final long serialVersionUID = 89090769288276644L;

	private static final Log log = LogFactory
			.getLog(MaintenanceNextMaintenanceBean.class);

	private MaintenanceForecastDTO dto;

	private int nextMaintenance;
	private String unitName;
	private long unitId;

	/**
	 * Action to set new value for next maintenance
	 * 
	 * @return navigation link or null
	 */
	public String saveNextMaintenance() {
		// If the save fails, a bundle message is added and null keeps the form open; if it
		// succeeds, the user goes back to the forecast page.
		boolean success = UnitDataAccess
				.saveNextMaintenance(unitId, nextMaintenance);
		if (!success) {
			RtsUtil.addMessageFromBundle(
					"maintenanceNextMaintenance.saveError", "");
			return null;
		}
		return "maintenanceForecast";
	}

	public MaintenanceForecastDTO getDto() {
		return dto;
	}

	public void setDto(MaintenanceForecastDTO dto) {
		this.dto = dto;
		// dto and its unit model must not be null, because both are read at once here.
		this.nextMaintenance = this.dto.getUnitModel().getNextMaintenance();
		this.unitName = this.dto.getUnitName();
		this.unitId = this.dto.getUnitId();
		log.debug("nextMaintenance: " + nextMaintenance);
		log.debug("unitName: " + unitName);
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public int getNextMaintenance() {
		return nextMaintenance;
	}

	public void setNextMaintenance(int nextMaintenance) {
		this.nextMaintenance = nextMaintenance;
	}

}
