/*
 * Backs the mobile operator selection page. The unit id is read from and written to
 * SessionController, and submit records this page as the parent view before navigating to the
 * operator list.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileOperatorSelectBean
{
    private static final Log log = LogFactory.getLog( MobileOperatorSelectBean.class );
    
    public MobileOperatorSelectBean()
    {
    }
    
    public String submit()
    {
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileOperator";
    }
    
    public Long getUnitId()
    {
        return SessionController.getSelectedUnitId();
    }
    
    public void setUnitId( Long unitId )
    {
        SessionController.setSelectedUnitId( unitId );
    }
    
}
