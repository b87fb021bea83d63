/*
 * Drives a two-step unit import page. uploadAction reads the uploaded file, has UnitImporter parse
 * it as XML into a bundle, and sets the table and the flags the page shows. importAction later
 * rechecks that same bundle and stores its units. The importBundle and units fields carry the
 * parsed result from one request to the next, so importAction does nothing until an upload has
 * produced a bundle. Both actions report problems as page messages through RtsUtil instead of
 * throwing.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.export.unit.ImportedUnit;
import de.seldelia.rts.web.export.unit.UnitExportType;
import de.seldelia.rts.web.export.unit.UnitImportBundle;
import de.seldelia.rts.web.export.unit.UnitImportError;
import de.seldelia.rts.web.export.unit.UnitImporter;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

public class SaUnitImportBean extends DataBean implements Updateable,
		ILifeCycleAware {

	private static final long serialVersionUID = -4822006487943079797L;

	private static final Log log = LogFactory.getLog(SaUnitImportBean.class);

	private UploadedFile uploadedFile = null;

	/**
	 * Result of the last upload, kept between requests so importAction can recheck and store it
	 * without a new upload.
	 */
	private UnitImportBundle importBundle = null;

	private List<ImportedUnit> units;

	private ListDataModel dataModel;

	private String sortColumn;

	private boolean showImportTable = false;

	private boolean showImportButton = false;

	private boolean importErrorsOccured = false;

	/**
	 * Rewraps the units kept from the last upload in a new table model on every page load.
	 */
	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		initialize();
	}

	@Override
	public void initialize() {
		// Before any upload, units is null, so dataModel stays null; units is still passed to
		// checkData.
		if (units != null) {
			dataModel = new ListDataModel(units);
		}
		checkData(units);
	}

	/**
	 * Returns null so the page is shown again. With no file set, nothing changes.
	 */
	public String uploadAction() {
		if (uploadedFile != null) {
      try {
        byte[] data = uploadedFile.getBytes();

        // The bundle's error code and errorMessage are read below to decide which messages and
        // controls the page shows.
        importBundle = UnitImporter.doImport(UnitExportType.Xml, data);

        if (importBundle.errorMessage != null && !importBundle.errorMessage.isEmpty()) {
          RtsUtil.addMessage(importBundle.errorMessage, "");
        }

        // Shared with initialize, which wraps this list in the table model bound to the page.
        units = importBundle.units;

        // The table is then shown in any case. The import button is shown only when the check
        // ended in Success or WarningsOccured, so any other error code removes the import option.
        initialize();

        // After the upload we show the import table
        showImportTable = true;

        // If there were no errors we show the import button
        showImportButton = importBundle.error == UnitImportError.Success
                || importBundle.error == UnitImportError.WarningsOccured;

        // If the check was not fully successful we show a message
        if (importBundle.error != UnitImportError.Success) {
          // Any result other than Success, including WarningsOccured, adds the check-error
          // message, even when the import button is still shown.
          RtsUtil.addMessage(LanguageUtil
                  .getBundleString("export.import.checkError"),
                  "");
        }

        // Reset the uploaded file
        uploadedFile = null;
      } catch (Exception e) {
        // Failures while reading or parsing are only logged. Fields assigned before the failure
        // keep their new values, and the uploaded file is not reset.
        log.error("Runs into", e);
      }
		}

		return null;
	}

	/**
	 * Returns "saUnitOverview" as the navigation outcome after units are stored. Otherwise it
	 * returns an empty string, including when no bundle exists.
	 */
	public String importAction() {
		String redirect = "";

		if (importBundle != null) {
			/*
			 * Here we check again if there are errors and show an error message if so.
			 */
			UnitImporter.checkUnits(importBundle);
      // importBundle.error is read again after checkUnits has run on the bundle. The same two
      // codes as in uploadAction allow the import.
      if (importBundle.error == UnitImportError.Success
							|| importBundle.error == UnitImportError.WarningsOccured) {
				// This local list hides the units field and holds the DTOs built from the bundle.
				List<UnitDTO> units = importBundle.createUnitDtos();

        UnitImporter.importUnits(units);

				// When units are imported give result back.
				redirect = "saUnitOverview";
			} else {
				// If there are errors show a message.
				RtsUtil.addMessageFromBundle("export.import.cannotImportError",
						"");
			}
		}

		return redirect;
	}

	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public String getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}

	public boolean isShowImportTable() {
		return showImportTable;
	}

	public void setShowImportTable(boolean showImportTable) {
		this.showImportTable = showImportTable;
	}

	public boolean isShowImportButton() {
		return showImportButton;
	}

	public void setShowImportButton(boolean showImportButton) {
		this.showImportButton = showImportButton;
	}

	public boolean isImportErrorsOccured() {
		return importErrorsOccured;
	}

	public void setImportErrorsOccured(boolean importErrorsOccured) {
		this.importErrorsOccured = importErrorsOccured;
	}
}
