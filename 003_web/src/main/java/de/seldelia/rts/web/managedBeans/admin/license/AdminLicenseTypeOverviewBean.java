/*
 * Lists license types in a table, loaded on the first page load only. Edit passes the clicked row
 * to the adminLicenseType bean and navigates there. Delete asks for removal, shows a message if it
 * fails, and always reloads the list. getDuration builds the duration column text for the current
 * row.
 */
package de.seldelia.rts.web.managedBeans.admin.license;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LicenseDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.faces.model.ListDataModel;

public class AdminLicenseTypeOverviewBean extends DataBean implements ILifeCycleAware, Updateable {

	private ListDataModel listDataModel;
	
	public ListDataModel getListDataModel() {
		return listDataModel;
	}

	public void setListDataModel(ListDataModel listDataModel) {
		this.listDataModel = listDataModel;
	}

	@Override
	public void onPageLoad() {
		if (listDataModel == null) {
			initialize();
		}
	}

	@Override
	public void initialize() {
		// The list is fetched again on each initialize and wrapped in a new model only when
		// checkData accepts it.
		List<LicenseType> list = LicenseDataAccess.getAllLicenseTypes(false);
		if (checkData(list)) {
			listDataModel = new ListDataModel(list);
		}
	}
	
	public ListDataModel getDataModel() {
		return listDataModel;
	}

	public String editAction() {
		LicenseType entity = (LicenseType) listDataModel.getRowData();
		AdminLicenseTypeBean bean = (AdminLicenseTypeBean) RtsUtil.getManagedBean("adminLicenseType");
		bean.setEditEntity(entity);
		return "adminLicenseType";
	}
	
	public String deleteAction() {
		LicenseType entity = (LicenseType) listDataModel.getRowData();
		// removeLicenseType reports failure by returning false, and the message is added before
		// the list is reloaded.
		if(!LicenseDataAccess.removeLicenseType(entity)) {
			RtsUtil.addMessageFromBundle("adminLicenseType.deleteFailed", "");
		}
		initialize();
		return null;
	}
	
	/**
	 * For a duration of 1 the singular key "timeConstants." plus the lowercased type is used, and
	 * for 2 or more the key gets an "s". The result is the number, a space and the looked-up text.
	 */
	public String getDuration() {
		LicenseType entity = (LicenseType) listDataModel.getRowData();
		String resource = "timeConstants." + entity.getDurationType().toString().toLowerCase();
		if(entity.getDuration() > 1) {
			resource += "s";
		}
		
		return entity.getDuration() + " " + LanguageUtil.getBundleString(resource);
	}

}
