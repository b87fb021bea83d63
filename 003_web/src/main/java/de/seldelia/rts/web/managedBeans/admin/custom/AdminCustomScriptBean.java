package de.seldelia.rts.web.managedBeans.admin.custom;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.CustomScriptDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.unitSelection.UnitSelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.myfaces.custom.fileupload.UploadedFile;
import org.codehaus.groovy.control.CompilationFailedException;

/**
 * admin custom script detail managed bean
 * 
 * 
 */
public class AdminCustomScriptBean extends SelectionBean implements ILifeCycleAware, Serializable {

	private static final long serialVersionUID = 4960413932558268299L;

	/** update entity */
	private CustomScript      updateEntity      = new CustomScript();

	/** update operation on custom script */
	private boolean           update            = false;

	/** uploaded file */
	private UploadedFile      uploadedFile      = null;

	/** summary message from compiler errors */
	private String scriptErrorMessage;

	/**
	 * When true, saveAction stores a Groovy script without compiling it first, so compile errors
	 * are not reported on save.
	 */
	private boolean ignoreCompileFailures = false;

	/**
	 * @return the header of the view depending on new or edit
	 */
	public String getHeading() {
		if (update) {
			return LanguageUtil.getBundleString("adminCustomScript.head.edit") + ": " + updateEntity.getName();
		} else {
			return LanguageUtil.getBundleString("adminCustomScript.head.new");
		}
	}

	/**
	 * default constructor
	 */
	public AdminCustomScriptBean() {
		unitSelectionBean = new UnitSelectionBean();
		unitSelectionBean.getUnitTree().disableCheckMode();
	}

	/**
	 * invoked on page loading
	 */
	@Override
	public void onPageLoad() {
	}

	/**
	 * saves the custom script to database
	 * 
	 * @return parent view
	 * @throws Exception 
	 */
	public String saveAction() throws Exception {
		List<UnitModel> selectedUnits = new ArrayList<UnitModel>();
		// An empty unit list is stored both when all units and when no unit is selected; the
		// overview filter keeps scripts without units for every partial selection.
		if (!isAllSelected() && isUnitSelected()) {
			for (UnitDTO dto : getSelectedUnitDTOs()) {
				selectedUnits.add(dto.getUnitModel());
			}
		}
		updateEntity.setUnits(selectedUnits);

		// A new upload replaces the source, while an edited script without an upload keeps its
		// existing source.
		if (uploadedFile != null) {
			updateEntity.setSource(uploadedFile.getBytes());
		}
		
		// With neither an upload nor an existing source, the save stops and the page stays open
		// with a message.
		if(updateEntity.getSource() == null){
			RtsUtil.addMessageFromBundle("adminCustomScript.noSourceAdded", "");
			return null;
		}
		
		try {
			// Only Groovy scripts are compiled before saving; other languages are stored
			// unchecked.
			if(!ignoreCompileFailures && "Groovy".equals(updateEntity.getLanguage())) {
				CustomScriptDataAccess.compileScript(updateEntity);
			}
		}catch(InstantiationException e) {
			RtsUtil.addMessage(LanguageUtil.getBundleString("adminCustomScript.instantiationError"), e.getMessage());
			return null;
		}catch(IllegalAccessException e) {
			if(!CustomScriptDataAccess.hasPublicDefaultConstructor(updateEntity)) {
				RtsUtil.addMessage(LanguageUtil.getBundleString("adminCustomScript.noPublicNoArgsConstr"), e.getMessage());
			}else {
				RtsUtil.addMessage(LanguageUtil.getBundleString("adminCustomScript.instantiationError"), e.getMessage());
			}
			return null;
		}catch(Exception e) {
			// Compile errors arrive as the cause of another exception; only those are shown, with
			// newlines turned into HTML breaks for the error summary. Any other exception
			// propagates to the caller.
			if(e.getCause() != null 
					&& e.getCause() instanceof CompilationFailedException) {
				CompilationFailedException cfe = (CompilationFailedException) e.getCause();
				if(cfe != null) {
					String msg = cfe.getMessage();
					RtsUtil.addMessage(LanguageUtil.getBundleString("adminCustomScript.compileFailure"), msg);
					setScriptErrorMessage(msg.replaceAll("\n", "<br/>"));
					return null;
				}
			}
			throw e;
		}
		

		// The flag set in setUpdateEntity decides between update and insert.
		if (update) {
			CustomScriptDataAccess.updateCustomScript(updateEntity);
		} else {
			CustomScriptDataAccess.createCustomScript(updateEntity);
		}

		((AdminCustomScriptOverviewBean) RtsUtil.getManagedBean("adminCustomScriptOverview")).initialize();

		return SessionController.getParentView();
	}

	/**
	 * set the update entity
	 * 
	 * @param updateEntity custom script
	 */
	public void setUpdateEntity(CustomScript updateEntity) {
		// A null or zero script id marks a new script, so saveAction creates it instead of
		// updating.
		update = (updateEntity.getScriptId() != null && updateEntity.getScriptId() != 0);
		List<Long> unitIds = new ArrayList<Long>();
		for (UnitModel model : updateEntity.getUnits()) {
			unitIds.add(Long.valueOf(model.getUnitId()));
		}
		// Precondition: getUnits is non-null. The script's unit ids become the inherited selection
		// that saveAction reads back into the entity.
		setSelectedUnitIds(unitIds);
		this.updateEntity = updateEntity;
	}

	/**
	 * get the update entity
	 * 
	 * @return custom script
	 */
	public CustomScript getUpdateEntity() {
		return updateEntity;
	}

	/**
	 * returns whether the custom script operation is an update
	 * 
	 * @return true if the custom script operation is an update
	 */
	public boolean isUpdate() {
		return update;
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
	 * @return the scriptErrorMessage
	 */
	public String getScriptErrorMessage() {
		return scriptErrorMessage;
	}

	/**
	 * @param scriptErrorMessage the scriptErrorMessage to set
	 */
	public void setScriptErrorMessage(String scriptErrorMessage) {
		this.scriptErrorMessage = scriptErrorMessage;
	}

	/**
	 * @return the ignoreCompileFailures
	 */
	public boolean isIgnoreCompileFailures() {
		return ignoreCompileFailures;
	}

	/**
	 * @param ignoreCompileFailures the ignoreCompileFailures to set
	 */
	public void setIgnoreCompileFailures(boolean ignoreCompileFailures) {
		this.ignoreCompileFailures = ignoreCompileFailures;
	}

	/**
	 * perform the logic corresponding to back action
	 *	
	 * @return parent view
	 */
	public String backAction() {
		return SessionController.getParentView();
	}

}
