/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the vehicle
 * type entity.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

/**
 * A vehicle type of the safety checklists, with the units (vehicles) assigned to it.
 */
public class VehicleType implements VehicleTypeReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private List<UnitModel> units = new ArrayList<UnitModel>();

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the units of this type
	 */
	public List<UnitModel> getUnits() {
		return units;
	}

	public void setUnits(List<UnitModel> units) {
		this.units = units;
	}
}
