package de.seldelia.rts.web.managedBeans.admin.downloadCenter;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.FileStorageDataAccess;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * GUI code for uploading or editing files for the download center
 *
 */
public class DownloadCenterFileUploadBean {

	private static final long serialVersionUID = -7533772053847382701L;
	private static final Log log = LogFactory.getLog(DownloadCenterFileUploadBean.class);

	private final String parentView = "downloadCenterOverview";
	private String downloadName = null;
	private String description = "";
	private UploadedFile uploadedFile = null;
	
	/**
	 * Object for storing, can be {@code null}
	 */
	FileStorage editValue = null;

	public String saveAction() {
		// Edit mode changes only the name and description. The stored content and filename stay as
		// they are, and any uploaded file is ignored.
		if (isEditMode()) {
			editValue.setName(getDownloadName());
			editValue.setDescription(getDescription());
			FileStorageDataAccess.updateFile(editValue);
		} else {
			// Without an upload nothing is created, and the user still returns to the overview.
			if (uploadedFile != null) {
				FileStorage fsv = new FileStorage();
				try {
					fsv.setContentType(uploadedFile.getContentType());
					fsv.setDescription(description);
					// Wrapping the client-supplied name in a File and taking getName keeps only
					// the part after the last separator of this platform, so a name like
					// "docs/report.pdf" is stored as "report.pdf".
					File f = new File(uploadedFile.getName());
					fsv.setFilename(f.getName());
					fsv.setName(downloadName);
					fsv.setModuleId(ModuleType.DOWNLOAD_CENTER.getValue());
					fsv.setSize((int) uploadedFile.getSize());
					
					FileStorageDataAccess.createFile(fsv, uploadedFile.getInputStream());
				} catch (Exception e) {
					// Failures are only logged, and the user is still sent back to the overview.
					log.error("Runs into", e);
				}
			}
		}
		return parentView;
	}
	
	/**
	 * sets the entity which will be changed by saveAction
	 * 
	 * @param fileStorageValue the entity which the data is edited on
	 */
	public void setEditValue(FileStorage fileStorageValue) {
		// Passing null switches back to create mode but keeps the previously set name and
		// description.
		editValue = fileStorageValue;
		if (editValue != null) {
			setDownloadName(editValue.getName());
			setDescription(editValue.getDescription());
		}
	}
	
	/**
	 * 
	 * @return if the bean is in edit mode
	 */
	public boolean isEditMode() {
		return editValue != null;
	}

	/**
	 * @param downloadName the downloadName to set
	 */
	public void setDownloadName(String downloadName) {
		this.downloadName = downloadName;
	}

	/**
	 * @return the downloadName of the new file
	 */
	public String getDownloadName() {
		// A null name shows the localized default. In edit mode, saveAction stores this default if
		// the entity had no name.
		return downloadName == null ? LanguageUtil.getBundleString("downloadCenter.new") : downloadName;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description of the new file
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param uploadedFile the uploadedFile to set
	 */
	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	/**
	 * @return the uploadedFile
	 */
	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

}
