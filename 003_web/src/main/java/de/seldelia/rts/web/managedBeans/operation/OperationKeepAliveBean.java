/*
 * Shows current keep-alive data for the selected units, optionally filtered by time-out state, and
 * audits each update. updateBean turns timeOutFilterString into a nullable Boolean, fetches the
 * keep-alive list for the session's unit selection, filters it, then publishes it as dataModel or
 * sets dataModel to null when checkData rejects it. The filter string is set from the page through
 * its setter before the next update.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays the keep alive values for the selected units
 * 
 * 
 */
public class OperationKeepAliveBean extends UpdateableContent
{
    private static final long serialVersionUID = 6516579751290305399L;

    private static final Log  log = LogFactory.getLog(OperationKeepAliveBean.class);

    /**
     * Time-out filter:
     *
     * <li> "null" -> all entries are shown
     * <li> "true" -> only entries that are not timed out
     * <li> "false" -> only timed out entries
     */
    String timeOutFilterString = "null";

    /**
     * use default constructor
     */
    public OperationKeepAliveBean()
    {
        super();
    }

    @Override
    public void updateBean(ChangedSelection selection)
    {
        log.debug("update");

        executionTimeStart();

        Boolean notTimedOut = null;
        // Only the exact string "null" disables filtering.
        if ( timeOutFilterString.equals("null") ) 
        {
            notTimedOut = null;
        }
        else 
        {
            // Any text other than "true", ignoring case, parses to false, so an unknown value
            // shows only timed-out entries.
            notTimedOut = Boolean.parseBoolean(timeOutFilterString);
        }
        
        ReportDTOListBase<KeepAliveDTO> list
            = CurrentDataAccess.getCurrentKeepAliveData(
            ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), false));

        if (notTimedOut != null)
            list = DTOUtil.filter(list, "getTimedOut", !notTimedOut);
        
        if (checkData(list)) {
            dataModel = new ListDataModel(list);
        }
        else
        {
            // Set to null rather than kept, so a rejected list clears the previous table.
            dataModel = null;
        }        
        // Runs after dataModel is set, using the timeStamp and listDataSize of the base class.
        AuditDataAccess.createOperationReportAudit(this.timeStamp, this.listDataSize, selection);
    }

    /**
     * @return the timeOutFilterString
     */
    public String getTimeOutFilterString()
    {
        return timeOutFilterString;
    }

    /**
     * @param timeOutFilterString the timeOutFilterString to set
     */
    public void setTimeOutFilterString(String timeOutFilterString)
    {
        this.timeOutFilterString = timeOutFilterString;
    }

}
