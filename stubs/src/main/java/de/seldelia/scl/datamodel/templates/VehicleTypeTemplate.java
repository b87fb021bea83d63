/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * vehicle type to create.
 */
package de.seldelia.scl.datamodel.templates;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;

/**
 * Holds the values of a vehicle type to create until the facade takes them.
 */
public class VehicleTypeTemplate implements VehicleTypeWriter, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
