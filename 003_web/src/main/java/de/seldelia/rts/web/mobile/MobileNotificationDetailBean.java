/*
 * Holds one notification row and its unit id for the mobile detail page; the notification list
 * bean's row listener sets both. navigateToMap forwards the unit id to the map display bean and
 * records this page as the parent view. backButton and goToTable both return to the list.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

public class MobileNotificationDetailBean
{
    private NotificationDTO dto = null;
    private Long selectedUnitId;
    
    public MobileNotificationDetailBean()
    {
    }
    
    public String backButton()
    {
        return "mobileNotification";
    }
    
    public String navigateToMap()
    {
        MobileMapDisplayBean dBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        // The unit id is forwarded as is, including null.
        dBean.setSelectedUnitId( getSelectedUnitId() );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileMapDisplay";
    }
    
    public String goToTable()
    {
        return "mobileNotification";
    }
    
    public NotificationDTO getDto()
    {
        return dto;
    }
    
    public void setDto( NotificationDTO dto )
    {
        this.dto = dto;
    }
    
    public Long getSelectedUnitId()
    {
        return selectedUnitId;
    }
    
    public void setSelectedUnitId( Long selectedUnitId )
    {
        this.selectedUnitId = selectedUnitId;
    }
    
}
