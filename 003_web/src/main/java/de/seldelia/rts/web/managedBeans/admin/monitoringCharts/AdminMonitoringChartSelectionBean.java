/*
 * Backs the chart selection view. Value-change listeners record the chosen monitoring group, chart
 * type and whether the whole group or single keys are charted, while the getters fill the view's
 * drop-downs from AdminMonitoringAccess. isGeneratable recomputes its flag from the group,
 * whole-group and key selections on every read. generateChart takes the interval and unit ids from
 * the SelectionBean superclass, passes everything to the adminMonitoringChart bean's createChart
 * and returns that bean's view. Flags such as showTime are written by listeners and getters alike,
 * so their value depends on the order in which the view calls them.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringCharts;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.timeSelection.ITimeSelection;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

/**
 * Bean for the monitoring chart selection view
 */
public class AdminMonitoringChartSelectionBean extends SelectionBean implements Serializable, ILifeCycleAware {

	private boolean aGroupSelected = false;
	/**
	 * True by default, which makes generateChart pass null keys, so the chart covers every key of
	 * the group.
	 */
	private boolean wholeGroupSelected = true;
	private boolean generatable = false;
	private boolean showKeys = false;
	private Long startDate;
	private Long endDate;
	private List<String> keysSelected;

	private Map<String, Object> keysAll;
	private Map<String, Object> groups;
	private Map<String, Object> chartTypes;
	/**
	 * "none" marks no selection; it matches the default entry that getGroups puts first.
	 */
	private String group = "none";
	private MonitoringGroupDefn groupDefn;
	private String chart = "none";

	private List<MonitoringKeyDefn> keys;
	private List<Long> unitIds = null;

	/**
	 * Back-Bean that handles Time-Interval Selection
	 */
	protected ITimeSelection timeSelectionBackingBean;

	private boolean showTime = false;
	private boolean showUnit = false;
	private boolean unitSelectionEnabled = false;
	/**
	 * While true, getChartTypes derives showTime from the first listed chart type only, then
	 * clears it so later renders leave showTime to the listeners.
	 */
	private boolean first = true;

	/** init */

	@Override
	public void onPageLoad() {

		this.initialize();
	}

	public void initialize() {

		// Only generatable is reset; the group, chart and key selections survive page loads.
		generatable = false;

	}

	/** listener */

	public void groupSelectionChanged(ValueChangeEvent vce) {

		// try to get the all Keys
		if (!((String) vce.getNewValue()).equals("none")) {

			aGroupSelected = true;
			if (!wholeGroupSelected)
				showKeys = true;
			// Rebuilt for each chosen group, mapping key name to key id string; keys sharing a
			// name overwrite each other.
			keysAll = new LinkedHashMap<String, Object>();
			// The new value is an id string from getGroups, so parseInt gets digits unless the
			// value is "none".
			this.groupDefn = AdminMonitoringAccess.getMonitoringGroupById(Integer.parseInt((String) vce.getNewValue()));

			// Unit selection box should be visible only for
			// unit_monitoring type
			if (this.groupDefn.getType().equals(MonitoringGroupTypes.unit_monitoring.name())) {
				this.unitSelectionEnabled = true;
			} else {
				this.unitSelectionEnabled = false;
			}
			// group is rewritten from the loaded definition so the drop-down value matches the id
			// actually used.
			this.group = String.valueOf(this.groupDefn.getId());
			List<MonitoringKeyDefn> keysBuffer = AdminMonitoringAccess.getAllKeyforGroup(this.groupDefn.getId());
			for (MonitoringKeyDefn key : keysBuffer) {
				keysAll.put(key.getName(), String.valueOf(key.getId()));
			}
		} else {
			// Only the flags are cleared here; group and groupDefn keep the previously selected
			// group.
			keysAll.put(LanguageUtil.getBundleString("adminMonitoringChartSelection.none"), "none");
			aGroupSelected = false;
			showKeys = false;
		}
	}

	public void chartSelectionChanged(ValueChangeEvent vce) {

		// Only timeSeries and summarized pass this test, since pie and cylinder are excluded along
		// with "none".
		if (!((String) vce.getNewValue()).equals("none")
				&& !((String) vce.getNewValue()).equals(MonitoringChartTypes.cylinder.name())
				&& !((String) vce.getNewValue()).equals(MonitoringChartTypes.pie.name())) {

			showTime = true;
		} else {
			showTime = false;
		}
	}

	public void wholeGroupSelectionChanged(ValueChangeEvent vce) {

		// Comparing toString with "true" accepts both a Boolean and a String new value.
		if (vce.getNewValue().toString().equals("true")) {
			wholeGroupSelected = true;
			showKeys = false;
		} else {
			wholeGroupSelected = false;
			showKeys = true;

		}
	}

	/** Functionality */
	/**
	 * Get the title for the current view
	 * 
	 * @return The title
	 */
	public String getHeading() {
		return LanguageUtil.getBundleString("adminMonitoringChartSelection.head.create");
	}

	public String generateChart() {

		AdminMonitoringChartBean bean = (AdminMonitoringChartBean) RtsUtil.getManagedBean("adminMonitoringChart");

		// Chart types without a time axis get null dates, so createChart receives no interval.
		if (!showTime) {
			startDate = null;
			endDate = null;
		} else {
			startDate = super.getSelectedInterval().getStartMillis();
			endDate = super.getSelectedInterval().getEndMillis();

		}
		if (showUnit)
			unitIds = super.getSelectedUnitIds();

		// Unit ids come from the superclass selection only for unit_monitoring groups; for any
		// other group they are null.
		if (unitSelectionEnabled)
			unitIds = super.getSelectedUnitIds();
		else
			unitIds = null;

		// Generate Chart
		if (wholeGroupSelected) {

			// Null keys tell createChart to use the whole group.
			bean.createChart(chart, groupDefn, null, startDate, endDate, unitIds);
		} else {
			bean.createChart(chart, groupDefn, getCurrentKeys(), startDate, endDate, unitIds);
		}

		// Recorded as parent view so the chart view can navigate back to this selection.
		SessionController.setParentView("adminMonitoringChartSelection");
		return "adminMonitoringChart";

	}

	public Map<String, Object> getGroups() {

		// Built once and cached; unit_monitoring groups come before system_monitoring groups, and
		// LinkedHashMap keeps that order in the drop-down.
		if (groups == null) {

			groups = new LinkedHashMap<String, Object>();

			// System and Unit monitoring types gets load from DB and sorted to
			// groups
			List<MonitoringGroupDefn> allGroups = AdminMonitoringAccess
					.getMonitoringGroupByType(MonitoringGroupTypes.unit_monitoring.name());
			allGroups.addAll(AdminMonitoringAccess.getMonitoringGroupByType(MonitoringGroupTypes.system_monitoring
					.name()));

			// add none as default -> nothing selected
			groups.put(LanguageUtil.getBundleString("adminMonitoringChartSelection.none"), "none");

			/** only take groups into account which have no signal monitoring assigned */
			for (MonitoringGroupDefn group : allGroups) {

				String id = Integer.toString(group.getId());

				// Both lists are fetched so a group can be offered only when it has neither system
				// nor unit signal monitoring, e.g. two empty lists.
				List system = AdminMonitoringAccess.getSystemSignalMonitoringByMonitoringGroup(group.getId());
				List unit = AdminMonitoringAccess.getUnitSignalMonitoringByMonitoringGroup(group.getId());

				// only add groups without system or unit signal monitoring
				if ((system == null && unit == null) || (system.isEmpty() && unit.isEmpty()))
					groups.put(group.getName(), id);
			}

		}

		return groups;
	}

	public Map<String, Object> getKeysAll() {

		return keysAll;
	}

	public Map<String, Object> getChartTypes() {

		// Rebuilt on every call because the offered types depend on unitSelectionEnabled, which
		// changes with the selected group.
		chartTypes = new LinkedHashMap<String, Object>();

		for (MonitoringChartTypes type : MonitoringChartTypes.values()) {
			/** Show only timeSeries and summarized options for unitSelection */
			if (unitSelectionEnabled) {
				// Unit groups offer only the two time-based types, so showTime is forced true for
				// them.
				if (type.name().equals(MonitoringChartTypes.timeSeries.name())
						|| type.name().equals(MonitoringChartTypes.summarized.name())) {
					chartTypes.put(LanguageUtil.getBundleString("monitoringChartTypes." + type.name()), type.name());
					showTime = true;
				}

			} else {
				chartTypes.put(LanguageUtil.getBundleString("monitoringChartTypes." + type.name()), type.name());
				// show nothing on the first page load only if first chart type
				// in array is check
				// pie or cylinder
				if (first) {
					// Example: pie is the first enum constant, so the first render without unit
					// selection sets showTime to false.
					if (!type.name().equals(MonitoringChartTypes.cylinder.name())
							&& !type.name().equals(MonitoringChartTypes.pie.name())) {

						showTime = true;
					} else {
						showTime = false;
					}
					first = false;
				}

			}

		}

		return chartTypes;
	}

	public List<MonitoringKeyDefn> getKeys() {

		return keys;
	}

	/** getter and setter */

	public boolean isaGroupSelected() {
		return aGroupSelected;
	}

	public void setaGroupSelected(boolean aGroupSelected) {
		this.aGroupSelected = aGroupSelected;
	}

	public boolean isWholeGroupSelected() {
		return wholeGroupSelected;
	}

	public void setWholeGroupSelected(boolean wholeGroupSelected) {
		this.wholeGroupSelected = wholeGroupSelected;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		this.chart = chart;
	}

	public ITimeSelection getTimeSelectionBackingBean() {
		return timeSelectionBackingBean;
	}

	public void setTimeSelectionBackingBean(ITimeSelection timeSelectionBackingBean) {
		this.timeSelectionBackingBean = timeSelectionBackingBean;
	}

	public List getKeysSelected() {
		return keysSelected;
	}

	public void setKeysSelected(List keysSelected) {
		this.keysSelected = keysSelected;
	}

	public void setKeysAll(Map<String, Object> keysAll) {
		this.keysAll = keysAll;
	}

	public void setGroups(Map<String, Object> groups) {
		this.groups = groups;
	}

	public void setChartTypes(Map<String, Object> chartTypes) {
		this.chartTypes = chartTypes;
	}

	public void setKeys(List<MonitoringKeyDefn> keys) {
		this.keys = keys;
	}

	public boolean isShowKeys() {
		return showKeys;
	}

	public void setShowKeys(boolean showKeys) {
		this.showKeys = showKeys;
	}

	public long getStartDate() {
		// A null date, as set by generateChart for pie and cylinder charts, is reported as 0.
		return startDate == null ? 0L : startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate == null ? 0L : endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public MonitoringGroupDefn getGroupDefn() {
		return groupDefn;
	}

	public void setGroupDefn(MonitoringGroupDefn groupDefn) {
		this.groupDefn = groupDefn;
	}

	public List<Long> getUnitId() {
		return unitIds;
	}

	public void setUnitId(List<Long> unitIds) {
		this.unitIds = unitIds;
	}

	public boolean isGeneratable() {
		// Evaluated on each read so the button state follows the latest listener changes.
		checkGeneratable();
		return generatable;
	}

	public void setGeneratable(boolean generatable) {
		this.generatable = generatable;
	}

	/** helper methods */
	private void checkGeneratable() {
		if (aGroupSelected) {
			// Example: a group chosen, wholeGroupSelected false and keysSelected empty gives
			// false; selecting one key gives true.
			if (wholeGroupSelected || (keysSelected != null && keysSelected.size() > 0)) {
				generatable = true;
			} else {
				generatable = false;
			}
		} else
			generatable = false;
	}

	private List<MonitoringKeyDefn> getCurrentKeys() {

		List<MonitoringKeyDefn> buffer = new ArrayList<MonitoringKeyDefn>();

		if (keysSelected != null && !keysSelected.isEmpty()) {
			for (String s : keysSelected) {

				// Each selected string is a key id taken from the keysAll values, and each key is
				// loaded again from the database.
				buffer.add(AdminMonitoringAccess.getMonitoringKeyDefnById(Integer.parseInt(s)));
			}
		} else {
			// Returning null when nothing is selected makes createChart treat the request like a
			// whole-group chart.
			return null;

		}

		return buffer;
	}

	public boolean isShowTime() {

		// A selected timeSeries chart always forces showTime true; this getter never resets it to
		// false.
		if(MonitoringChartTypes.timeSeries.name().equals(chart)){
			this.showTime=true;
		}
		
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public boolean isShowUnit() {
		return showUnit;
	}

	public void setShowUnit(boolean showUnit) {
		this.showUnit = showUnit;
	}

	public boolean isUnitSelectionEnabled() {
		return unitSelectionEnabled;
	}

	public void setUnitSelectionEnabled(boolean unitSelectionEnabled) {
		this.unitSelectionEnabled = unitSelectionEnabled;
	}

}
