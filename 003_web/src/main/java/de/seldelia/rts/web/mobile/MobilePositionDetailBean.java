package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import javax.faces.event.ActionEvent;

/**
 * Detailed view of a position
 */
public class MobilePositionDetailBean {

	// DTO to show details for
	private PositionDTO dto = null;
	
	// UnitId for the detail page - from here the map can be reached
	private Long selectedUnitId;
	
	/**
	 * Navigate back to the mobilePosition page. 
	 * @return redirection outcome for the mobile position page
	 */
	public String backButton() {
		return "mobilePosition";
	}
	
	/**
	 * Redirect to the MobileMapDisplay page for the detail view
	 * @return redirection outcome for the mobile map page
	 */	
	public String navigateToMap() {
		MobileMapDisplayBean mobileMapDisplayBean = (MobileMapDisplayBean) RtsUtil.getManagedBean("mobileMapDisplay");
		// Needs setDto to have been called first, as done in
		// MobilePositionBean.openDetailListener. Otherwise dto is null here.
		mobileMapDisplayBean.setSelectedUnitId(this.dto.getUnitId());
		
		// As this view can become deactivated itself, save the current view as parent of the map view 
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		return "mobileMapDisplay";
	}
	
	/**
	 * Switch to mobile page with textual position reports
	 * @return redirection outcome for going to the tabulated position report
	 */
	public String goToTable() {
		// Same outcome as backButton; both lead to the position table.
		return "mobilePosition";
	}	
	
	/**
	 * Map link was clicked - nothing to prepare
	 * @param e clicked event
	 */
	public void openMapListener(ActionEvent e) {
	}

	public PositionDTO getDto() {
		return dto;
	}

	/**
	 * Set from the clicked row before the detail page is shown.
	 */
	public void setDto(PositionDTO dto) {
		this.dto = dto;
	}

}
