/*
 * Loads the current fuel states of the session's selected units and exposes them as a list model
 * for the mobile fuel view. The fuel select bean sets the filter value through
 * setSelectedFilterValueId before updateBean runs. updateBean then queries current data, stores
 * the result in dtoList and writes an audit entry. displayMap hands the units in dtoList to the
 * map display bean, and openDetailListener passes the clicked row to the fuel detail bean.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.richfaces.component.UIList;

public class MobileFuelBean extends UpdateableContent
{
    /**
     * Filter value chosen on the select page; a null value is passed to the query unchanged.
     */
    private Integer selectedFilterValueId;
    private StateDTOList dtoList;
    
    public MobileFuelBean()
    {
    }
    
    @Override
    public void updateBean(ChangedSelection selection)
    {
        executionTimeStart();

		UnitReportSelectionDTO dto = ReportSelectionDTOFactory.buildUnitReportSelectionDTO( SessionController.getSessionDataBean(), false );
        
        // The state model id comes from the session, which the fuel select bean sets to 2030 when
        // it is constructed.
        dtoList = CurrentDataAccess.getCurrentState( dto, SessionController.getSelectedStateModelId(), 
                selectedFilterValueId );
        
        // dataModel is replaced only when checkData accepts the list, so a rejected result leaves
        // the previous model in place.
        if ( checkData( dtoList ) )
            dataModel = new ListDataModel( dtoList );
        
        // The audit is written after every load, even when checkData rejected the list.
        AuditDataAccess.createMobileStatusReportAudit( timeStamp, listDataSize, selection );
    }
    
    public String backButton()
    {
        // Hands the current filter back so the select page shows the same fuel choice on return.
        MobileFuelSelectBean sBean = (MobileFuelSelectBean) RtsUtil.getManagedBean( "mobileFuelSelect" );
        sBean.setSelectedFuelId( selectedFilterValueId );
        
        return "mobileFuelSelect";
    }
    
    public String displayMap()
    {
        // Needs updateBean to have run, because dtoList stays null before the first load; copying
        // the map values gives a list of every unit present in the result.
        List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>( dtoList.getInvolvedUnitMap().values() );
        ReportSelectionDTO selectionDTO = new UnitReportSelectionDTO( null, unitDTOs, false );
        
        // The selection is stored in the session map under "selectionDTO" so the map view can read
        // it after navigation, and the parent view is recorded so the map can lead back here.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put( "selectionDTO", selectionDTO );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        MobileMapDisplayBean mmdBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        mmdBean.setSelectedUnitIds( unitDTOs );
        return "mobileMapDisplay";
    }
    
    
    public String navigateToDetail()
    {
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileFuelDetail";
    }
    
    public void openDetailListener( ActionEvent e )
    {
        // The clicked control sits directly inside the UIList, so its parent is the list and
        // getRowData yields the clicked row; action listeners run before the action, so the detail
        // bean is filled before navigateToDetail returns its outcome.
        UIList component = (UIList) e.getComponent().getParent();
        StateDTO dto = (StateDTO) component.getRowData();
        MobileFuelDetailBean mfdBean = (MobileFuelDetailBean) RtsUtil.getManagedBean( "mobileFuelDetail" );
        // setDto on the fuel detail bean also rebuilds its chart for this row.
        mfdBean.setDto( dto );
        mfdBean.setSelectedUnitId( dto.getUnitId() );
    }
    
    public Integer getSelectedFilterValueId()
    {
        return selectedFilterValueId;
    }
    
    public void setSelectedFilterValueId( Integer selectedFilterValueId )
    {
        this.selectedFilterValueId = selectedFilterValueId;
    }
    
}
