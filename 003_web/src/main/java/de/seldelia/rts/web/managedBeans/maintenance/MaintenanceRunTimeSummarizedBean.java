/*
 * Builds the run-time summary for the units selected in the session. It covers per-unit run times
 * over the whole period from the epoch start to now, their offsets, and three column totals.
 * updateBean loads the rows, recomputes the totals and wraps the rows in the inherited dataModel.
 * editOperativeTimeOffset passes a clicked row to the offset edit bean. After saving, that bean
 * calls updateSingleDTO, which recomputes the totals from the same list.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.RunTimeDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Managed Bean for the aggregated view of a registered unit's run time details
 * - including total and optionally user-defined engine offset run time duration
 * 
 * <p>
 * The edit dialog for adding or subtracting an engine offset run time is
 * provided by the {@link MaintenanceOperativeTimeOffsetBean} class
 */
public class MaintenanceRunTimeSummarizedBean extends UpdateableContent {

    private static final long     serialVersionUID       = -5942569207161514227L;
    private static final Log      log                    = LogFactory
                                                             .getLog( MaintenanceRunTimeSummarizedBean.class );

    /**
     * Sums over all rows, in the units the DTO getters return; totalOffsetDuration adds up the
     * millisecond offsets.
     */
    private long                  totalDuration;
    private long                  totalOffsetDuration;
    private long                  totalDurationWithOffset;

    /**
     * Kept alongside dataModel so calculateSums can go over the rows again after an offset edit.
     */
    private StatusDurationsDTOList dataList;

    public MaintenanceRunTimeSummarizedBean() {
    }

    @Override
    public void updateBean( ChangedSelection selection ) {

        log.debug( "update" );

        // init start time
        executionTimeStart();

        // reset sums
        totalDuration = 0;
        totalOffsetDuration = 0;
        totalDurationWithOffset = 0;

        // load run time durations of the selected units
        try {
            // Spans from the epoch start to the current moment, so run times are lifetime totals
            // rather than a time window.
            Interval interval = new Interval( 0, System.currentTimeMillis() );

            UnitReportSelectionDTO rsd = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
                SessionController.getSessionDataBean(), interval );
            rsd.setUseGroupHistory( false );

            // state model id is hard-coded here
            dataList = SummarizedDataAccess.getStateDurations( rsd, 2010, false );

            if( checkData( dataList ) ) {

                calculateSums();

                dataModel = new ListDataModel( dataList );

            } else {
                dataModel = null;
            }
        } catch( Exception e ) {
            // Failures are handed to errorOccured; the audit entry below is written either way.
            errorOccured( e );
        }

        AuditDataAccess.createMaintenanceReportAudit( timeStamp, listDataSize, selection );
    }

    public String editOperativeTimeOffset() {
        // The row the table action was fired on; ListDataModel returns the element of dataList
        // itself, so changes to it land in the list.
        RunTimeDurationsDTO dto = (RunTimeDurationsDTO) dataModel.getRowData();

        MaintenanceOperativeTimeOffsetBean bean = (MaintenanceOperativeTimeOffsetBean) RtsUtil
            .getManagedBean( "maintenanceOperativeTimeOffset" );
        // The edit bean copies unit id, name and hour offset from this row and keeps the row for
        // its save.
        bean.setDto( dto );

        return "maintenanceOperativeTimeOffset";
    }

    public void updateSingleDTO( RunTimeDurationsDTO dto ) {
        // Totals are recomputed over the whole dataList; the edited row is part of that list, so
        // its new offset is included.
        calculateSums();
    }

    private void calculateSums() {
        // Resets before summing so repeated calls after edits do not accumulate; an empty list
        // leaves all three at zero, and dataList must be non-null.
        totalDuration = 0;
        totalOffsetDuration = 0;
        totalDurationWithOffset = 0;

        RunTimeDurationsDTO dto = null;
        for( int i = 0; i != dataList.size(); ++i ) {
            dto = (RunTimeDurationsDTO) dataList.get( i );
            totalDuration += dto.getRunTime();
            totalOffsetDuration += dto.getUnitOffsetMillis();
            totalDurationWithOffset += dto.getRunTimeWithUnitOffset();
        }
    }

    public void update() {
        // Reloads with FILTER recorded as the reason in the audit.
        updateBean( ChangedSelection.FILTER );
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getTotalOffsetDuration() {
        return totalOffsetDuration;
    }

    public long getTotalDurationWithOffset() {
        return totalDurationWithOffset;
    }
}
