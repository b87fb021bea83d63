package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

/**
 * Detailed view of a status element
 */
public class MobileStatusDetailBean {

	// DTO to show details for
	private StateDTO dto = null;
	
	// UnitId for the detail page - from here the map can be reached
	private Long selectedUnitId;
	
	/**
	 * Navigate back to the mobileStatus page. 
	 * @return redirection outcome for the mobile status page
	 */
	public String backButton() {
		// Same outcome as goToTable.
		return "mobileStatus";
	}
	
	/**
	 * Redirect to the MobileMapDisplay page for the detail view
	 * @return redirection outcome for the mobile map page
	 */
	public String navigateToMap() {
		MobileMapDisplayBean mobileMapDisplayBean = (MobileMapDisplayBean) RtsUtil.getManagedBean("mobileMapDisplay");
		// Filled by MobileStatusBean.openDetailListener. It is null if no row was opened.
		mobileMapDisplayBean.setSelectedUnitId(getSelectedUnitId());

		// As this view can become deactivated itself, save the current view as parent of the map view 
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		
		return "mobileMapDisplay";
	}
	
	/**
	 * Switch to mobile page with textual state reports
	 * @return redirection outcome for going to the tabulated state report
	 */
	public String goToTable() {
		return "mobileStatus";
	}

	public StateDTO getDto() {
		return dto;
	}

	public void setDto(StateDTO dto) {
		this.dto = dto;
	}

	public Long getSelectedUnitId() {
		return selectedUnitId;
	}

	public void setSelectedUnitId(Long selectedUnitId) {
		// Set together with setDto when a row is opened.
		this.selectedUnitId = selectedUnitId;
	}
}
