/*
 * Shows the current maintenance state of each selected unit and lets the user set a new state per
 * row. The drop-down choices come from the state ids of the session's selected state model and are
 * rebuilt whenever that model changes. A row is picked through selectRowListener, and stateChanged
 * writes its new value into the row DTO. saveAction turns that value into a state event and
 * reloads the table. cancelAction only clears the row's selection flag.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.MaintenanceDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing Bean fuer die Wartungsuebersicht
 * 
 * Enthaelt die states und deren IDs
 */
public class MaintenanceServiceOverviewBean extends UpdateableContent {

    private static final long      serialVersionUID = 1997150874959652514L;
    private static final Log       log              = LogFactory.getLog( MaintenanceServiceOverviewBean.class );

    private ListDataModel          dataList         = null;
    private String                 state;
    /**
     * Drop-down entries keyed by the state id as a string and labelled with its localized name; id
     * -1 is never offered.
     */
    private ArrayList<SelectItem>  stateItems;
    /**
     * Model id the current stateItems were built for, compared with the session to detect a model
     * switch.
     */
    private int                    currentStateModel;

    /**
     * Constructor
     */
    public MaintenanceServiceOverviewBean() {
        super();

        initStateItems();
    }

    /**
     * Init State List
     */
    public void initStateItems() {

        // Erstellt neue State List falls die alte leer ist oder die Modell ID sich geaendert hat
        if( stateItems == null || stateItems.isEmpty()
            || currentStateModel != SessionController.getSelectedStateModelId().intValue() ) {
            // Example: items built for model 1 are rebuilt as soon as the session switches to
            // model 2, even though the list is not empty.
            currentStateModel = SessionController.getSelectedStateModelId();
            stateItems = new ArrayList<SelectItem>();
            for( Integer id : RtsUtil.getAvailableStateIds( currentStateModel ) ) {
                // -1 marks an invalid state that saveAction rejects, so it is left out of the
                // choices.
                if( id.intValue() != -1 ) {
                    stateItems.add( new SelectItem( String.valueOf( id ), LanguageUtil.getStateName( id ) ) );
                }
            }
        }
    }

    @Override
    public void updateBean( ChangedSelection selection ) {

        // init start time
        executionTimeStart();

        // Refreshed first so the drop-down matches the state model used for the query below.
        initStateItems();

        List<StateDTO> list = MaintenanceDataAccess.getUnitsWithCurrentState( ReportSelectionDTOFactory
            .buildUnitReportSelectionDTO( SessionController.getSessionDataBean(), false ), SessionController
            .getSelectedStateModelId() );

        if( checkData( list ) ) {
            dataList = new ListDataModel( list );
        } else {
            dataList = null;
        }
        AuditDataAccess.createMaintenanceReportAudit( timeStamp, listDataSize, selection );
    }

    /**
     * Listenermethode fuer den Status
     * 
     * @param e Event mit der neuen State-ID
     */
    public void stateChanged( ValueChangeEvent e ) {
        // Acts on the table row the event belongs to; dataList must be non-null here.
        StateDTO dto = (StateDTO) dataList.getRowData();

        String state = (String) e.getNewValue();

        if( state != null ) {
            // The value is one of the stateItems keys, so it parses to an id; a null value leaves
            // the row's id as it is.
            dto.setStateId( Integer.parseInt( state ) );
        }
    }

    /**
     * Action fuer den Speichern Button
     */
    public void saveAction() {

        StateDTO dto = (StateDTO) dataList.getRowData();
        if( dto.getStateId() == -1 ) {
            // Wenn " -" eingetragen wurde (ungueltiger Zustand!)
            RtsUtil.addMessageFromBundle( "maintenanceServiceOverview.illegalState", "" );
            return;
        }

        // Save Action ausfuehren
        if( !MaintenanceDataAccess.generateStateEvent( dto ) ) {
            // On failure the table is not reloaded, so the edited row keeps its new state id for
            // another attempt.
            RtsUtil.addMessageFromBundle( "maintenanceServiceOverview.saveFailed", "" );
            return;
        }

        // A successful save reloads all rows so the table shows the newly generated state, with
        // STATUS as the audit reason.
        updateBean( ChangedSelection.STATUS );
    }

    /**
     * Action fuer den Cancel Button
     */
    public void cancelAction() {
        log.debug( "cancel" );

        StateDTO dto = (StateDTO) dataList.getRowData();
        dto.setSelected( false );
    }

    public void selectRowListener() {
        StateDTO dto = (StateDTO) dataList.getRowData();
        dto.setSelected( true );
        // Sets the state field to the row's current id so the drop-down opens on it.
        state = String.valueOf( dto.getStateId() );
    }

    /**
     * @return the dataList
     */
    public ListDataModel getDataList() {
        return dataList;
    }

    /**
     * @return the stateItems
     */
    public ArrayList<SelectItem> getStateItems() {
        return stateItems;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState( String state ) {
        this.state = state;
    }
}
