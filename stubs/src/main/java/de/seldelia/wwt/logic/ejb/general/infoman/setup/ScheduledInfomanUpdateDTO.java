/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * a software update planned for the Infoman of a unit.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.Serializable;

/**
 * A scheduled Infoman update with the unit it is meant for, its progress and the user who planned it.
 */
public class ScheduledInfomanUpdateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Progress of an update. */
	public enum UpdateState {
		/** Waiting for its time or for the device. */
		SCHEDULED,
		/** The device is loading or installing the software. */
		UPDATING,
		/** The device reported the new software. */
		SUCCESSFUL,
		/** The update failed. */
		ERROR
	}

	private UnitModel unitModel;

	private InfomanUpdate infomanUpdate;

	private UpdateState state;

	private String userName;

	private String updateStatusIcon;

	/**
	 * @param unitModel the unit whose Infoman is updated
	 * @param infomanUpdate the update
	 * @param state its progress; null for a new update, which is {@link UpdateState#SCHEDULED}
	 */
	public ScheduledInfomanUpdateDTO(UnitModel unitModel, InfomanUpdate infomanUpdate, UpdateState state) {
		this.unitModel = unitModel;
		this.infomanUpdate = infomanUpdate;
		this.state = state != null ? state : UpdateState.SCHEDULED;
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public InfomanUpdate getInfomanUpdate() {
		return infomanUpdate;
	}

	public UpdateState getState() {
		return state;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUpdateStatusIcon(String updateStatusIcon) {
		this.updateStatusIcon = updateStatusIcon;
	}
}
