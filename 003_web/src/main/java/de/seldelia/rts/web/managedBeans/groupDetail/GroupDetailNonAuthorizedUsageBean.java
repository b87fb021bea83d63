/*
 * Loads the non-authorized-usage notifications for the units of the current session selection and
 * exposes them as the inherited dataModel for the page table. The message ids come from the
 * configured notification entry for that type, and a detail report audit is written after each
 * update.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for the groupDetail non authorized usage page
 * 
 * 
 */ 
public class GroupDetailNonAuthorizedUsageBean extends UpdateableContent {
	private static final long serialVersionUID = -6031786649159297040L;

	private static final Log log = LogFactory.getLog(GroupDetailNonAuthorizedUsageBean.class);

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.UpdateableContent#updateBean(de.seldelia.rts.web.config.common.enums.ChangedSelection)
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		executionTimeStart();
		log.debug("update");
		executionTimeStart();
		ReportDTOListBase<NotificationDTO> list;
		try{
			// Only the message ids configured for non-authorized usage are requested, for the unit
			// selection built from the session data bean.
			list = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(),true), RtsConfig.configuration.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.NON_AUTHORIZED_USAGE));

			// dataModel is only assigned when checkData accepts the list.
			if(checkData(list)){
				dataModel = new ListDataModel(list);
			}						
		}catch(Exception e){
			errorOccured(e);
		}
    	// Outside the try, so the audit call does not depend on the load succeeding.
    	AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
	}

}
