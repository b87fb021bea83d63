package de.seldelia.rts.web.managedBeans.admin.downloadCenter;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.FileStorageDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GUI code to manage files for the download center
 *
 */
public class DownloadCenterOverviewBean extends DataBean implements ILifeCycleAware {

	private static final long serialVersionUID = -629213776136944450L;
	private static final Log log = LogFactory.getLog(DownloadCenterOverviewBean.class);
	
	/**
	 * Transient, so a deserialized bean has no model until the next page load. Until then,
	 * getSelectedRow returns null and every action does nothing.
	 */
	private transient ListDataModel dataModel; 

	
	@Override
	public void onPageLoad() {
		// Reloads the list on every page load, not only the first.
		update();
	}
	
	protected void update() {
		List<FileStorage> fileList = FileStorageDataAccess.getStoredFiles();
		// The model is replaced whatever checkData returns.
		checkData(fileList);

		setDataModel(new ListDataModel(fileList));
	}

	/**
	 * @return the row of the file list table, the user aims to work with
	 */
	protected FileStorage getSelectedRow() {
		// Null when there is no model or no current row, so each action ignores a click that hits
		// no row.
		FileStorage fsv = dataModel != null && dataModel.isRowAvailable() ? (FileStorage) dataModel.getRowData() : null;
		return fsv;
	}
	
	/**
	 * Downloads the file in the row on which the user clicked
	 * 
	 * @return always {@code null}
	 */
	public String downloadAction() {
		FileStorage fsv = getSelectedRow();
		if (fsv != null) {
			try {
				// The content is fetched by id, separately from the list entry.
				byte[] data = EJBAccess.getFileStorageFacade().getFileContent(fsv.getId());
				DownloadUtil.fileDownload(fsv.getFilename(), fsv.getContentType(), data);
			} catch (Exception e) {
				log.error("Runs into", e);
			}
		}

		// Null keeps the user on the same page after the download response.
		return null;
	}

	/**
	 * passes the file in the row on which the user clicked to the upload bean for editing
	 * 
	 * @return the outcome of the upload page
	 */
	public String editAction() {
		FileStorage fsv = getSelectedRow();
		if (fsv != null) {
			// The bean is looked up by the name it is registered under, so this string must match
			// that registration.
			DownloadCenterFileUploadBean dcfub = (DownloadCenterFileUploadBean) RtsUtil.getManagedBean("downloadCenterFileUpload");
			dcfub.setEditValue(getSelectedRow());
		}
		// Without a selected row, the upload page opens in whatever mode the upload bean already
		// holds.
		return "downloadCenterFileUpload";
	}

	/**
	 * deletes the file in the row on which the user clicked and updates the DataModel
	 * 
	 * @return always {@code null}
	 */
	public String deleteAction() {
		FileStorage fsv = getSelectedRow();
		if (fsv != null) {
			FileStorageDataAccess.deleteFile(fsv.getId());
			// Reloads so that the deleted row disappears from the table.
			update();
		}
		return null;
	}
	
	/**
	 * @return the string for the confirmation text when deleting a file
	 */
	public String getFileDeletionConfirmationString() {
		FileStorage fsv = getSelectedRow();
		if (fsv != null) {
			// The bundle text needs one format placeholder, which receives the filename.
			return String.format(LanguageUtil.getBundleString("downloadCenter.deleteConfirmationFile"), fsv.getFilename());
		} else {
			return LanguageUtil.getBundleString("downloadCenter.deleteConfirmation");
		}
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}
	
	/**
	 * for the front end
	 * 
	 * @return if the user is in the section role admin downloadWritable
	 */
	public boolean isWritable() {
		return RtsUtil.isUserInSectionRole("section.admin.downloadWritable");
	}

}
