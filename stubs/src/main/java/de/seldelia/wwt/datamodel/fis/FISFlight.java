/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a flight of the
 * flight information system.
 */
package de.seldelia.wwt.datamodel.fis;

import java.io.Serializable;

/**
 * A flight as reported by the flight information system (FIS) of the airport.
 */
public class FISFlight implements Serializable {
	private static final long serialVersionUID = 1L;
}
