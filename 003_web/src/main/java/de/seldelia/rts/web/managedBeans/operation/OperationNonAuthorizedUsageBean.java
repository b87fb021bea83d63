/*
 * Loads the notifications of the configured non-authorized-usage type for the session's units,
 * within the operation section's preselected time interval, and exposes them as the table model
 * before writing an audit entry.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

public class OperationNonAuthorizedUsageBean extends UpdateableContent {

	@Override
	public void updateBean(ChangedSelection changedSelection) {		
		log.debug("update");
		executionTimeStart();

		// The interval comes from the time unit and offset configured for the OPERATION section,
		// so that configuration entry has to exist.
		Interval interval = TimeIntervalFactory.getIntervalWithOffset(RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(SessionController.Sections.OPERATION).getTimeUnit(), RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(SessionController.Sections.OPERATION).getOffset());
		
		try {
			ReportDTOListBase<NotificationDTO> list = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), interval), RtsConfig.configuration.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.NON_AUTHORIZED_USAGE));
            
            // dataModel is replaced only when the check passes; otherwise the model from the
            // previous update stays in place.
            if (checkData(list)) {		
            	dataModel = new ListDataModel(list);
            }
        } catch (Exception e) {
        	// The exception goes to the base class handler, and the audit below is still written
        	// afterwards.
        	errorOccured(e);
        }

		AuditDataAccess.createOperationReportAudit(timeStamp, listDataSize, changedSelection);
	}
    
	private static final long serialVersionUID = -5527799620308567427L;
	private static final Log log = LogFactory.getLog(OperationNonAuthorizedUsageBean.class);
	
}
