/*
 * Removes or resets the unit chosen in the inherited SelectionBean. delete checks that a unit is
 * selected and that the entered code matches. It then uses the unit facade from EJBAccess to
 * either delete the unit physically or clear it, fires a unit-changed event and stores a
 * notification text. returnNotification keeps that text visible until the next updateAction clears
 * it.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed bean for removing or resetting a unit.
 */
public class SaUnitRemoveBean extends SelectionBean implements ILifeCycleAware{

	private static final Log log = LogFactory.getLog(SaUnitRemoveBean.class);

	private static final long serialVersionUID = -7860692435084414316L;

	Long unitId = null;

	/**
	 * The entered code must equal this value exactly, case included.
	 */
	private String authenticationCode = "AUTH_CODE_PLACEHOLDER";
	
	private String enteredAuthenticationCode = null;

	private ArrayList<SelectItem> deleteMethodSelectItems;

	private UnitFacadeLocal unitFacade = null;

	// default option
	String deleteMethod = "complete";

	/**
	 * Ensures the selection is cleared only on the first page load in this bean's lifetime.
	 */
	private boolean firstPageLoad = true;
	

	private boolean returnNotification = false;
	private String notification;
	
	@Override
	public void updateAction() {		
		returnNotification = false;
	}	
	
	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		if(firstPageLoad) {
			firstPageLoad = false;
			this.setNothingSelected();	
		}
	}

	/**
	 * Built once on first access. The values "reset" and "complete" are the ones delete compares
	 * against, and the labels are read from the bundle at that first call.
	 */
	public List<SelectItem> getDeleteMethodSelectItems() {
		if (deleteMethodSelectItems == null) {
			deleteMethodSelectItems = new ArrayList<SelectItem>();
			deleteMethodSelectItems.add(new SelectItem("reset",
					LanguageUtil.getBundleString("saUnitRemove.reset")));
			deleteMethodSelectItems.add(new SelectItem("complete",
					LanguageUtil.getBundleString("saUnitRemove.complete")));
		}
		return deleteMethodSelectItems;
	}
	
	public void delete(ActionEvent e) {		
		// Any method other than "complete", ignoring case, resets the unit instead of deleting it.
		boolean keepUnit = true;
		
		if (this.getDeleteMethod().equalsIgnoreCase("complete")) {
			keepUnit = false;
		}
		
		// check for unit id and start deletion accordingly
		if(!super.isUnitSelected()) {
			RtsUtil.addMessageFromBundle("unit.noUnitSelected", "");				
		}else {		
			log.debug("Delete Methode: " + this.getDeleteMethod());
			// A null entered code never matches, because equals is called on the stored code.
			if (!authenticationCode.equals(enteredAuthenticationCode)) {
				log.error("Authentication failed");
				RtsUtil.addMessageFromBundle("saDataMaintenance.authenticationFailed","");
			} else {	
				unitFacade = EJBAccess.getUnitFacade();
				
				if (!keepUnit) {
					// After a physical delete the selection is cleared, so the user must pick
					// another unit.
					unitFacade.deleteUnitPhysical(getSelectedUnitId());
					notification = LanguageUtil.getBundleString("saUnitRemove.unitDeleted");
					//user must select new entry in base bean
					super.setNothingSelected();
				} else {
					unitFacade.clearUnit(getSelectedUnitId());
			        notification = LanguageUtil.getBundleString("saUnitRemove.unitReseted");				
				}
				// The change event is fired for both delete and reset.
				ChangeDispatcher.fireUnitChangedEvent(getSelectedUnitId());
				log.info("Authentication accepted");
				
				returnNotification = true;
			}
			
		}
		
		// The unit tree is rebuilt on every path, including a missing selection and a wrong code.
		this.unitSelectionBean.getUnitTree().initializeTree();
	}

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	public Long getUnitId() {
		return unitId;
	}

	public String getAuthCode() {
		return enteredAuthenticationCode;
	}

	public void setAuthCode(String enteredAuthenticationCode) {
		this.enteredAuthenticationCode = enteredAuthenticationCode;
	}

	public String getDeleteMethod() {
		return deleteMethod;
	}

	public void setDeleteMethod(String deleteMethod) {
		this.deleteMethod = deleteMethod;
	}

	public boolean isReturnNotification() {
		return returnNotification;
	}

	public String getNotification() {
		return notification;
	}

}
