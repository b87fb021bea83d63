package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.measurement.MeasurementKindEnum;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;

import java.io.Serializable;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF backing bean to enable UI to display and manipulate measurement types.
 * 
 */
public class AdminMeasurementTypeBean extends DataBean implements Serializable {

	private static final long serialVersionUID = -5924400342204561775L;

	private static final Log log = LogFactory.getLog(AdminMeasurementTypeBean.class);

	private boolean update;
	private String name;
	private String description;
	private int selectedMeasurementKindId = 0;
	private boolean enabled = true;
	private ListDataModel dataModel;

	private MeasurementType measurementType = new MeasurementType();

	/**
	 * Save action
	 * 
	 * @return parent view string
	 */
	public String saveAction() {
		// Delegates to saveMeasurementType, so this action follows the same rules: an empty result
		// means the save failed and the page is shown again.
		return saveMeasurementType();
	}

	/**
	 * Save current edited measurementType
	 * 
	 * @return parent view string
	 */
	public String saveMeasurementType() {
		String navString = "";

		// An update changes the held entity and, on success, reads it back from the store so the
		// bean shows the stored state. A failed update sets measurementType to null, and the check
		// below turns that into an error message.
		if (update) {
			setMeasurementTypeValues();
			if (MeasurementDataAccess.updateMeasurementType(measurementType)) {
				measurementType = MeasurementDataAccess.getMeasurementType(measurementType.getId());
			} else {
				measurementType = null;
			}
		} else {
			// A create starts from a fresh object so no fields of an earlier entity are carried
			// over. The returned object, null on failure, replaces it. Setting update on success
			// makes a second save update the entity instead of creating it again.
			measurementType = new MeasurementType();
			setMeasurementTypeValues();
			measurementType = MeasurementDataAccess.createMeasurementType(measurementType);
			update = measurementType != null;
		}
		// An empty navigation string keeps the user on this page. newMeasurementUnit treats an
		// empty result as a failed save.
		if (measurementType != null) {
			navString = SessionController.getParentView();
		} else {
			RtsUtil.addMessageFromBundle("adminMeasurementType.saveFailed", null);
		}

		return navString;
	}

	/*
	 * PUBLIC GETTER & SETTERS
	 */
	/**
	 * calc page heading
	 * 
	 * @return String page heading
	 */
	public String getHeading() {
		String heading = "";
		if (update) {
			// The edit heading appends the current name, so it follows unsaved edits to the name
			// field.
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMeasurementType.head.edit"));
			sb.append(": ");
			sb.append(name);
			heading = sb.toString();
		} else {
			heading = LanguageUtil.getBundleString("adminMeasurementType.head.new");
		}
		return heading;
	}

	/**
	 * Set values from edited MeasurementType - called from MeasurementTypeOverviewBean
	 * 
	 * @param measurementType measurementType
	 */
	public void setEditValue(MeasurementType measurementType) {
		this.measurementType = measurementType;
		name = measurementType.getName();
		description = measurementType.getDescription();
		// The kind is held as an int id for the UI and converted to MeasurementKindEnum only when
		// written back in setMeasurementTypeValues.
		selectedMeasurementKindId = measurementType.getMeasurementKindId();
		enabled = measurementType.isEnabled();
		// When checkData finds no units, the model is null rather than an empty table model.
		if (checkData(measurementType.getMeasurementUnits())) {
			dataModel = new ListDataModel(measurementType.getMeasurementUnits());
		} else {
			dataModel = null;
		}

		// From here on, every save updates this entity instead of creating a new one.
		update = true;
	}

	/**
	 * set values into measurementType
	 */
	private void setMeasurementTypeValues() {
		measurementType.setName(name);
		measurementType.setMeasurementKindId(MeasurementKindEnum.getEnum(selectedMeasurementKindId));
		measurementType.setDescription(description);
		measurementType.setEnabled(enabled);
	}

	/**
	 * Called on action for creating a new measurement unit of the current edited measurement type. The measurement
	 * type is saved first.
	 * 
	 * @return next view string, empty if saving failed
	 */
	public String newMeasurementUnit() {
		String navString = "";

		// The type is saved first so that a new type has an id before that id is handed to the
		// unit bean.
		if (!saveMeasurementType().isEmpty()) {
			AdminMeasurementUnitBean bean = (AdminMeasurementUnitBean) RtsUtil.getManagedBean("adminMeasurementUnit");
			bean.setMeasurementTypeId(measurementType.getId());
			navString = "adminMeasurementUnit";
		}
		return navString;
	}

	/**
	 * Method called on action for editing measurement units. The method calls the AdminMeasurementUnitBean, sets the
	 * selected measurement unit into it to edit and displays the measurement unit view
	 * 
	 * @return next view string
	 */
	public String editMeasurementUnit() {
		// Uses the row that JSF selected as current for the clicked table row.
		MeasurementUnit measurementUnit = (MeasurementUnit) dataModel.getRowData();

		AdminMeasurementUnitBean bean = (AdminMeasurementUnitBean) RtsUtil.getManagedBean("adminMeasurementUnit");
		bean.setEditValues(measurementUnit);
		bean.setMeasurementTypeId(measurementType.getId());

		return "adminMeasurementUnit";
	}

	/**
	 * Method called on action for deleting measurement units
	 * 
	 * @return null = redirect to the same page
	 */
	public String deleteMeasurementUnit() {
		MeasurementUnit measurementUnit = (MeasurementUnit) dataModel.getRowData();

		try {
			if (!MeasurementDataAccess.deleteMeasurementUnit(measurementUnit.getId())) {
				RtsUtil.addMessageFromBundle("adminMeasurementType.deleteFailed", "");
				return null;
			}
		} catch (Exception e) {
			RtsUtil.addMessageFromBundle("adminMeasurementType.typeInUseDeleteFail", "");
			return null;
		}

		// Reloads the type so the unit table no longer lists the deleted unit.
		setEditValue(MeasurementDataAccess.getMeasurementType(measurementType.getId()));
		return null;
	}

	/**
	 * @param update the update to set
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}

	/**
	 * @return the update
	 */
	public boolean isUpdate() {
		return update;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * @return the measurementKind
	 */
	public int getSelectedMeasurementKindId() {
		return selectedMeasurementKindId;
	}

	/**
	 * @param selectedMeasurementKindId the measurementKind to set
	 */
	public void setSelectedMeasurementKindId(int selectedMeasurementKindId) {
		this.selectedMeasurementKindId = selectedMeasurementKindId;
	}
}
