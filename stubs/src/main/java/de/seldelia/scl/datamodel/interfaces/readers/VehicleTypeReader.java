/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a vehicle type.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

/**
 * Read access to a vehicle type: the class of vehicles a safety checklist applies to.
 */
public interface VehicleTypeReader {

	int getId();

	String getName();
}
