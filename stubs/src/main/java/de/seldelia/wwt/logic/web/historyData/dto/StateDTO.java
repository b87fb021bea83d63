/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a state of a unit in a time span.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

/**
 * A state a unit was in from its begin to its end (0 while the state lasts), e.g. "engine runs" of the
 * engine state model, with the areas the unit was in at begin and end and the operator; with the flight data
 * (FIS) asked for, the flight the unit served in the state.
 */
public class StateDTO extends StateReportDTO {

	private static final long serialVersionUID = 1L;

	private Long id;

	private int stateModelId;

	private int stateId;

	private String remark;

	private String beginAreaName;

	private String endAreaName;

	private boolean selected;

	private FISFlightDTO flight;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the name of the area the unit was in when the state began
	 */
	public String getBeginAreaName() {
		return beginAreaName;
	}

	public void setBeginAreaName(String beginAreaName) {
		this.beginAreaName = beginAreaName;
	}

	/**
	 * @return the name of the area the unit was in when the state ended
	 */
	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the flight the unit served in the state (flight data of the FIS), null if none or not asked for
	 */
	public FISFlightDTO getFlight() {
		return flight;
	}

	public void setFlight(FISFlightDTO flight) {
		this.flight = flight;
	}
}
