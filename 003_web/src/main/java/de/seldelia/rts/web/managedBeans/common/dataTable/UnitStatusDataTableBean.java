package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Backing bean for DataTable showing status of units in a time interval.
 *
 */
public class UnitStatusDataTableBean extends UnitDataTableBean {

    /** Logger for this class. */
    private static final Log log = LogFactory.getLog(UnitStatusDataTableBean.class);

    /**
     * Action method, which handles click on the StateDTO day selected action.
     *
     * @return redirection navigation result; always <code>null</code> (so stay on same page)
     */
    public String daySelectedAction() {
        log.debug("daySelectedAction called");

        // Without a current row the click leaves the time selection unchanged.
        if (dataTable.isRowAvailable()) {
            StateDTO dto = (StateDTO) dataTable.getRowData();
            long beginTime = dto.getBeginTime();
            // The state's begin time, in milliseconds, picks the day that becomes the session's
            // time selection in DAY mode.
            Interval interval = TimeIntervalFactory.getWholeDay(new Date(beginTime));
            SessionController.setTimeSelection(interval, SessionController.TimeSelectionMode.DAY);
        }
        return null;
    }
}
