/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.operatorReports, not part of this project): the local interface of the operator reports facade.
 */
package de.seldelia.wwt.logic.web.operatorReports;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import javax.ejb.Local;

/**
 * Local business interface of the operator reports facade: the data of the selected operators (use users)
 * instead of units.
 */
@Local
public interface OperatorReportsFacadeLocal {

	/**
	 * Returns the notifications raised while the selected operators were logged on, of one message if given.
	 */
	ReportDTOListBase<NotificationDTO> getOperatorNotifications(ReportSelectionDTO selection, Long messageId);

	/**
	 * Returns the states in the state model while the selected operators were logged on.
	 */
	StateDTOList getOperatorSingleStateData(ReportSelectionDTO selection, Integer stateModelId);

}
