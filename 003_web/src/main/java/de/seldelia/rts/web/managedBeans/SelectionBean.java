/*
 * Holds one user's current selection of units, unit types, operators and operator groups, shifts
 * and a time interval, and serves it to views as ids, display names, tooltips and icon paths. The
 * id-based setters clear their list, skip -1, resolve each remaining id through the data-access
 * classes and drop ids that resolve to null. Most setters then stamp a per-area change time and
 * call the updateAction hook. Registered listeners hear of changes only when notifyListeners is
 * called. copy builds a second bean by feeding these id getters into the matching setters.
 */
package de.seldelia.rts.web.managedBeans;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.operatorSelection.IOperatorSelection;
import de.seldelia.rts.web.managedBeans.common.shiftSelection.IShiftSelection;
import de.seldelia.rts.web.managedBeans.common.timeSelection.ITimeSelection;
import de.seldelia.rts.web.managedBeans.common.timeSelection.TimeSelectionValue;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;
import de.seldelia.rts.web.managedBeans.common.unitSelection.IUnitSelection;
import de.seldelia.rts.web.managedBeans.common.unitSelection.UnitSelectionBean;
import de.seldelia.rts.web.managedBeans.common.unitTypeSelection.IUnitTypeSelection;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * backing bean to manage selection behaviour
 * 
 */
public class SelectionBean extends DataBean
		implements IUnitSelection, ITimeSelection, IOperatorSelection, IUnitTypeSelection, IShiftSelection {
	/**
	 * Sentinel id for an empty selection: the id setters skip it, and the single-value getters
	 * return it when their list is empty.
	 */
	public static final Long NOTHING_SELECTED = -1L;
	protected static final Log log = LogFactory.getLog(SelectionBean.class);

	/* time selection */
	protected Interval interval; // die selektierte Zeit
	/**
	 * Called in insertion order by notifyListeners; copy does not carry listeners over to the new
	 * bean.
	 */
	protected List<ISelectionListener> listeners; // wen update
	protected List<UnitDTO> selectedUnitDTOs; // welches unit
	protected List<UnitTypeIdentity> selectedUnitTypes = new ArrayList<UnitTypeIdentity>();
	protected List<UseUser> selectedOperators;
	protected List<UseGroup> selectedOperatorGroups;
	protected SessionController.TimeSelectionMode timeSelectionMode;

	protected List<ShiftDefn> selectedShifts;

	/**
	 * Epoch-millisecond stamps set by the matching setters; of these, only the time and unit
	 * stamps have getters here.
	 */
	protected long lastTimeSelectionChange;
	protected long lastUnitSelectionChange;
	protected long lastOperatorSelectionChange;
	protected long lastUnitTypeSelectionChange;
	protected long lastUseGroupHistoryChange;
	protected long lastShiftChange;

	protected UnitSelectionBean unitSelectionBean;
	protected boolean useGroupHistory;

	protected boolean summarizedStatus;

	/**
	 * Defaults come from RtsConfig: the group-history flag, the time mode, and an interval built
	 * from the preselected interval of the DETAIL section. The other selection lists start empty.
	 */
	public SelectionBean() {
		super();
		selectedUnitDTOs = new ArrayList<UnitDTO>();
		selectedOperatorGroups = new ArrayList<UseGroup>();
		selectedOperators = new ArrayList<UseUser>();
		selectedShifts = new ArrayList<ShiftDefn>();
		listeners = new ArrayList<ISelectionListener>();
		useGroupHistory = RtsConfig.configuration.logic.defaultUseGroupHistory;
		timeSelectionMode = RtsConfig.configuration.time.timeSelection.defaultTimeSelectionMode;
		interval = TimeIntervalFactory.getIntervalWithOffset(
				RtsConfig.configuration.time.timeSelection.preselectedIntervals.get(SessionController.Sections.DETAIL));
	}

	/**
	 * Units, unit types and operators are copied by id, so each is looked up again through data
	 * access, and an id that no longer resolves is dropped. The all-operators group crosses as id
	 * 0 (see getSelectedOperatorGroupIds). The interval and the shift list are passed as the same
	 * objects, so both beans share one shift list. Listeners, summarizedStatus and
	 * unitSelectionBean are not copied.
	 */
	public SelectionBean copy() {
		SelectionBean copy = new SelectionBean();
		copy.setSelectedOperatorGroupIds(getSelectedOperatorGroupIds());
		copy.setSelectedOperatorIds(getSelectedOperatorIds());
		copy.setSelectedInterval(getSelectedInterval());
		copy.setSelectedShifts(getSelectedShifts());
		copy.setTimeSelectionMode(getTimeSelectionMode());
		copy.setUseGroupHistory(isUseGroupHistory());
		copy.setSelectedUnitIds(getSelectedUnitIds());
		copy.setSelectedUnitTypeIds(getSelectedUnitTypeIds());
		return copy;
	}

	/**
	 * Empty hook that most selection setters call after a change; a subclass can override it to
	 * refresh its content.
	 */
	public void updateAction() {
	}

	public String serverAction() {
		log.debug("Server-side selection -> navigating...");
		String navString = RtsUtil.getNavigationOutcomeForCurrentView();
		if (RtsUtil.getNavigationOutcomeForCurrentView().equals(navString)) {
			return null;
		}
		return navString;
	}

	// *** ISelectionListener
	public void addSelectionListener(ISelectionListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionListener(ISelectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Passes this bean to each listener. No setter here calls this method, so callers must invoke
	 * it after changing the selection.
	 */
	public void notifyListeners() {
		for (ISelectionListener listener : listeners) {
			listener.selectionChanged(this);
		}
	}

	public long getLastTimeSelectionChange() {
		return lastTimeSelectionChange;
	}

	public long getLastUnitSelectionChange() {
		return lastUnitSelectionChange;
	}

	/**
	 * Formats the current mode and interval bounds through TimeConvert. It reads the fields
	 * directly, so the CUSTOM default from getTimeSelectionMode is not applied, and the interval
	 * must be non-null.
	 */
	public String getTimeSelectionStringShort() {
		return TimeConvert
				.getTimeSelectionString(timeSelectionMode, interval.getStartMillis(), interval.getEndMillis())
				.getShortSelection();
	}

	public String getTimeSelectionStringLong() {
		return TimeConvert
				.getTimeSelectionString(timeSelectionMode, interval.getStartMillis(), interval.getEndMillis())
				.getLongSelection();
	}

	/* Getter + Setter für Auswahlbereich */

	public void setTimeSelectionMode(SessionController.TimeSelectionMode timeSelectionMode) {
		this.timeSelectionMode = timeSelectionMode;
	}

	/**
	 * Replaces a null mode with CUSTOM on first read, so this getter never returns null.
	 */
	public SessionController.TimeSelectionMode getTimeSelectionMode() {
		if (timeSelectionMode == null) {
			timeSelectionMode = SessionController.TimeSelectionMode.CUSTOM;
		}
		return timeSelectionMode;
	}

	public Interval getSelectedInterval() {
		return interval;
	}

	/**
	 * Null is accepted and stored; only the debug log is guarded. The method stamps
	 * lastTimeSelectionChange before it calls updateAction.
	 */
	public void setSelectedInterval(Interval interval) {
		if (interval != null) {
			log.debug("Set Selected Interval " + interval.getStart() + " / " + interval.getEnd());
		}
		this.interval = interval;

		lastTimeSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	public TimeSelectionValue getTimeSelectionValue() {
		return new TimeSelectionValue(timeSelectionMode, interval);
	}

	/**
	 * Shows the warning icon for no units, the unit's own image for one unit, and the folder icon
	 * for two or more.
	 */
	public String getUnitIconUrl() {
		if (selectedUnitDTOs.isEmpty()) {
			return "/images/icons/16/warning.png";
		}
		if (selectedUnitDTOs.size() == 1) {
			return RtsUtil.getUnitImageUrl(selectedUnitDTOs.get(0));
		}
		return "/images/groups/16/Folder.gif";
	}

	public boolean isUnitSelected() {
		return !selectedUnitDTOs.isEmpty();
	}

	/**
	 * True only when exactly one unit is selected and it reports itself as basic; a
	 * multi-selection is never basic.
	 */
	public boolean isBasicSelected() {
		if (selectedUnitDTOs.size() != 1) {
			return false;
		}
		return selectedUnitDTOs.get(0).isBasic();
	}

	/**
	 * Matches the single all-units entry that setAllSelected puts in the list.
	 */
	public boolean isAllSelected() {
		if (selectedUnitDTOs.size() != 1) {
			return false;
		}
		return selectedUnitDTOs.get(0).getUnitId() == null;
	}

	/**
	 * True for any non-empty selection except a lone basic unit or the lone all-units group. For
	 * example, one non-basic group or two basic units both give true.
	 */
	public boolean isGroupHistoryRelevant() {
		if (isUnitSelected() && !isBasicSelected() && !isAllSelected()) {
			return true;
		}
		return false;

	}

	/**
	 * Returns the live list, so changes made through it bypass the change stamp and updateAction.
	 */
	public List<UnitDTO> getSelectedUnitDTOs() {
		return selectedUnitDTOs;
	}

	/**
	 * Rebuilds the list in place from the ids. For example, [-1, 7] with 7 known to UnitDataAccess
	 * yields one unit. The result is sorted by the UNIT_BASIC criterion first, then by UNIT_NAME.
	 */
	public void setSelectedUnitIds(List<Long> unitIds) {
		log.debug("Selected Unit Ids " + unitIds);
		selectedUnitDTOs.clear();
		for (Long unitId : unitIds) {
			if (NOTHING_SELECTED.equals(unitId)) {
				continue;
			}
			UnitDTO dto = UnitDataAccess.getUnit(unitId);
			if (dto != null) {
				selectedUnitDTOs.add(dto);
			}
		}
		Collections
				.sort(selectedUnitDTOs,
						new UnitContainerComparator(
								new UnitContainerComparator.CompareType[] { UnitContainerComparator.CompareType.UNIT_BASIC,
										UnitContainerComparator.CompareType.UNIT_NAME }));
		lastUnitSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	/**
	 * Adopts the caller's list itself and sorts it in place. The caller's list is therefore
	 * reordered, and later edits to it change the selection.
	 */
	public void setSelectedUnitDTOs(List<UnitDTO> selectedUnitDTOs) {
		this.selectedUnitDTOs = selectedUnitDTOs;
		Collections
				.sort(selectedUnitDTOs,
						new UnitContainerComparator(
								new UnitContainerComparator.CompareType[] { UnitContainerComparator.CompareType.UNIT_BASIC,
										UnitContainerComparator.CompareType.UNIT_NAME }));
		lastUnitSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	/**
	 * Ids come out in the sorted list order; the all-units group contributes a null id.
	 */
	public List<Long> getSelectedUnitIds() {
		List<Long> result = new ArrayList<Long>();
		for (UnitDTO dto : selectedUnitDTOs) {
			result.add(dto.getUnitId());
		}
		return result;
	}

	/*
	 * @return name Unterschiedliche Namenswiedergabe je nach
	 * Selektion(multiselection, single )
	 */
	public String getUnitName() {
		String name = null;
		if (selectedUnitDTOs.isEmpty()) {
			name = LanguageUtil.getBundleString("dataSelection.noUnitSelected");
		} else if (selectedUnitDTOs.size() == 1) {
			UnitDTO dto = selectedUnitDTOs.get(0);
			if (dto.getUnitIdentity() != null) {
				name = dto.getUnitIdentity().getName();
				// For a single unit, a localized name is looked up under entity.unit.name.<name>,
				// except for a unit identity whose id is 0.
				if (new RtsDataBean().isUseLocalizedUnitNames() && dto.getUnitIdentity().getUnitId() != 0) {
					name = LanguageUtil.getBundleString("entity.unit.name." + name);
				}
			}
			// A single unit whose resolved name is all is shown with the unit.allUnits bundle
			// text.
			if (name != null && name.equals("all")) { // HACK
				name = LanguageUtil.getBundleString("unit.allUnits");
			}
		} else {
			// Several units are joined with ", " and the last separator is cut off, so A, B, C
			// gives "A, B, C". This path reads getUnitName of each DTO rather than its identity
			// and has no id-0 exception.
			StringBuilder result = new StringBuilder();
			for (UnitDTO dto : selectedUnitDTOs) {
				if (new RtsDataBean().isUseLocalizedUnitNames()) {
					result.append(LanguageUtil.getBundleString("entity.unit.name." + dto.getUnitName()));
				} else {
					result.append(dto.getUnitName());
				}
				result.append(", ");
			}
			result.replace(result.length() - 2, result.length(), ""); // Letztes
																		// Komma
																		// weg
			name = result.toString();
		}
		// Every branch, including the no-unit text, passes through RtsUtil.convertUnitString.
		return RtsUtil.convertUnitString(name);
	}

	/**
	 * Lists the unlocalized identity names of all selected units. A unit without an identity or
	 * name is skipped. If none remain the builder stays empty, and the length check stops the trim
	 * from running on it.
	 */
	public String getUnitTooltip() {
		StringBuilder tooltip = new StringBuilder();
		if (selectedUnitDTOs.isEmpty()) {
			tooltip.append("");
		} else {
			for (UnitDTO dto : selectedUnitDTOs) {
				String name = null;
				if (dto.getUnitIdentity() != null) {
					name = dto.getUnitIdentity().getName();
				}
				if (name != null) {
					tooltip.append(name).append(", ");
				}
			}
			if (tooltip.length() > 0) {
				tooltip.replace(tooltip.length() - 2, tooltip.length(), ""); // Letztes
																				// Komma
																				// weg
			}
		}
		return tooltip.toString();
	}

	public boolean isMultiUnitSelected() {
		return selectedUnitDTOs.size() > 1;
	}

	/**
	 * For one basic unit, appends the unit's type name: name X with type Y gives "X - Y". In every
	 * other case it equals getUnitName.
	 */
	public String getUnitTitle() {
		String unitString = getUnitName();
		if (isBasicSelected()) {
			unitString = unitString.concat(" - ".concat(selectedUnitDTOs.get(0).getUnitTypeName()));
		}
		return unitString;
	}

	/*
	 * @return ( Es wird nur eine Unit selektiert) Unit ID
	 */
	public Long getSelectedUnitId() {
		// Returns the first unit's id even when several are selected; for the all-units group that
		// id is null.
		if (isUnitSelected()) {
			return selectedUnitDTOs.get(0).getUnitId();
		}
		return NOTHING_SELECTED;
	}

	/*
	 *
	 * @param unitId
	 * In diesem Fall kann nur eine Einheit selektiert werden.
	 */
	public void setSelectedUnitId(Long unitId) {
		// Passing -1 clears the selection, because setSelectedUnitIds skips it.
		List<Long> unitIds = new ArrayList<Long>();
		unitIds.add(unitId);
		setSelectedUnitIds(unitIds);
	}

	/*
	 * Leert die Auswahl; der Wert -1 (NOTHING_SELECTED) wird dabei
	 * übersprungen.
	 */
	public void setNothingSelected() {
		List<Long> list = new ArrayList<Long>();
		list.add(NOTHING_SELECTED);
		setSelectedUnitIds(list);
	}

	/*
	 * Clear selected Unit Daten. Füge die All Unit Group (Unit Id null) zu
	 * selectedUnitDTOs hinzu
	 */
	public void setAllSelected() {
		// Bypasses the id lookup and the sorting; afterwards the list holds only the all-units
		// group.
		selectedUnitDTOs.clear();
		selectedUnitDTOs.add(TreeRootGroups.getAllUnitGroup());
		lastUnitSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	public List<UseUser> getSelectedOperators() {
		return selectedOperators;
	}

	public List<UseGroup> getSelectedOperatorGroups() {
		return selectedOperatorGroups;
	}

	@Deprecated
	public Long getSelectedOperatorGroupId() {
		if (!selectedOperatorGroups.isEmpty()) {
			return selectedOperatorGroups.get(0).getId();
		}
		return NOTHING_SELECTED;
	}

	@Deprecated
	public Long getSelectedOperatorId() {
		if (!selectedOperators.isEmpty()) {
			return selectedOperators.get(0).getId();
		}
		return NOTHING_SELECTED;
	}

	@Deprecated
	public void setSelectedOperatorGroupId(Long id) {
		List<Long> ids = new ArrayList<Long>();
		ids.add(id);
		setSelectedOperatorGroupIds(ids);
	}

	@Deprecated
	public void setSelectedOperatorId(Long id) {
		List<Long> ids = new ArrayList<Long>();
		ids.add(id);
		setSelectedOperatorIds(ids);
	}

	/**
	 * The all-operators root group is reported as id 0 instead of its own id; every other group
	 * keeps its id.
	 */
	public List<Long> getSelectedOperatorGroupIds() {
		List<Long> result = new ArrayList<Long>();
		for (UseGroup dto : selectedOperatorGroups) {
			if (dto.getId() == TreeRootGroups.getAllOperatorGroup().getId()) {
				result.add(0L);
			} else {
				result.add(dto.getId());
			}
		}
		return result;
	}

	public List<Long> getSelectedOperatorIds() {
		List<Long> result = new ArrayList<Long>();
		for (UseUser dto : selectedOperators) {
			result.add(dto.getId());
		}
		return result;
	}

	/**
	 * Follows the same pattern as setSelectedUnitIds but does not sort: clear, skip -1, look up
	 * each id through UseUserDataAccess, drop unknown ids.
	 */
	public void setSelectedOperatorGroupIds(List<Long> ids) {
		log.debug("Selected OperatorGroup Ids " + ids);
		selectedOperatorGroups.clear();
		for (Long id : ids) {
			if (NOTHING_SELECTED.equals(id)) {
				continue;
			}
			UseGroup dto = UseUserDataAccess.getUseGroupById(id);
			if (dto != null) {
				selectedOperatorGroups.add(dto);
			}
		}
		lastOperatorSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	/**
	 * Shares lastOperatorSelectionChange with the group setter, so a stamp cannot tell which
	 * operator list changed.
	 */
	public void setSelectedOperatorIds(List<Long> ids) {
		log.debug("Selected Operator Ids " + ids);
		selectedOperators.clear();
		for (Long id : ids) {
			if (NOTHING_SELECTED.equals(id)) {
				continue;
			}
			UseUser dto = UseUserDataAccess.getUseUserById(id);
			if (dto != null) {
				selectedOperators.add(dto);
			}
		}
		lastOperatorSelectionChange = System.currentTimeMillis();
	}

	public boolean isOperatorSelected() {
		return !selectedOperators.isEmpty() || !selectedOperatorGroups.isEmpty();
	}

	/**
	 * Counts groups and users together: one of either gives the group or the user icon, and two or
	 * more give the folder icon.
	 */
	public String getOperatorImage() {
		if (!isOperatorSelected()) {
			return "/images/icons/16/warning.png";
		}
		if (selectedOperatorGroups.size() + selectedOperators.size() == 1) {
			if (!selectedOperatorGroups.isEmpty()) {
				return "/images/icons/16/gse_user_group.png";
			}
			return "/images/icons/16/gse_user.png";
		}
		return "/images/groups/16/Folder.gif";
	}

	/**
	 * One group or one user shows its raw, unlocalized name. Two or more show the
	 * dataSelection.multiple text rather than a list.
	 */
	public String getOperatorName() {
		String name = null;
		if (!isOperatorSelected()) {
			name = LanguageUtil.getBundleString("dataSelection.noOperatorSelected");
		} else if (selectedOperatorGroups.size() + selectedOperators.size() == 1) {
			if (!selectedOperatorGroups.isEmpty()) {
				name = selectedOperatorGroups.get(0).getName();
			} else {
				name = selectedOperators.get(0).getName();
			}
		} else {
			name = LanguageUtil.getBundleString("dataSelection.multiple");
		}
		return name;
	}

	public boolean isMultiOperatorSelected() {
		return selectedOperatorGroups.size() + selectedOperators.size() > 1;
	}

	public List<UnitTypeIdentity> getSelectedUnitTypes() {
		return selectedUnitTypes;
	}

	@Deprecated
	public Long getSelectedUnitTypeId() {
		// Returns the first type in name order, or -1 when none is selected.
		if (isUnitTypeSelected()) {
			return selectedUnitTypes.get(0).getId();
		}
		return NOTHING_SELECTED;
	}

	@Deprecated
	public void setSelectedUnitTypeId(Long unitTypeId) {
		List<Long> unitTypeIds = new ArrayList<Long>();
		unitTypeIds.add(unitTypeId);
		setSelectedUnitTypeIds(unitTypeIds);
	}

	public String getUnitTypeIconUrl() {
		if (selectedUnitTypes.isEmpty()) {
			return "/images/icons/16/warning.png";
		}
		if (selectedUnitTypes.size() == 1) {
			return RtsUtil.getUnitImageUrl(selectedUnitTypes.get(0).getImageName(), false);
		}
		return "/images/groups/16/Folder.gif";
	}

	/**
	 * Uses the same three cases as getUnitName. Localization is under
	 * entity.unitTypeIdentity.name.<name>, with no id exception and no special case for all.
	 */
	public String getUnitTypeName() {
		String name = null;
		if (selectedUnitTypes.isEmpty()) {
			name = LanguageUtil.getBundleString("dataSelection.noUnitTypeSelected");
		} else if (selectedUnitTypes.size() == 1) {
			UnitTypeIdentity dto = selectedUnitTypes.get(0);
			name = dto.getName();
			if (new RtsDataBean().isUseLocalizedUnitNames()) {
				name = LanguageUtil.getBundleString("entity.unitTypeIdentity.name." + name);
			}
		} else {
			StringBuilder result = new StringBuilder();
			for (UnitTypeIdentity dto : selectedUnitTypes) {
				if (new RtsDataBean().isUseLocalizedUnitNames()) {
					result.append(LanguageUtil.getBundleString("entity.unitTypeIdentity.name." + dto.getName()));
				} else {
					result.append(dto.getName());
				}
				result.append(", ");
			}
			result.replace(result.length() - 2, result.length(), ""); // remove
																		// last
																		// ,
			name = result.toString();
		}
		return RtsUtil.convertUnitString(name);
	}

	public String getUnitTypeTitle() {
		return getUnitTypeName();
	}

	public boolean isUnitTypeSelected() {
		return !selectedUnitTypes.isEmpty();
	}

	public void setSelectedUnitTypeIds(List<Long> unitTypeIds) {
		log.debug("Selected Unit Type Ids " + unitTypeIds);
		selectedUnitTypes.clear();
		for (Long unitTypeId : unitTypeIds) {
			if (NOTHING_SELECTED.equals(unitTypeId)) {
				continue;
			}
			UnitTypeIdentity dto = UnitDataAccess.getUnitTypeById(unitTypeId);
			if (dto != null) {
				selectedUnitTypes.add(dto);
			}
		}
		// Sorts by name with String.compareTo, so the ordering is case-sensitive.
		Collections.sort(selectedUnitTypes, new Comparator<UnitTypeIdentity>() {
			@Override
			public int compare(UnitTypeIdentity o1, UnitTypeIdentity o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		lastUnitTypeSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	public List<Long> getSelectedUnitTypeIds() {
		List<Long> result = new ArrayList<Long>();
		for (UnitTypeIdentity dto : selectedUnitTypes) {
			result.add(dto.getId());
		}
		return result;
	}

	public void setUnitSelectionBean(UnitSelectionBean unitSelectionBean) {
		this.unitSelectionBean = unitSelectionBean;
	}

	public UnitSelectionBean getUnitSelectionBean() {
		// Creates the bean on first access when none has been set.
		if (unitSelectionBean == null) {
			unitSelectionBean = new UnitSelectionBean();
		}
		return unitSelectionBean;
	}

	@Override
	public boolean isUseGroupHistory() {
		return useGroupHistory;
	}

	@Override
	public void setUseGroupHistory(boolean useGroupHistory) {
		// Stamps lastUseGroupHistoryChange only when the value actually flips; setting the same
		// value changes nothing.
		if (this.useGroupHistory != useGroupHistory) {
			this.useGroupHistory = useGroupHistory;
			lastUseGroupHistoryChange = System.currentTimeMillis();
		}
	}

	public List<ShiftDefn> getSelectedShifts() {
		return selectedShifts;
	}

	public String getShiftNames() {
		StringBuilder string = new StringBuilder();
		// A null list and an empty list both give the noShiftSelected text. Shifts with a null
		// name are skipped, and if all are skipped convertUnitString receives an empty string.
		if (selectedShifts == null || selectedShifts.isEmpty()) {
			return LanguageUtil.getBundleString("dataSelection.noShiftSelected");
		} else {
			for (ShiftDefn shift : selectedShifts) {
				String name = null;
				if (shift.getName() != null) {
					name = shift.getName();
				}
				if (name != null) {
					string.append(name).append(", ");
				}
			}
			if (string.length() > 0) {
				string.replace(string.length() - 2, string.length(), ""); // Letztes
																			// Komma
																			// weg
			}
			return RtsUtil.convertUnitString(string.toString());
		}
	}

	public String getShiftTitle() {
		return getShiftNames();
	}

	@Override
	public void setSelectedShifts(List<ShiftDefn> list) {
		// Stores the caller's list without copying or sorting, then stamps lastShiftChange and
		// calls updateAction.
		this.selectedShifts = list;
		lastShiftChange = System.currentTimeMillis();
		updateAction();
	}

	@Override
	public boolean isShiftSelected() {
		return (selectedShifts.size() > 0);
	}

	public boolean isSummarizedStatus() {
		return summarizedStatus;
	}

	public void setSummarizedStatus(boolean summarizedStatus) {
		this.summarizedStatus = summarizedStatus;
	}

}
