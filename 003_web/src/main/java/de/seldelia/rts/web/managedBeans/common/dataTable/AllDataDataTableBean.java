/*
 * Backs a table that mixes state and notification report rows. It picks a symbol for the row
 * currently bound to #{dto}. A click on a row's begin or end time sets the session time selection
 * to a custom window around that moment, from one hour before to ten minutes after it.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import javax.faces.context.FacesContext;

import org.joda.time.Interval;

public class AllDataDataTableBean extends DataTableBean {

	public String getSymbolColor() {
		FacesContext context = RtsUtil.getContext ();
		ReportDTOBase dto = context.getApplication().evaluateExpressionGet(context, "#{dto}", ReportDTOBase.class);

		if (dto instanceof StateDTO) {
			StateDTO stateDTO = (StateDTO) dto;
			return RtsUtil.getStatusSymbol (stateDTO.getStateId());
		}
		if (dto instanceof NotificationDTO) {
			NotificationDTO notificationDTO = (NotificationDTO)dto;
			return RtsUtil.getNotificationSymbol(notificationDTO.getMessageId());
		}
		// Rows that are neither StateDTO nor NotificationDTO get no symbol, and so does a null
		// dto.
		return "";
	}
	
	public String beginDateSelectedAction() {
		// The isRowAvailable guard means getRowData is only read when the table has a current row;
		// otherwise the action does nothing and stays on the page.
		if (dataTable.isRowAvailable()) {
			ReportDTOBase dto = (ReportDTOBase) dataTable.getRowData();
			setActDateTimeSelection (dto.getBeginTime());
		}
		return null;
	}
	
	public String endDateSelectedAction() {
		if (dataTable.isRowAvailable()) {
			ReportDTOBase dto = (ReportDTOBase) dataTable.getRowData();
			setActDateTimeSelection (dto.getEndTime());
		}
		return null;
	}
	
	private void setActDateTimeSelection (long actDateTime) {
		// set time Interval from actDateTime-one hour to actDateTime+ten minutes
		Interval interval = new Interval ((actDateTime - 3600000L), (actDateTime + 600000L));
		SessionController.setTimeSelection(interval, SessionController.TimeSelectionMode.CUSTOM);
	}
}
