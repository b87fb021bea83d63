package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.operation.OperationCurrentDataMapReportBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

/**
 * Map report bean for the mobile views. isMobile always returns true.
 */
public class MobileMapDisplayBean extends OperationCurrentDataMapReportBean implements ILifeCycleAware
{
    
    private SelectionBean selectionBean;
    
    public MobileMapDisplayBean()
    {
        super();
    }
    
    @Override
    public SelectionBean getSelectionBean()
    {
        // Fetched from the session on first use and kept for this bean's lifetime.
        if ( selectionBean == null )
            selectionBean = SessionController.getSessionDataBean();
        
        return selectionBean;
    }
    
    /**
     * Set a Unit ID, if the bean should only display data for one Unit
     * 
     * @param unitId
     */
    public void setSelectedUnitId( Long unitId )
    {
        // Writes the same session unit id as setSelectedEntityId.
        SessionController.setSelectedUnitId( unitId );
    }
    
    /**
     * Set a Unit ID, if the bean should only display data for one Unit
     * 
     * @param unitId
     */
    public void setSelectedEntityId( Long unitId )
    {
        // Same effect as setSelectedUnitId.
        SessionController.setSelectedUnitId( unitId );
    }
    
    /**
     * Set a List of units, which should be displayed
     * 
     * @param unitDTOs
     */
    public void setSelectedUnitIds( List<UnitDTO> unitDTOs )
    {
        // Called by the list beans' displayMap with the units of their current list.
        SessionController.setSelectedUnitDTOs( unitDTOs );
    }
    
    @Override
    public boolean isUpdateable()
    {
        return super.isUpdateable();
    }
    
    @Override
    public boolean isMobile()
    {
        return true;
    }
    
}
