/*
 * Backs the mobile notification selection page. It offers the notification items from the shared
 * rtsData bean. submit stores the chosen id as the session's notification filter, hands it to the
 * notification list bean and navigates there. The unit id is kept in SessionController.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobileNotificationSelectBean
{
    private static final Log log = LogFactory.getLog( MobileNotificationSelectBean.class );
    private Long selectedNotification;
    public SelectItem[] getNotificationList()
    {
        SelectItem[] items;
        items = ( (RtsDataBean) RtsUtil.getManagedBean( "rtsData" ) ).getNotificationItems();
        return items;
    }
    public MobileNotificationSelectBean()
    {
    }
    
    public String submit()
    {
        // With no choice the call is skipped, so whatever filter the session already holds stays
        // in force for the next load.
        if(getSelectedNotification()!=null) {
            SessionController.setSelectedNotificationIdFilter( getSelectedNotification());
        }

        MobileNotificationBean nBean = (MobileNotificationBean) RtsUtil.getManagedBean( "mobileNotification" );
        // Passed on only so the list page can return it when going back.
        nBean.setSelectedNotification( selectedNotification );
        // Recorded so the list page knows where it was opened from.
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileNotification";
    }
    
    public Long getUnitId()
    {
        return SessionController.getSelectedUnitId();
    }
    
    public void setUnitId( Long unitId )
    {
        SessionController.setSelectedUnitId( unitId );
    }

    public Long getSelectedNotification() {
        return selectedNotification;
    }

    public void setSelectedNotification(Long selectedNotification) {
        this.selectedNotification = selectedNotification;
    }
}
