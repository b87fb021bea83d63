/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a flight of the
 * flight information system.
 */
package de.seldelia.wwt.datamodel.fis;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A flight as reported by the flight information system (FIS) of the airport: an arrival (inbound) or a departure
 * (outbound) at a stand of the tenant, with its scheduled, estimated and actual time (on block for an arrival, off
 * block for a departure; 0 while not known) and the status the FIS gives it. Times in milliseconds.
 */
public class FISFlight implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private int tenantId;
	private String flightNumber;
	private boolean arrival;
	private String airport;
	private int standId;
	private long scheduledTime;
	private long estimatedTime;
	private long actualTime;
	private String status;
	private String registration;
	private String aircraftType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * @return the flight number, e.g. "LH 400"
	 */
	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	/**
	 * @return the flight number made unique by the day of the scheduled time (UTC), e.g. "LH400_20240131"
	 */
	public String getUniqueFlightNumber() {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		day.setTimeZone(TimeZone.getTimeZone("UTC"));
		return (flightNumber == null ? "" : flightNumber.replace(" ", "")) + "_" + day.format(new Date(scheduledTime));
	}

	/**
	 * @return true for an arrival (inbound flight), false for a departure (outbound flight)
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
	 * @return the id of the stand (a {@link Stand}) the aircraft is parked at
	 */
	public int getStandId() {
		return standId;
	}

	public void setStandId(int standId) {
		this.standId = standId;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	/**
	 * @return the estimated time, 0 if the FIS gave none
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
	 * @return the status the FIS gives the flight, e.g. "On block", "Boarding"
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the registration of the aircraft
	 */
	public String getRegistration() {
		return registration;
	}

	public void setRegistration(String registration) {
		this.registration = registration;
	}

	/**
	 * @return the IATA type code of the aircraft
	 */
	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}
}
