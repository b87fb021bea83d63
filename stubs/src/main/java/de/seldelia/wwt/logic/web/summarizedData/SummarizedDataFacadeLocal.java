/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.summarizedData, not part of this project): the local interface of the summarized data facade.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

import javax.ejb.Local;

/**
 * Local business interface of the summarized data facade: the state durations of the selected units summed up.
 */
@Local
public interface SummarizedDataFacadeLocal {

	/**
	 * Returns the durations per state of the state model summed up over the selected units.
	 */
	StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selection, int stateModelId);

	/**
	 * Returns per state model the durations per state summed up over the selected units.
	 */
	HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selection, int[] stateModelIds);

	/**
	 * Returns the status data of the selected groups, real or summarized.
	 */
	DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selection, int stateModelId, boolean summarized);

	/**
	 * Returns the durations of the selected units in the states of the state model, of the deleted units too if
	 * asked to.
	 */
	StatusDurationsDTOList getStateDurations(ReportSelectionDTO selection, int stateModelId, boolean includeDeletedUnits);

}
