/*
 * Loads the notification history of the session's unit, restricted to the message ids configured
 * for non-authorized usage, into the page's table model. An audit record is written after each
 * update, including failed ones.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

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
 * managed bean for non-authorized usage report view on unit detail page
 * 
 *
 */
public class UnitDetailNonAuthorizedUsageBean extends UpdateableContent
{

	private static final long serialVersionUID = 2446100963502718661L;
	private static final Log log = LogFactory.getLog(UnitDetailNonAuthorizedUsageBean.class);

	@Override
	public void updateBean(ChangedSelection invoker)
	{
		log.debug("update");
		executionTimeStart();
		try
		{
			// The message ids come from configuration under NON_AUTHORIZED_USAGE, so changing that
			// entry changes which notifications appear.
			ReportDTOListBase<NotificationDTO> list = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
					SessionController.getSessionDataBean(), true),
					RtsConfig.configuration.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.NON_AUTHORIZED_USAGE));

			if (checkData(list))
			{
				// The model is replaced only when checkData accepts the list; otherwise the
				// previous rows remain.
				dataModel = new ListDataModel(list);
			}
		}
		catch (Exception e)
		{
			// Catching here keeps the audit call below reachable after a failed load.
			errorOccured(e);
		}

		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, invoker);
	}
}
