/*
 * Aggregates the current state of all units selected in the session into a pie chart, a bar chart
 * and a per-state unit count. updateBean fetches the current state per unit and filters it by the
 * session's state filter. If rows remain, it builds the table model and both chart images, using
 * configured sizes. It then counts units per state id into a one-column JFreeChart dataset.
 * updateStatusCount derives from that dataset a list sorted by state id and the overall total, so
 * it must run after the dataset is built.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.StatusCountDTO;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collections;

import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Managed Bean fuer das aggregierte Anzeigen von Zustandsdaten
 * fuer alle ausgewaehlten Einheiten
 * 
 * Das Bean liefert Torten- und Balkendiagramme sowie die Anzahl
 * der Einheiten je Zustand
 */
public class MaintenanceStatusBean extends UpdateableContent {

    private static final long       serialVersionUID = -7584221138114921719L;
    private static final Log        log              = LogFactory.getLog( MaintenanceStatusBean.class );

    /**
     * Latest fetched and filtered rows, shared by the charts, the table model and the counting
     * steps.
     */
    private StateDTOList            stateDtoList;

    private ImagemapChart           imagePieChart;
    private ImagemapChart           imageBarChart;
    /**
     * Marked transient, so this component binding is skipped when the bean is serialized.
     */
    private transient HtmlPanelGrid statusCountGrid;

    /**
     * Row key is the state id, the single column key is 0, and each value is the number of units
     * in that state.
     */
    private DefaultCategoryDataset  statusCategoryDataSet;
    private ArrayList<StatusCountDTO> statusCountList;
    /**
     * Sum of all per-state counts, which equals the number of rows in stateDtoList after counting.
     */
    private int                     totalStatusCount;

    public MaintenanceStatusBean() {
        super();
    }

    @Override
    public void updateBean( ChangedSelection selection ) {

        log.debug( "update" );

        // init start time
        executionTimeStart();

        stateDtoList = CurrentDataAccess.getCurrentState( ReportSelectionDTOFactory
            .buildUnitReportSelectionDTO( SessionController.getSessionDataBean(), false ), SessionController
            .getSelectedStateModelId(), null );

        // ggf. irrelevante Einheiten entfernen
        stateDtoList = (StateDTOList) DTOUtil.filter( (DTOListBase) stateDtoList, "getStateId", SessionController
            .getSelectedStateModelIdFilter() );

        // When checkData rejects the list, the charts, dataset and counts keep whatever the
        // previous update produced.
        if( checkData( stateDtoList ) ) {

            dataModel = new ListDataModel( stateDtoList );

            JFreeChart chart = Charting.createOperationsPieChart( stateDtoList );

            // Chart size comes from configuration, looked up first by chart type and then by
            // orientation; both charts use NONE.
            ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get( RtsConfig.ChartTypes.PIE ).get(
                RtsConfig.OrientationsTypes.NONE );

            imagePieChart = Charting.createChartUrlWithImageMap( chart, cd.width, cd.height );

            chart = Charting.createOperationsBarChart( stateDtoList );

            cd = RtsConfig.configuration.presentation.charts.state.get( RtsConfig.ChartTypes.BAR ).get(
                RtsConfig.OrientationsTypes.NONE );

            imageBarChart = Charting.createChartUrlWithImageMap( chart, cd.width, cd.height );

            // Must run before updateStatusCount, which reads the dataset built here.
            updateStatusCategoryDataSet();
            updateStatusCount();
        }

        AuditDataAccess.createMaintenanceStatusReportAudit( timeStamp, listDataSize, selection );
    }

    @Override
    public void updateAction() {
        // Reloads with FILTER as the audit reason.
        updateBean( ChangedSelection.FILTER );
    }

    public void updateStatusCategoryDataSet() {
        // A fresh dataset on every call, so counts never carry over from an earlier update.
        statusCategoryDataSet = new DefaultCategoryDataset();

        StateDTO unit = null;
        Integer stateId = null;
        Integer index = null;
        // All counts go into one column; updateStatusCount reads it back with the equal key
        // Integer 0.
        Integer column = 0;
        int unitCount = stateDtoList.size();
        for( int i = 0; i < unitCount; i++ ) {
            unit = (StateDTO) stateDtoList.get( i );
            stateId = unit.getStateId();
            // getRowIndex gives -1 for a state id that is not yet in the dataset.
            index = statusCategoryDataSet.getRowIndex( stateId );

            if( index == -1 ) { // Status mit dieser Stateid existiert nicht, neuen hinzufuegen mit wert 1
                statusCategoryDataSet.setValue( (double) 1, stateId, column );
            } else { // vorhandenen Wert an stelle +1 setzen
                // Example: state ids 3, 5, 3 give row 3 the value 1, then row 5 the value 1, then
                // row 3 the value 2.
                statusCategoryDataSet.setValue( statusCategoryDataSet.getValue( stateId, column ).intValue() + 1,
                    stateId, column );
            }
        }
    }

    private void updateStatusCount() {
        statusCountList = new ArrayList<StatusCountDTO>();
        totalStatusCount = 0;

        // Liste mit allen Statuskeys aus dem range erzeugen und sortieren
        ArrayList<Integer> stateIdList = new ArrayList<Integer>();
        int rowCount = statusCategoryDataSet.getRowCount();
        for( int i = 0; i < rowCount; i++ ) {
            Comparable stateId = statusCategoryDataSet.getRowKey( i );
            // Row keys are the Integer state ids added by updateStatusCategoryDataSet, in the
            // order of their first appearance.
            stateIdList.add( (Integer) stateId );
        }

        // Sorting puts the count list in ascending state-id order, whatever order the units
        // arrived in.
        Collections.sort( stateIdList );

        Integer stateId = null;
        int unitCount = 0;
        for( int j = 0; j != rowCount; j++ ) {
            stateId = stateIdList.get( j );
            // Example: rows 3 -> 2 and 5 -> 1 produce the entries (3, 2) and (5, 1) and a total of
            // 3.
            unitCount = statusCategoryDataSet.getValue( stateId, Integer.valueOf(0) ).intValue();
            statusCountList.add( new StatusCountDTO( stateId, unitCount ) );
            totalStatusCount += unitCount;
        }
    }

    public ImagemapChart getImagePieChart() {
        return imagePieChart;
    }

    public ImagemapChart getImageBarChart() {
        return imageBarChart;
    }

    public HtmlPanelGrid getStatusCountGrid() {
        return statusCountGrid;
    }

    public void setStatusCountGrid( HtmlPanelGrid statusCountGrid ) {
        this.statusCountGrid = statusCountGrid;
    }

    public int getTotalStatusCount() {
        return totalStatusCount;
    }

    public ArrayList<StatusCountDTO> getStatusCountList() {
        return statusCountList;
    }
}
