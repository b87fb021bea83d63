/*
 * Lists the executed maintenances of the units chosen in the session and lets the user delete
 * single entries. The first updateAction copies the session's unit ids into the inherited
 * selectedUnitDTOs, loading each unit. Later calls reuse that selection until selectionInitialized
 * is reset. Maintenance rows are fetched only once nextAction has set nextPressed, so updates
 * before that leave the table as it is. Deleting, page loads and updateBean all end in
 * updateAction, which rebuilds the table from the current selection.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;

import java.util.Date;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MaintenanceOverviewBean, zum Anzeigen und Loeschen von Wartungen der ausgewaehlten Einheiten
 */
public class MaintenanceOverviewBean extends SelectionBean implements IDataSelectionPanel, ILifeCycleAware {

    private static final Log log                   = LogFactory.getLog( MaintenanceOverviewBean.class );

    /**
     * Guards the one-time copy of the unit selection from the session; setting it back to false
     * makes the next update read the session again.
     */
    private boolean          selectionInitialized  = false;
    /**
     * Stays true after the first next action, so every later page load and update reloads the
     * maintenance list.
     */
    private boolean          nextPressed           = false;
    private SelectItem[]     selectItems;
    private Integer          selectedData;
    private ListDataModel    dataList;

    public MaintenanceOverviewBean() {
        super();
    }

    @Override
    public boolean isShowButton() {
        // The button is offered as soon as isUnitSelected reports a selection.
        return isUnitSelected();
    }

    @Override
    public boolean isSelectionInitialized() {
        return selectionInitialized;
    }

    @Override
    public String nextAction() {
        nextPressed = true;
        updateAction();
        // Returning null redisplays the current view with the refreshed table.
        return null;
    }

    @Override
    public void updateAction() {
        if( selectionInitialized == false ) {
            // Einheiten-Auswahl aus der Session uebernehmen
            selectedUnitDTOs.clear();
            for( Long unitId : SessionController.getSelectedUnitIds() ) {
                selectedUnitDTOs.add( UnitDataAccess.getUnit( unitId ) );
            }
            selectionInitialized = true;
        }

        if( nextPressed ) {
            List<MaintenanceDTO> list = MaintenanceDataAccess
                .getMaintenanceExecutionDTOs( ReportSelectionDTOFactory.buildUnitReportSelectionDTO( this, true ) );
            if( checkData( list ) ) {
                dataList = new ListDataModel( list );
            } else {
                // A null model when checkData rejects the list clears any earlier table.
                dataList = null;
            }
        }
    }

    public String deleteAction() {
        // Uses the row of dataList that the current table request is positioned on; dataList must
        // be non-null here.
        MaintenanceDTO entity = (MaintenanceDTO) dataList.getRowData();
        MaintenanceDataAccess.deleteMaintenance( entity );

        // Reloads the table so the deleted maintenance no longer appears.
        updateAction();
        return null;
    }

    public void updateBean( ChangedSelection selection ) {

        // The time is taken before the reload, so the audit entry records when the update started;
        // listDataSize is inherited state.
        long timeStamp = new Date().getTime();

        updateAction();

        AuditDataAccess.createMaintenanceReportAudit( timeStamp, listDataSize, selection );
    }

    public SelectItem[] getSelectItems() {
        return selectItems;
    }

    public void setSelectItems( SelectItem[] selectItems ) {
        this.selectItems = selectItems;
    }

    public Integer getSelectedData() {
        return selectedData;
    }

    public void setSelectedData( Integer selectedData ) {
        this.selectedData = selectedData;
    }

    public void setSelectionInitialized( boolean selectionInitialized ) {
        this.selectionInitialized = selectionInitialized;
    }

    public ListDataModel getDataList() {
        return dataList;
    }

    public void setDataList( ListDataModel dataList ) {
        this.dataList = dataList;
    }

    public boolean isNextPressed() {
        return nextPressed;
    }

    public void setNextPressed( boolean nextPressed ) {
        this.nextPressed = nextPressed;
    }

    // Listeners
    @Override
    public void onPageLoad() {
        updateAction();
    }

}
