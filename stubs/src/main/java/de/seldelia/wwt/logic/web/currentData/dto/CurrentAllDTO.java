/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): everything currently known of a unit.
 */
package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The current data of a unit: its current state in each state model, its last position, the area it is in
 * and the operator logged in.
 */
public class CurrentAllDTO implements IUnitContainer, IOperatorContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	/** The current state by state model id. */
	private HashMap<Integer, StateCache> states = new HashMap<Integer, StateCache>();

	private GdataCache position;

	private String areaName;

	private UseUser useUser;

	public UnitDTO getUnit() {
		return unit;
	}

	public void setUnit(UnitDTO unit) {
		this.unit = unit;
	}

	/**
	 * @return the id of the unit, null without unit
	 */
	public Long getUnitId() {
		return unit == null ? null : unit.getUnitId();
	}

	/**
	 * @return the name of the unit, null without unit
	 */
	public String getUnitName() {
		return unit == null ? null : unit.getUnitName();
	}

	/**
	 * @return the model of the unit, null without unit
	 */
	public UnitModel getUnitModel() {
		return unit == null ? null : unit.getUnitModel();
	}

	/**
	 * @return the type of the unit, null without unit
	 */
	public UnitTypeIdentity getUnitTypeIdentity() {
		return unit == null ? null : unit.getUnitTypeIdentity();
	}

	/**
	 * @return the name of the unit type, null without unit
	 */
	public String getUnitTypeName() {
		return unit == null ? null : unit.getUnitTypeName();
	}

	/**
	 * @return the image of the unit, null without unit
	 */
	public String getImage() {
		return unit == null ? null : unit.getImage();
	}

	/**
	 * @return the current state of the unit by state model id
	 */
	public HashMap<Integer, StateCache> getStates() {
		return states;
	}

	public void setStates(HashMap<Integer, StateCache> states) {
		this.states = states;
	}

	/**
	 * @return the last position of the unit, null if it has sent none
	 */
	public GdataCache getPosition() {
		return position;
	}

	public void setPosition(GdataCache position) {
		this.position = position;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public void setUseUser(UseUser useUser) {
		this.useUser = useUser;
	}
}
