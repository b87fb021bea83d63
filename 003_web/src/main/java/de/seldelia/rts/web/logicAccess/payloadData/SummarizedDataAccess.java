package de.seldelia.rts.web.logicAccess.payloadData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

/**
 * Static wrappers over the summarized data facade; no result is transformed in this class.
 */
public class SummarizedDataAccess {

	/**
	 * Get the summarized Data based on the given selection for state model stateModelId
	 * 
	 * @param selectionDTO Selection parameters
	 * @param stateModelId Id of state model
	 * @return summarized Data as StatusDurationsDTOList
	 */
    public static StatusDurationsDTOList getSummarizedDurations(ReportSelectionDTO selectionDTO,
            int stateModelId) throws Exception {
        return EJBAccess.getSummarizedDataFacade().getDurationsSummarized(selectionDTO, stateModelId);
    }

	/**
	 * Get the summarized Data based on the given selection for multiple state models which are identified in an array of ids
	 * 
	 * @param selectionDTO Selection parameters
	 * @param stateModelIds of state models to collect summarized data for
	 * @return summarized Data as HashMap with model id as key and StatusDurationsDTOList as value
	 */
    public static HashMap<Integer, StatusDurationsDTOList> getSummarizedDurations(
            ReportSelectionDTO selectionDTO, int[] stateModelIds) throws Exception {
        // The id array is forwarded unchanged; callers with a single model can use the int
        // overload, which returns one list instead of a map.
        return EJBAccess.getSummarizedDataFacade().getDurationsSummarized(selectionDTO, stateModelIds);
    }

    /**
     * Get the durations for all units and states of the given state model
     * based on selection timerange.
     * 
     * @param selectionDTO selection definition
     * @param stateModelId state model with the states to be counted
     * @param includeDeletedUnits whether deleted units are included
     * @return StatusDurationsDTOList with the state durations
     */
    public static StatusDurationsDTOList getStateDurations(ReportSelectionDTO selectionDTO,
            int stateModelId, boolean includeDeletedUnits) throws Exception {
        return EJBAccess.getSummarizedDataFacade().getStateDurations(selectionDTO, stateModelId, includeDeletedUnits);
    }

    /**
     * Collect all data necessary to generate group status data
     * 
     * @param selectionDTO Selection parameters, Timeframe and Unitselection
     * @param stateModelId Id of state model
     * @param summarized whether real or summarized data is requested
     * @return groupStatus real or summarized Data
     */
    public static DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selectionDTO,
            int stateModelId, boolean summarized) throws Exception {
        // Returns an array of lists of unknown element type, so the caller has to know what each
        // position holds; summarized selects real or summarized data.
        return EJBAccess.getSummarizedDataFacade().getGroupStatusData(selectionDTO, stateModelId, summarized);
    }

}
