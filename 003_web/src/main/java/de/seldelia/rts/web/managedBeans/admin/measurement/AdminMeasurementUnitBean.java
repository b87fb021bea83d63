package de.seldelia.rts.web.managedBeans.admin.measurement;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.ValidatorUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF backing bean to enable UI to display and manipulate measurement Units.
 * 
 */
public class AdminMeasurementUnitBean implements Serializable {

	private static final Log log = LogFactory.getLog(AdminMeasurementUnitBean.class);

	private String name;
	private String formatPattern;
	private String description;
	private int measurementTypeId;
	private MeasurementUnit measurementUnit;
	private boolean update;

	/**
	 * save action
	 * 
	 * @return parent view string
	 */
	public String saveAction() {
		// A null navigation result keeps the current page and its messages.
		String navString = null;
		boolean success;
		String errorString;

		// check for correctness of the formatPattern
		if (!ValidatorUtil.validateMeasurementPattern(formatPattern)) {
			RtsUtil.addMessageFromBundle("validation.incorrectMeasurementPattern", "");
			return navString;
		}

		if (update) {
			setMeasurementUnitValues();
			success = MeasurementDataAccess.updateMeasurementUnit(measurementUnit);
			// The message is chosen per mode so that edit and create failures show different
			// texts.
			errorString = LanguageUtil.getBundleString("adminMeasurementUnit.editFailed");
		} else {
			// A new unit always starts empty. Its type id comes from measurementTypeId, which
			// AdminMeasurementTypeBean sets before it navigates here.
			measurementUnit = new MeasurementUnit();
			setMeasurementUnitValues();
			success = MeasurementDataAccess.createMeasurementUnit(measurementUnit);
			errorString = LanguageUtil.getBundleString("adminMeasurementUnit.createFailed");
		}
		if (success) {
			navString = getBackNavString();
		} else {
			RtsUtil.addMessage(errorString, "");
		}

		return navString;
	}

	/**
	 * back action
	 * 
	 * @return parent view string
	 */
	public String backAction() {
		return getBackNavString();
	}

	/*
	 * PUBLIC GETTER & SETTERS
	 */

	/**
	 * Set predefine values - called from AdminMeasurementTypeBean
	 * 
	 * @param measurementUnit measurementUnit
	 */
	public void setEditValues(MeasurementUnit measurementUnit) {
		this.measurementUnit = measurementUnit;
		name = measurementUnit.getName();
		description = measurementUnit.getDescription();
		formatPattern = measurementUnit.getFormatPattern();

		// After this call, saves update the given unit instead of creating one.
		update = true;
	}

	/**
	 * calc page heading
	 * 
	 * @return String page heading
	 */
	public String getHeading() {
		String heading = "";
		if (update) {
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMeasurementUnit.head.edit"));
			sb.append(": ");
			sb.append(name);
			heading = sb.toString();
		} else {
			heading = LanguageUtil.getBundleString("adminMeasurementUnit.head.new");
		}
		return heading;
	}

	/**
	 * set values into the current edited measurement unit
	 */
	private void setMeasurementUnitValues() {
		// measurementTypeId ties the unit to its parent type. It must be set before saving, or the
		// unit gets the int default of 0.
		measurementUnit.setMeasurementTypeId(measurementTypeId);
		measurementUnit.setName(name);
		measurementUnit.setDescription(description);
		measurementUnit.setFormatPattern(formatPattern);
	}

	/**
	 * Returning the navstring to parent view and update values
	 * 
	 * @return parent view string
	 */
	private String getBackNavString() {
		// Reloads the parent type into the type bean so that its unit table reflects the change.
		// backAction uses this too, so cancelling also refreshes the parent.
		AdminMeasurementTypeBean bean = (AdminMeasurementTypeBean) RtsUtil.getManagedBean("adminMeasurementType");

		bean.setEditValue(MeasurementDataAccess.getMeasurementType(measurementTypeId));
		// The type page then returns to the type overview when it is saved.
		SessionController.setParentView("adminMeasurementTypeOverview");
		return "adminMeasurementType";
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
	 * @return the formatPattern
	 */
	public String getFormatPattern() {
		return formatPattern;
	}

	/**
	 * @param formatPattern the formatPattern to set
	 */
	public void setFormatPattern(String formatPattern) {
		this.formatPattern = formatPattern;
	}

	/**
	 * @return the update
	 */
	public boolean isUpdate() {
		return update;
	}

	/**
	 * @param update the update to set
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}

	/**
	 * @return the measurementTypeId
	 */
	public int getMeasurementTypeId() {
		return measurementTypeId;
	}

	/**
	 * @param measurementTypeId the measurementTypeId to set
	 */
	public void setMeasurementTypeId(int measurementTypeId) {
		this.measurementTypeId = measurementTypeId;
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
}
