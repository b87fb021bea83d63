/*
 * Backs the mobile fuel selection page. The constructor fixes the session state model to 2030, and
 * getFilterValues offers that model's filter items. submit hands the chosen fuel id to the fuel
 * list bean before navigating there. The unit id is kept in SessionController, not in this bean.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileFuelSelectBean
{
    private static final Log log = LogFactory.getLog( MobileFuelSelectBean.class );
    
    private Long unitId;
    private Integer selectedFuelId;
    
    public MobileFuelSelectBean()
    {
        // MobileFuel always uses stateModel 2030
        SessionController.setSelectedStateModelId( 2030 );
    }
    
    public String submit()
    {
        MobileFuelBean mfBean = (MobileFuelBean) RtsUtil.getManagedBean( "mobileFuel" );
        // The list bean uses this id as its filter on its next updateBean.
        mfBean.setSelectedFilterValueId( selectedFuelId );
        
        return "mobileFuel";
    }
    
    @SuppressWarnings("boxing")
    public SelectItem[] getFilterValues()
    {
        SelectItem[] items;
        // Items come from the shared rtsData bean for whichever state model the session currently
        // has selected.
        items = ( (RtsDataBean) RtsUtil.getManagedBean( "rtsData" ) ).getSelectedStateModelFilterValues();
        return items;
    }
    
    public Long getUnitId()
    {
        return SessionController.getSelectedUnitId();
    }
    
    public void setUnitId( Long unitId )
    {
        SessionController.setSelectedUnitId( unitId );
    }
    
    public Integer getSelectedFuelId()
    {
        return selectedFuelId;
    }
    
    public void setSelectedFuelId( Integer selectedFuelId )
    {
        this.selectedFuelId = selectedFuelId;
    }
    
}
