package de.seldelia.rts.web.logicAccess.payloadData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

/**
 * Static wrappers over the operator reports facade; arguments pass through unchanged.
 */
public class OperatorDataAccess {

    /**
     * Get status of one state model
     * 
     * @param selectionDTO
     * @param stateModelId
     * @return the status single data
     * @throws Exception
     */
    public static StateDTOList getStateSingleData(ReportSelectionDTO selectionDTO, Integer stateModelId) throws Exception {
        return EJBAccess.getOperatorReportsFacade().getOperatorSingleStateData(selectionDTO, stateModelId);
    }

    /**
     * Get operator notifications
     * 
     * @param dto
     * @param messageId
     * @return messages
     */
    public static ReportDTOListBase<NotificationDTO> getNotifications(ReportSelectionDTO dto, Long messageId) {
        // messageId is a Long and may be null; it is forwarded as is.
        return EJBAccess.getOperatorReportsFacade().getOperatorNotifications(dto, messageId);
    }
}
