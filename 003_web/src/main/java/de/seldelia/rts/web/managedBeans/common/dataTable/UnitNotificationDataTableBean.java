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

/**
 * Backing bean for DataTable about unit notifications.
 *
 */
public class UnitNotificationDataTableBean extends UnitDataTableBean {

    private static final long serialVersionUID = -7723290937139324331L;

    /** Logger for this class. */
    private static final Log log = LogFactory.getLog(UnitNotificationDataTableBean.class);

    public String getNotificationSymbolStyle(){
        FacesContext ctx = RtsUtil.getContext(); // Get the current FacesContext.
        // Reads the page variable named dto, so the table's var must be dto. A null result fails
        // at getMessageId.
        NotificationDTO dto = (NotificationDTO) ctx.getApplication().evaluateExpressionGet(ctx, "#{dto}", NotificationDTO.class);
        return RtsUtil.getNotificationSymbol(dto.getMessageId());
    }
    /**
     * Action method, which handles click on the NotificationDTO day selected action.
     *
     * @return redirection navigation result; always <code>null</code> (so stay on same page)
     */
    public String daySelectedAction() {
        log.debug("daySelectedAction called");

        // This has no row check, unlike the status table, so it only works while a row is current.
        NotificationDTO value = (NotificationDTO) dataTable.getRowData();

        long beginTime = value.getCreateTime();
        Interval interval = TimeIntervalFactory.getWholeDay(new Date(beginTime));

        // The returned interval is stored in DAY mode. Returning null keeps the current page.
        SessionController.setTimeSelection(interval, SessionController.TimeSelectionMode.DAY);

        return null;
    }
}
