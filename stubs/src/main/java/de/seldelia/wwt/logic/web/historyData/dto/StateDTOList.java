/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the states of units in a time span.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

/**
 * A list of states, read for a selection and, where the states belong to one state model, that model.
 */
public class StateDTOList extends ReportDTOListBase<StateDTO> {

	private static final long serialVersionUID = 1L;

	private Integer stateModelId;

	/**
	 * @param reportSelectionDTO the selection the states are read for, may be null
	 * @param stateModelId the state model of the states, null if they belong to several
	 */
	public StateDTOList(ReportSelectionDTO reportSelectionDTO, Integer stateModelId) {
		super(reportSelectionDTO);
		this.stateModelId = stateModelId;
	}

	/**
	 * @return the state model of the states, null if they belong to several
	 */
	public Integer getStateModelId() {
		return stateModelId;
	}

	/**
	 * Adds the state held by a unit container, which must be a {@link StateDTO}.
	 *
	 * @param container the state
	 * @return true
	 * @throws ClassCastException if the container is not a state
	 */
	public boolean add(IUnitContainer container) {
		return add((StateDTO) container);
	}
}
