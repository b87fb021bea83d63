package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Selection of state model and state for the mobile status report.
 */
public class MobileStatusSelectBean {
	private static final Log log = LogFactory.getLog(MobileStatusSelectBean.class);
	// SelectedState.
	private Integer selectedState;
	SelectItem[] stateModelItems;
	SelectItem[] stateItems;
	/**
	  * Constructor we will need the actual state model to get the actual values
	  */
	public MobileStatusSelectBean() {
		// Both arrays are still null at this point, so this branch runs on every construction.
		if (stateModelItems == null) {
			// Use the first state model as initial selection
			stateModelItems = ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getStatusModels();
			// Needs at least one status model whose value is an Integer. An empty array throws
			// ArrayIndexOutOfBoundsException here.
			Integer stateModelId = (Integer) stateModelItems[0].getValue();
			// Set before the next call, which reads the filter values of the selected state model.
			SessionController.setSelectedStateModelId(stateModelId);
			// Display list of current filters for the selected state model 
			stateItems = ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getSelectedStateModelFilterValues();
		}
	}
	
	// Get all known state models to be displayed
	public SelectItem [] getStatusModelList() {
		return stateModelItems;
	}
	
	// Get all known status
	public SelectItem [] getStatusList() {
		return stateItems;
	}
	
	/**
	 * Dialog is finished and received. Prepare next page
	 * @return Redirect to MobileStatus
	 */
	public String submit() {
		// Only on submit does the chosen model become the report filter. A change made in the
		// dropdown alone does not alter the filter.
		SessionController.setSelectedStateModelIdFilter(SessionController.getSelectedStateModelId());
		((MobileStatusBean) RtsUtil.getManagedBean("mobileStatus")).setStateId(selectedState);
		// As this view can become deactivated itself, save the current view as parent of the status view 
		SessionController.setParentView(RtsUtil.getNavigationOutcomeForCurrentView());
		return "mobileStatus";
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
		SessionController.setSelectedUnitId(unitId);
	}

	/**
	 * Get the current StateModel @see panel
	 * @return Currently selected StateModel
	 */
	public Integer getSelectedStateModel() {
		return SessionController.getSelectedStateModelId();
	}
	/**
	 * Set the currently selected StateModel
	 * @param selectedStateModel Current StateModel
	 */
	public void setSelectedStateModel(Integer selectedStateModel) {
		SessionController.setSelectedStateModelId(selectedStateModel);
	}
	public Integer getSelectedState() {
			return selectedState;
	}
	
	public void setSelectedState(Integer stateId) {
		// SELECT_ALL_STATES_VALUE becomes null, which MobileStatusBean treats as all states.
		if (stateId != null && stateId.equals(WebConstants.SELECT_ALL_STATES_VALUE)) {
			stateId = null;
		}				
		this.selectedState = stateId;
	}
	/**
	 * The new value must be an Integer. The model id is set before the state list is reloaded, so
	 * the list matches the new model.
	 */
	public void changeListener(ValueChangeEvent e) {
		SessionController.setSelectedStateModelId((Integer) e.getNewValue());
		stateItems = ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getSelectedStateModelFilterValues();
	}
}
