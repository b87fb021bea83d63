/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.operatorReports, not part of this project): the operator reports facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.operatorReports;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

/**
 * The implementation of {@link OperatorReportsFacadeLocal} in the RTS server stand-in.
 */
public class OperatorReportsFacadeBean implements OperatorReportsFacadeLocal {

	@Override
	public ReportDTOListBase<NotificationDTO> getOperatorNotifications(ReportSelectionDTO selection, Long messageId) {
		throw new UnsupportedOperationException("OperatorReportsFacadeLocal.getOperatorNotifications");
	}

	@Override
	public StateDTOList getOperatorSingleStateData(ReportSelectionDTO selection, Integer stateModelId) {
		throw new UnsupportedOperationException("OperatorReportsFacadeLocal.getOperatorSingleStateData");
	}
}
