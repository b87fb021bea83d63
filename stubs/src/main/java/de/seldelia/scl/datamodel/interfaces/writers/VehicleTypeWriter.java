/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * vehicle type to create.
 */
package de.seldelia.scl.datamodel.interfaces.writers;

/**
 * The values of a vehicle type to create, handed to the facade.
 */
public interface VehicleTypeWriter {

	void setName(String name);
}
