/*
 * Backs the admin table of imported InfoMan software archives. update loads the available software
 * descriptions through InfomanAccess into a ListDataModel. The row actions read the row that model
 * currently points at to delete, edit or download an entry. Loading happens on initialize, and on
 * page load when no model exists; a successful delete reloads it. Delete failures are reported
 * both as a faces message and through errorMessage and errorMessageEnabled, which the page can
 * show in its own text field.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.Collections;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SaInfomanSoftwareOverviewBean. Modell f&uuml;r die &Uuml;bersicht der
 * importierten InfoMan-Softwarekonfigurationen
 */
public class SaInfomanSoftwareOverviewBean extends DataBean implements ILifeCycleAware, Updateable {

	private static final long serialVersionUID = 6369372287955555190L;

	private static final Log log = LogFactory.getLog(SaInfomanSoftwareOverviewBean.class);

	/**
	 * data Model for Jsf
	 */
	private transient ListDataModel dataModel;

	/**
	 * Flag to en- or disable visibility of error message in outputtext tag
	 */
	private boolean errorMessageEnabled;

	/**
	 * String to display error message
	 */
	private String errorMessage;

	/**
	 * on pageLoad refresh table if necessary
	 */
	@Override
	public void onPageLoad() {
		// The model is transient, so after the bean is deserialized it is null and gets reloaded
		// here; otherwise the existing rows are kept across page loads.
		if (dataModel == null) {
			update();
		}
	}

	/**
	 * retrieves data from database to populate the table
	 */
	@Override
	public void initialize() {
		update();
	}

	/**
	 * load data from database into the table model
	 */
	protected void update() {
		try {
			final DTOListBase<InfomanSoftwareDescriptionDTO> list = InfomanAccess
					.getAvailableInfomanSoftwareDescriptionDTOs();
			// Any exception from the lookup or from checkData lands in the catch, which installs
			// an empty model so the table renders with no rows instead of a null model.
			checkData(list);
			setDataModel(new ListDataModel(list));
		} catch (final Exception e) {
			log.error("Runs into ", e);
			setDataModel(new ListDataModel(Collections.emptyList()));
		}
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(final ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * delete selected configuration
	 * 
	 * @return null
	 */
	public String deleteAction() {
		try {
			// Reset first so that a message from an earlier failed delete is hidden once this
			// delete succeeds.
			errorMessageEnabled = false;
			final InfomanSoftwareDescriptionDTO isdDTO = getSelectedRow();
			final long pk = isdDTO.getInfomanSoftwareDescription().getId();
			InfomanAccess.deleteInfomanSoftware(pk);
		} catch (final Exception e) {
			log.debug("Runs into " + e.getClass());
			errorMessageEnabled = true;
			// A RemoveException gets the stillUpdatesMessage text and every other failure gets the
			// databaseDeleteFailed text; the same text goes to the faces messages and to
			// errorMessage.
			if (e instanceof RemoveException) {
				RtsUtil.addMessageFromBundle("saInfomanSoftwareOverview.stillUpdatesMessage", "");
				errorMessage = LanguageUtil.getBundleString("saInfomanSoftwareOverview.stillUpdatesMessage");
			} else {
				RtsUtil.addMessageFromBundle("saInfomanSoftwareOverview.databaseDeleteFailed", "");
				errorMessage = LanguageUtil.getBundleString("saInfomanSoftwareOverview.databaseDeleteFailed");
			}
			// Returning before update keeps the current rows, including the one that could not be
			// deleted.
			return null;
		}
		// Reloading after a successful delete makes the removed entry disappear from the table.
		update();
		return null;
	}

	/**
	 * edit the selected configuration
	 * 
	 * @return navigation outcome for display the jsp view
	 */
	public String editAction() {

		// The loaded software DTO is handed to the saInfomanSoftware bean before navigating there.
		// An ObjectNotFoundException is only logged, and the navigation outcome is still returned,
		// leaving that bean's DTO as it was.
		final SaInfomanSoftwareBean isb = (SaInfomanSoftwareBean) RtsUtil.getManagedBean("saInfomanSoftware");
		InfomanSoftwareDTO dto;
		try {
			dto = InfomanAccess.getInfomanSoftware(getSelectedRow().getInfomanSoftwareDescription().getId());
			isb.setDto(dto);
		} catch (final ObjectNotFoundException e) {
			log.error("runs into", e);
		}

		return "saInfomanSoftwareNew";
	}

	/**
	 * get selected row
	 * 
	 * @return DataModel
	 */
	protected InfomanSoftwareDescriptionDTO getSelectedRow() {
		// Relies on JSF having positioned the model on the clicked row when the action fires.
		return (InfomanSoftwareDescriptionDTO) dataModel.getRowData();
	}

	/**
	 * for download button
	 * 
	 * @return null
	 */
	public String downloadAction() {
		final InfomanSoftwareDescriptionDTO isdDTO = getSelectedRow();
		final InfomanSoftwareDescriptionValue isdv = isdDTO.getInfomanSoftwareDescription();

		String mimeType = isdv.getContentType();
		// An empty string replaces a null content type before it is passed to DownloadUtil.
		if (mimeType == null) {
			mimeType = "";
		}

		String configurationName = isdv.getFilename();
		// For example, a null or empty filename with version name 2.1 gives 2.1_InfomanSoftware.
		if ((configurationName == null) || configurationName.equals("")) {
			// fall back to a name derived from the version
			configurationName = isdv.getVersionName() + "_" + "InfomanSoftware";
		}

		final long pk = isdDTO.getInfomanSoftwareDescription().getId();
		byte[] fileContent = null;
		try {
			fileContent = InfomanAccess.getSoftwareArchive(pk);
		} catch (final Exception e) {
			log.debug("Runs into ", e);
			// When fetching the archive fails, nothing is sent and the page stays as it is.
			return null;
		}
		DownloadUtil.fileDownload(configurationName, mimeType, fileContent);

		return null;
	}

	/**
	 * @return the errorMessageEnabled
	 */
	public boolean isErrorMessageEnabled() {
		return errorMessageEnabled;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
