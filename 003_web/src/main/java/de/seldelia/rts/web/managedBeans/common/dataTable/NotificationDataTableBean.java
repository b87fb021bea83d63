/*
 * Supports a notification table. It picks the symbol for the notification row bound to #{dto}. A
 * row action sets the session time selection, in DAY mode, to the whole day containing that row's
 * create time, and then stays on the page.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.Date;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

public class NotificationDataTableBean extends DataTableBean {

	private static final Log log = LogFactory.getLog (NotificationDataTableBean.class);
	
	public String getNotificationSymbolStyle() {
		FacesContext context = RtsUtil.getContext ();
		NotificationDTO dto = context.getApplication().evaluateExpressionGet(context, "#{dto}", NotificationDTO.class);
		// Expects #{dto} to resolve to a NotificationDTO for the row being rendered.
		return RtsUtil.getNotificationSymbol(dto.getMessageId());
	}
	
	/**
	 * Selects the whole day of the current row's create time.
	 * @return null to stay on the page
	 */
	public String daySelectedAction () {
		log.debug ("daySelectedAction called");
		// Expects a current row, as set when the action is triggered from within a table row.
		NotificationDTO value = (NotificationDTO) dataTable.getRowData();
		long beginTime = value.getCreateTime();
		// get the whole day of this createTime
		Interval interval = TimeIntervalFactory.getWholeDay (new Date (beginTime));
		SessionController.setTimeSelection(interval, SessionController.TimeSelectionMode.DAY);
		return null;
	}
}
