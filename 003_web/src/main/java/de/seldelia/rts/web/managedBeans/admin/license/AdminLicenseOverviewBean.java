/*
 * Shows licenses together with their use users and filters them by LicenseStatus. initialize
 * fetches the full list into dataList, and updateAction builds the table model from it, so a
 * filter change needs no new fetch. Removing a license deletes it and fetches the list again.
 * Revoking marks the clicked row revoked and saves it, and the list is not fetched again.
 */
package de.seldelia.rts.web.managedBeans.admin.license;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LicenseDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseStatus;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

public class AdminLicenseOverviewBean extends DataBean implements ILifeCycleAware, Updateable {

	private ListDataModel listDataModel;
	private List<License> dataList;
	private LicenseStatus	selectedItem	= null;
	
	public List<SelectItem> getFilterItems() {
		List<SelectItem> items = new ArrayList<SelectItem>();
		
		// The null-valued "---" entry means no filter, since updateAction lets every license
		// through when selectedItem is null.
		items.add(new SelectItem(null, "---"));
		for(LicenseStatus status : LicenseStatus.values()) {
			// Each label key is built from the status name, prefixed with
			// "entity.license.status.".
			items.add(new SelectItem(status, LanguageUtil.getBundleString("entity.license.status." + status.getName())));
		}
		
		return items;
	}
	
	public ListDataModel getListDataModel() {
		return listDataModel;
	}

	public void setListDataModel(ListDataModel listDataModel) {
		this.listDataModel = listDataModel;
	}
	
	

	/**
	 * @return the selectedItem
	 */
	public LicenseStatus getSelectedItem() {
		return selectedItem;
	}

	/**
	 * @param selectedItem the selectedItem to set
	 */
	public void setSelectedItem(LicenseStatus selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public void onPageLoad() {
		if (listDataModel == null) {
			initialize();
		}
	}

	@Override
	public void initialize() {
		dataList = LicenseDataAccess.getAllLicensesWithUseUser();
		// If checkData rejects the list, the filtered model from the last load stays.
		if (checkData(dataList)) {
			updateAction();
		}
	}
	
	public ListDataModel getDataModel() {
		return listDataModel;
	}

	public void updateAction() {
		List<License> filteredList = new ArrayList<License>();
		for (License l : dataList) {
			// With selectedItem null all licenses are kept; otherwise only those whose status is
			// exactly the selected enum constant.
			if(selectedItem == null || l.getStatus() == selectedItem) {
				filteredList.add(l);
			}
		}
		listDataModel = new ListDataModel(filteredList);
	}
	
	public String removeLicense() {
		if(listDataModel == null) {
			return null;
		}
		
		// initialize fetches the list again and, through updateAction, applies the current filter
		// to it.
		LicenseDataAccess.deleteLicense((License) listDataModel.getRowData());
		initialize();
		
		return null;
	}
	
	public String revokeLicense() {
		if(listDataModel == null) {
			return null;
		}
		
		License l = (License) listDataModel.getRowData();
		// The row object itself is changed, so the table shows the revoked state without a new
		// fetch.
		l.setRevoked(true);
		LicenseDataAccess.updateLicense(l);
		return null;
	}
	
	public String getDuration() {
		// The key is the lowercased duration type, with "s" added for durations above one, so 1
		// uses the singular key and 3 the plural key.
		LicenseType entity = ((License) listDataModel.getRowData()).getLicenseType();
		String resource = "timeConstants." + entity.getDurationType().toString().toLowerCase();
		if(entity.getDuration() > 1) {
			resource += "s";
		}
		
		return entity.getDuration() + " " + LanguageUtil.getBundleString(resource);
	}

}
