/*
 * Holds one use record and its unit id for the mobile operator detail page; the operator list bean
 * sets both. navigateToMap forwards the unit id to the map display bean and records this page as
 * the parent view. backButton and goToTable return to the list.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

public class MobileOperatorDetailBean
{
	private UseDTO dto = null;
	private Long selectedUnitId;
	
    public MobileOperatorDetailBean()
    {
    }

    public String backButton()
    {
        return "mobileOperator";
    }
    
    public String navigateToMap()
    {
        MobileMapDisplayBean dBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        dBean.setSelectedUnitId( getSelectedUnitId() );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileMapDisplay";
    }

	public String goToTable()
	{
		return "mobileOperator";
	}
    
	public UseDTO getDto()
	{
		return dto;
	}

	public void setDto(UseDTO dto)
	{
		this.dto = dto;
	}

	public Long getSelectedUnitId()
	{
		return selectedUnitId;
	}

	public void setSelectedUnitId(Long selectedUnitId)
	{
		this.selectedUnitId = selectedUnitId;
	}
    
}
