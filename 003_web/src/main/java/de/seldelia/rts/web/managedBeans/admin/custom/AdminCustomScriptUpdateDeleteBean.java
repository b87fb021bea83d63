package de.seldelia.rts.web.managedBeans.admin.custom;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.CustomScriptDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.unitSelection.UnitSelectionBean;

import java.io.IOException;

import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Administration custom-script update delete
 * 
 * 
 */
public class AdminCustomScriptUpdateDeleteBean extends SelectionBean {

	/** uploaded file */
	private UploadedFile uploadedFile = null;

	/**
	 * default constructor
	 */
	public AdminCustomScriptUpdateDeleteBean() {
		// Same unit tree setup as the single-script editor, with check mode disabled.
		unitSelectionBean = new UnitSelectionBean();
		unitSelectionBean.getUnitTree().disableCheckMode();
	}

	/**
	 * @return the header of the view
	 */
	public String getHeading() {
		return LanguageUtil.getBundleString("adminCustomScriptUpdateDelete.head.new");
	}

	/**
	 * set the uploaded file
	 * 
	 * @param uploadedFile uploaded file
	 */
	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	/**
	 * returns the uploaded file
	 * 
	 * @return uploaded file source
	 */
	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	/**
	 * saves the uploaded file to database
	 *
	 * @return parent view
	 * @throws IOException 
	 */
	public String uploadAction() throws IOException {
		// Precondition: a file was uploaded. Its whole content is handed over in one call, and the
		// user returns to the overview that opened this page.
		CustomScriptDataAccess.updateCustomScripts(uploadedFile.getBytes());
		return SessionController.getParentView();
	}

	/**
	 * perform the logic corresponding to back action
	 *
	 * @return parent view
	 * @throws IOException
	 */
	public String backAction() throws IOException {
		// Leaves without saving; the parent view was set by the overview's saveOrUpdateScripts.
		return SessionController.getParentView();
	}

}
