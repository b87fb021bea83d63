/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a flight of the flight information system.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.io.Serializable;

/**
 * A flight as reported by the flight information system (FIS).
 */
public class FISFlightDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flightNumber;

	private String uniqueFlightNumber;

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	/**
	 * @return the flight number made unique by the flight date, used to look the flight up
	 */
	public String getUniqueFlightNumber() {
		return uniqueFlightNumber;
	}

}
