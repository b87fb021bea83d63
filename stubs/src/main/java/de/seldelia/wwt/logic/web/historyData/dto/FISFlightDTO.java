/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a flight of the flight information system.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.io.Serializable;

/**
 * A flight as reported by the flight information system (FIS): arrival or departure, the airport it comes from or
 * goes to, its stand, its scheduled, estimated and actual time (milliseconds, 0 while not known) and its status.
 */
public class FISFlightDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String flightNumber;

	private String uniqueFlightNumber;

	private boolean arrival;

	private String airport;

	private String stand;

	private long scheduledTime;

	private long estimatedTime;

	private long actualTime;

	private String status;

	private String registration;

	private String aircraftType;

	/**
	 * @return the id of the flight
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public void setUniqueFlightNumber(String uniqueFlightNumber) {
		this.uniqueFlightNumber = uniqueFlightNumber;
	}

	/**
	 * @return true for an arrival, false for a departure
	 */
	public boolean isArrival() {
		return arrival;
	}

	public void setArrival(boolean arrival) {
		this.arrival = arrival;
	}

	/**
	 * @return the IATA code of the airport the flight comes from (arrival) or goes to (departure)
	 */
	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	/**
	 * @return the name of the stand, null if the stand is unknown
	 */
	public String getStand() {
		return stand;
	}

	public void setStand(String stand) {
		this.stand = stand;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	/**
	 * @return the estimated time, 0 if none is known
	 */
	public long getEstimatedTime() {
		return estimatedTime;
	}

	public void setEstimatedTime(long estimatedTime) {
		this.estimatedTime = estimatedTime;
	}

	/**
	 * @return the actual time (on block for an arrival, off block for a departure), 0 while it has not happened
	 */
	public long getActualTime() {
		return actualTime;
	}

	public void setActualTime(long actualTime) {
		this.actualTime = actualTime;
	}

	/**
	 * @return the status the FIS gives the flight
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRegistration() {
		return registration;
	}

	public void setRegistration(String registration) {
		this.registration = registration;
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}
}
