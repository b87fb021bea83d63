/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a flight rotation at a stand.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.io.Serializable;

/**
 * A flight rotation: the arriving flight and the departing flight of the same aircraft turnaround.
 */
public class FlightRotationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String arrivalFlno;

	private String departureFlno;

	private boolean selected;

	/**
	 * @return the flight number of the arrival
	 */
	public String getArrivalFlno() {
		return arrivalFlno;
	}

	public void setArrivalFlno(String arrivalFlno) {
		this.arrivalFlno = arrivalFlno;
	}

	/**
	 * @return the flight number of the departure
	 */
	public String getDepartureFlno() {
		return departureFlno;
	}

	public void setDepartureFlno(String departureFlno) {
		this.departureFlno = departureFlno;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
