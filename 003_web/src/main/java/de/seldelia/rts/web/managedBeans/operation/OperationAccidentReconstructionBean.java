/*
 * Loads accident reconstruction records for the operation section and wraps them in a JSF table
 * model. updateBean starts the execution timer, reloads through selectionChanged, then writes an
 * audit record from the base class's timeStamp and listDataSize, so the reload has to run before
 * the audit. The query interval is built from the operation section's preselected time unit and
 * offset, and total runtimes are counted from the configured application initial date.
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
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;

import java.util.Date;

import javax.faces.model.ListDataModel;

import org.joda.time.Interval;

/**
 * The Class OperationAccidentReconstructionBean.
 */
public class OperationAccidentReconstructionBean extends UpdateableContent
{

    private static final long serialVersionUID = -5803034992356698730L;

    private boolean showall = false;

    /**
     * Read once when the bean is created, so a later change behind HistoryDataAccess is not seen
     * by this instance.
     */
    private boolean geoSpeedMph = HistoryDataAccess.isGeoSpeedMph();

    ////////////////////////////////////////////////////////////////
    // TABLE DATA
    ////////////////////////////////////////////////////////////////
    private transient ListDataModel   dataList;
    /**
     * Holds the last query result; dataList wraps this same list for the page.
     */
    private ReportDTOListBase<AccidentReconstructionDTO> dtoList;

    @Override
    public void updateBean(ChangedSelection changedSelection)
    {
        executionTimeStart();
        selectionChanged();
        AuditDataAccess.createOperationReportAudit(this.timeStamp, this.listDataSize,
                changedSelection);
    }

    /**
     * Selection changed.
     * 
     * @return null
     */
    public String selectionChanged()
    {
        // Message id configured for impact notifications, passed with the model id 2050 to the
        // history query.
        long messageId = RtsConfig.configuration.logic.notifications.messageIds.get(RtsConfig.NotificationTypes.IMPACT);
        int assignedModelId = 2050;
        boolean totalRuntimes = true;
        Date intitialDate = RtsConfig.configuration.application.initialDate;
        // Converted to epoch milliseconds; this runs before the try block, so a failure here is
        // not routed to errorOccured.
        long beginTimeTotalRuntimes = intitialDate.getTime();

        Interval interval = TimeIntervalFactory.getIntervalWithOffset(RtsConfig.configuration.time.
                timeSelection.preselectedIntervals.
                get(SessionController.Sections.OPERATION).
                getTimeUnit(),
                RtsConfig.configuration.time.
                timeSelection.preselectedIntervals.
                get(SessionController.Sections.OPERATION).
                getOffset());

        try
        {
            dtoList = HistoryDataAccess.getAccidentReconstructions(
                    ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
                            SessionController.getSessionDataBean(),
                            interval),
                    messageId, assignedModelId, totalRuntimes, beginTimeTotalRuntimes);

            // When checkData rejects the list, dataList keeps whatever model it held before.
            if (checkData(dtoList))
                dataList = new ListDataModel(dtoList);
        }
        catch (Exception e)
        {
            // Any exception from building the selection or querying is handed to errorOccured, and
            // the method still returns null.
            errorOccured(e);
        }
        // A null outcome keeps JSF on the current view.
        return null;
    }

    public ListDataModel getDataList()
    {
        return dataList;
    }

    public void setDataList(ListDataModel dataList)
    {
        this.dataList = dataList;
    }

    public boolean isGeoSpeedMph()
    {
        return geoSpeedMph;
    }

    public void onPageLoad()
    {

    }

    public boolean isShowall()
    {
        return showall;
    }
}
