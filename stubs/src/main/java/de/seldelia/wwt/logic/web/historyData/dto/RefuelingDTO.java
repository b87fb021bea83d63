/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a row of the refuelling report.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import java.io.Serializable;

/**
 * The fuel figures of a unit in a time span: fuel at begin and end, fuel used and refuelled, distance,
 * maximum speed and how long the engine ran necessarily and unnecessarily.
 */
public class RefuelingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String unitName;

	private double initialFuel;

	private double finalFuel;

	private double consumptionFuel;

	private double refuel;

	private double maximumSpeed;

	private Double distance;

	private Long runsNecessarily;

	private Long runsUnecessarily;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public double getInitialFuel() {
		return initialFuel;
	}

	public void setInitialFuel(double initialFuel) {
		this.initialFuel = initialFuel;
	}

	public double getFinalFuel() {
		return finalFuel;
	}

	public void setFinalFuel(double finalFuel) {
		this.finalFuel = finalFuel;
	}

	/**
	 * @return the fuel used
	 */
	public double getConsumptionFuel() {
		return consumptionFuel;
	}

	public void setConsumptionFuel(double consumptionFuel) {
		this.consumptionFuel = consumptionFuel;
	}

	/**
	 * @return the fuel refuelled
	 */
	public double getRefuel() {
		return refuel;
	}

	public void setRefuel(double refuel) {
		this.refuel = refuel;
	}

	public double getMaximumSpeed() {
		return maximumSpeed;
	}

	public void setMaximumSpeed(double maximumSpeed) {
		this.maximumSpeed = maximumSpeed;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**
	 * @return how long the engine ran necessarily, in milliseconds, null if unknown
	 */
	public Long getRunsNecessarily() {
		return runsNecessarily;
	}

	public void setRunsNecessarily(Long runsNecessarily) {
		this.runsNecessarily = runsNecessarily;
	}

	/**
	 * @return how long the engine ran unnecessarily, in milliseconds, null if unknown
	 */
	public Long getRunsUnecessarily() {
		return runsUnecessarily;
	}

	public void setRunsUnecessarily(Long runsUnecessarily) {
		this.runsUnecessarily = runsUnecessarily;
	}
}
