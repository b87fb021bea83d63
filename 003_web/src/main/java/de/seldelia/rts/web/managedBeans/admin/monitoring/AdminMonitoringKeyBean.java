package de.seldelia.rts.web.managedBeans.admin.monitoring;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.MonitoringManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.io.Serializable;

import javax.faces.event.ValueChangeEvent;

/**
 * Backing bean for creating and editing monitoring keys.
 * 
 */
public class AdminMonitoringKeyBean extends DataBean implements Serializable, ILifeCycleAware {

	private boolean update = false;
	private int id;
	private String name;
	private String unit;
	private String description;
	private MonitoringGroupDefn monitoringGroup;
	private MonitoringKeyDefn monitoringKey;
	/**
	 * Holds the color as "red,green,blue", for example "255,128,0".
	 */
	String colorValue;
	/**
	 * The slider values are strings, each defaulting to "0", so the default colorValue is "0,0,0".
	 */
	private String red = "0";
	private String green = "0";
	private String blue = "0";
	private boolean showColors = false;

	@Override
	public void onPageLoad() {
		// Every page load rebuilds colorValue from the three slider fields, so the sliders always
		// win over an earlier colorValue.
		initialize();
	}

	public void initialize() {
		updateColorValue();
	}

	/**
	 * init functions for color-slider.
	 */
	
	public void initColor() {
		// Expects at least three comma-separated parts; fewer parts throw
		// ArrayIndexOutOfBoundsException. Parts are not trimmed, so "255, 128, 0" yields " 128"
		// for green.
		String[] rgbArray = colorValue.split(",");
		
		red = rgbArray[0];
		green = rgbArray[1];
		blue = rgbArray[2];
	}

	/**
	 * Method called on save command which is executed when user finishes data entry and wants to save monitoring key in
	 * the backend.
	 * 
	 * @return String specifying next view.
	 */
	public String saveAction() {
		String navString = "";
		String errorString = "";
		boolean success;

		if (update) {
			setMonitoringKeyValues();
			success = AdminMonitoringAccess.updateMonitoringKey(monitoringKey);
			errorString = LanguageUtil.getBundleString("adminMonitoringKey.editFailed");
		} else {
			monitoringKey = new MonitoringKeyDefn();
			setMonitoringKeyValues();
			success = AdminMonitoringAccess.createMonitoringKey(monitoringKey);
			errorString = LanguageUtil.getBundleString("adminState.createFailed");
		}

		if (success) {
			navString = getBackNavString();
			// The manager is refreshed after a successful save, so the group read below includes
			// the new or changed key.
			MonitoringManager.update();
		} else {
			RtsUtil.addMessage(errorString, "");
		}

		// This runs on success and on failure alike. It replaces the group that getBackNavString
		// set with a fresh copy from MonitoringManager. monitoringGroup must not be null.
		AdminMonitoringKeyOverviewBean bean = (AdminMonitoringKeyOverviewBean) RtsUtil
				.getManagedBean("adminMonitoringKeyOverview");
		bean.setEditValue(MonitoringManager.getMonitoringGroupById(monitoringGroup.getId()));

		return navString;
	}

	/**
	 * method to set the flag for enabling/disabling the color selection by using a checkbox in the view.
	 * 
	 */
	
	public void showColorsSelectionChanged(ValueChangeEvent vce) {
		// getNewValue must not be null. Any value whose string form is not exactly "true" hides
		// the colors.
		if (vce.getNewValue().toString().equals("true")) {
			showColors = true;
		} else {
			showColors = false;
		}
	}

	/**
	 * Method to set the values of monitoring key read from browser into backend object.
	 */
	private void setMonitoringKeyValues() {
		monitoringKey.setName(name);
		monitoringKey.setDescription(description);
		monitoringKey.setUnit(unit);
		monitoringKey.setMonitoringGroupDefn(monitoringGroup);
		// The color is stored only while the color section is shown. Otherwise null is written,
		// which removes a stored color.
		monitoringKey.setRgbColor(showColors ? colorValue : null);
	}

	/**
	 * Returning the navstring to parent view and update values
	 * 
	 * @return parent view string
	 */
	private String getBackNavString() {
		AdminMonitoringKeyOverviewBean bean = (AdminMonitoringKeyOverviewBean) RtsUtil
				.getManagedBean("adminMonitoringKeyOverview");

		bean.setEditValue(monitoringGroup);
		// The key overview then returns to the group overview.
		SessionController.setParentView("adminMonitoringGroupOverview");

		return "adminMonitoringKeyOverview";
	}

	/**
	 * Method called on back command which is executed when user cancels out of the monitoring key view.
	 * 
	 * @return String with next view which is displayed.
	 */
	public String backAction() {
		return getBackNavString();
	}

	/*
	 * PUBLIC GETTER & SETTERS
	 */

	/**
	 * Method to enable the update specific heading of the editing section.
	 * 
	 * @return String containing heading.
	 */
	public String getHeading() {
		String heading = "";
		if (update) {
			StringBuilder sb = new StringBuilder(LanguageUtil.getBundleString("adminMonitoringKey.head.edit"));
			sb.append(": ");
			sb.append(name);
			heading = sb.toString();
		} else {
			heading = LanguageUtil.getBundleString("adminMonitoringKey.head.create");
		}
		return heading;
	}

	/**
	 * Method to take values from the calling view and set it to current monitoring key, displayed here.
	 * 
	 * @param monitoringKey the monitoring key to edit
	 */
	public void setEditValue(MonitoringKeyDefn monitoringKey) {
		this.monitoringKey = monitoringKey;
		id = monitoringKey.getId();
		name = monitoringKey.getName();
		description = monitoringKey.getDescription();
		unit = monitoringKey.getUnit();
		monitoringGroup = monitoringKey.getMonitoringGroupDefn();
		colorValue = monitoringKey.getRgbColor();
		// A stored color switches the color section on and splits the color into the slider
		// fields. A null color leaves showColors and the sliders unchanged.
		if (colorValue != null) {
			showColors = true;
			initColor();
		}
		update = true;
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
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the monitoringGroup
	 */
	public MonitoringGroupDefn getMonitoringGroup() {
		return monitoringGroup;
	}

	/**
	 * @param monitoringGroup the monitoringGroup to set
	 */
	public void setMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		this.monitoringGroup = monitoringGroup;
	}

	/**
	 * @return the monitoringKey
	 */
	public MonitoringKeyDefn getMonitoringKey() {
		return monitoringKey;
	}

	/**
	 * @param monitoringKey the monitoringKey to set
	 */
	public void setMonitoringKey(MonitoringKeyDefn monitoringKey) {
		this.monitoringKey = monitoringKey;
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
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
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
	 * @return the colorValue
	 */
	public String getColorValue() {
		return colorValue;
	}

	/**
	 * @param colorValue the colorValue to set
	 */
	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	/**
	 * 
	 * @return color value for red with a default of 0
	 */
	public String getRed() {
		return red;
	}

	/**
	 * 
	 * @param red color value for red to set
	 */
	public void setRed(String red) {
		this.red = red;
	}

	/**
	 * 
	 * @return color value for green with a default of 0
	 */
	public String getGreen() {
		return green;
	}

	/**
	 * 
	 * @param green color value for green to set
	 */
	public void setGreen(String green) {
		this.green = green;
	}

	/**
	 * 
	 * @return color value for blue with a default of 0
	 */
	public String getBlue() {
		return blue;
	}

	/**
	 * 
	 * @param blue color value for blue to set
	 */
	public void setBlue(String blue) {
		this.blue = blue;
	}

	/**
	 * updates color values
	 */
	public void updateColorValue() {
		// For example, red "10", green "20" and blue "30" give "10,20,30". This is the format that
		// initColor splits.
		colorValue = red.concat(",").concat(green).concat(",").concat(blue);
	}

	public boolean isShowColors() {
		return showColors;
	}

	public void setShowColors(boolean showColors) {
		this.showColors = showColors;
	}

}
