/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.summarizedData, not part of this project): the summarized data facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

/**
 * The implementation of {@link SummarizedDataFacadeLocal} in the RTS server stand-in.
 */
public class SummarizedDataFacadeBean implements SummarizedDataFacadeLocal {

	@Override
	public StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selection, int stateModelId) {
		throw new UnsupportedOperationException("SummarizedDataFacadeLocal.getDurationsSummarized");
	}

	@Override
	public HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selection, int[] stateModelIds) {
		throw new UnsupportedOperationException("SummarizedDataFacadeLocal.getDurationsSummarized");
	}

	@Override
	public DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selection, int stateModelId, boolean summarized) {
		throw new UnsupportedOperationException("SummarizedDataFacadeLocal.getGroupStatusData");
	}

	@Override
	public StatusDurationsDTOList getStateDurations(ReportSelectionDTO selection, int stateModelId, boolean includeDeletedUnits) {
		throw new UnsupportedOperationException("SummarizedDataFacadeLocal.getStateDurations");
	}
}
