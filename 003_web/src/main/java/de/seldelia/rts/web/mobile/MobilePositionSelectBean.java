package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Display positions of a single unit
 */
public class MobilePositionSelectBean {
	private static final Log log = LogFactory.getLog(MobilePositionSelectBean.class);
	// Selected position area.
	private String selectedPosition;
	
	// Get the defined position areas
	public SelectItem [] getPositionList() {
		// Read from the rtsData bean on every call, not kept in this bean.
		SelectItem[] items = ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getPositionFilterValues();
		return items;
	}
	
	/**
	 * Dialog is finished and received. Prepare next page
	 * @return Redirect to MobilePosition
	 */
	public String submit() {
		((MobilePositionBean) RtsUtil.getManagedBean("mobilePosition")).setSelectedPosition(selectedPosition);		
		// As this view can become deactivated itself, save the current view as parent of the position view 
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		// The area was set on the position bean first, so its next update filters by it.
		return "mobilePosition";
	}
	
	/**
	 * Get the current unit id @see panel
	 * @return Currently selected unit id
	 */
	public Long getUnitId() {
		return SessionController.getSelectedUnitId();
	}
	
	/**
	 * Set the currently selected unit id
	 * @param unitId current unitId
	 */
	public void setUnitId(Long unitId) {
		// Stored in SessionController, so every bean that reads the selected unit from there sees
		// the change.
		SessionController.setSelectedUnitId(unitId);
	}
		
	public String getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * Stored as given. The "null" string is only normalised once it reaches MobilePositionBean.
	 */
	public void setSelectedPosition(String posId) {
		this.selectedPosition = posId;
	}
	
}
