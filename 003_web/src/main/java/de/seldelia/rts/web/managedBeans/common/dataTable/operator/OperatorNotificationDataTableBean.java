/*
 * Gives the symbol style for the notification in the current table row, or null when no row is
 * available.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.operator;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

public class OperatorNotificationDataTableBean extends OperatorDataTableBean {

	public String getNotificationSymbolStyle() {
		
		if ((dataTable != null) && (dataTable.isRowAvailable())) {	
			// Assumes every row of this table is a NotificationDTO.
			long messageId = ((NotificationDTO) dataTable.getRowData()).getMessageId();
			return RtsUtil.getNotificationSymbol(messageId);
		}
		return null;
	}
}
