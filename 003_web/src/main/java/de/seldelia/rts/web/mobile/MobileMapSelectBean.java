/*
 * Collects the options for the mobile map, a zoom mode and whether polling is on, and applies them
 * to the map display bean on submit. submit also stores a unit selection built from the session
 * under "selectionDTO" and records this page as the parent view. It then writes an audit entry
 * before navigating to the map. The unit id lives in SessionController.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileMapSelectBean extends UpdateableContent
{
    private static final Log log = LogFactory.getLog( MobileMapSelectBean.class );
    
    /**
     * Zoom mode picked from getMapModes; null until the page sets it.
     */
    private String selectedMode;
    /**
     * Polling starts enabled unless the page switches it off.
     */
    private boolean activatePolling = true;
    
    public MobileMapSelectBean()
    {
    }
    
    public String submit()
    {
        MobileMapDisplayBean mmdBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        
        executionTimeStart();
        
        mmdBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        // Polling on the display bean follows the checkbox on this page.
        mmdBean.setPollEnabled( activatePolling );
        // The chosen mode goes into the display bean's options under the key "svgZoomLevel".
        mmdBean.getOptions().put( "svgZoomLevel", selectedMode );
        
        // Built from the session selection and stored in the session map so the map view can read
        // it after navigation.
        ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO( SessionController.getSessionDataBean(), false );
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put( "selectionDTO", selectionDTO );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        
        // The audit is always tagged INITIAL, whatever the page changed.
        AuditDataAccess.createMobileReportAudit( timeStamp, listDataSize, ChangedSelection.INITIAL );
        
        return "mobileMapDisplay";
    }
    
    public List<SelectItem> getMapModes()
    {
        // Mode items are the zoom levels supplied by the map display bean class.
        return MobileMapDisplayBean.getZoomLevelItems();
    }
    
    public Long getUnitId()
    {
        return SessionController.getSelectedUnitId();
    }
    
    public void setUnitId( Long unitId )
    {
        SessionController.setSelectedUnitId( unitId );
    }
    
    public String getSelectedMode()
    {
        return selectedMode;
    }
    
    public void setSelectedMode( String selectedMode )
    {
        this.selectedMode = selectedMode;
    }
    
    @Override
    public void updateBean( ChangedSelection selection )
    {
    }
    
    public void setActivatePolling( boolean activatePolling )
    {
        this.activatePolling = activatePolling;
    }
    
    public boolean isActivatePolling()
    {
        return activatePolling;
    }
    
}
