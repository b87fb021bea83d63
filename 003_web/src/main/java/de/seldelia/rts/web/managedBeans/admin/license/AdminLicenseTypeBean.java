/*
 * Backs the form that creates or edits a license type. The overview bean calls setEditEntity to
 * load an existing type and switch to update mode. saveAction rejects durations that are not
 * positive, then updates or creates the type and returns to the overview.
 */
package de.seldelia.rts.web.managedBeans.admin.license;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LicenseDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class AdminLicenseTypeBean implements ILifeCycleAware {

	private LicenseType entity = new LicenseType();
	
	private boolean update = false;

	
	@Override
	public void onPageLoad() {
		
	}
	
	public String saveAction() {
		// A duration of zero or below shows the bundle message, and the null outcome keeps the
		// form open.
		if(entity.getDuration() <= 0) {
			RtsUtil.addMessageFromBundle("adminLicenseType.durationFailed", "");
			return null;
		}
		
		if (update) {
			LicenseDataAccess.updateLicenseType(entity);
		} else {
			LicenseDataAccess.createLicenseType(entity);
		}
		return "adminLicenseTypeOverview";
	}
	
	public String getHeading() {
		if (update) {
			return LanguageUtil.getBundleString("adminLicenseType.edit");
		}

		return LanguageUtil.getBundleString("adminLicenseType.create");
	}
	
	public void setEditEntity(LicenseType entity) {
		this.entity = entity;
		update = true;
	}

	public LicenseType getEditEntity() {
		return this.entity;
	}
	
	public List<SelectItem> getDurationTypes() {
		List<SelectItem> items = new ArrayList<SelectItem>();
		
		// Each DurationType constant is its own item value, and its label comes from the plural
		// bundle key, the lowercased name plus "s".
		for(DateUtil.DurationType type : DateUtil.DurationType.values()) {
			String label = LanguageUtil.getBundleString("timeConstants." + type.toString().toLowerCase() +"s");
			items.add(new SelectItem(type, label));
		}
		
		return items;
	}

}
