package de.seldelia.rts.web.data;

import de.seldelia.rts.web.comparator.AccountValueComparator;
import de.seldelia.rts.web.comparator.PositionValueComparator;
import de.seldelia.rts.web.comparator.SelectItemComparator;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.data.dispatcher.IUnitChangeListener;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.NotificationDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.StateModelDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.ColorTextDTO;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.managedBeans.common.tree.model.TreeModelBean;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;
import de.seldelia.util.measurement.MeasurementKindEnum;
import de.seldelia.util.state.StatePriority;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;

/**
 * This class provides functions to the web application (mainly from backing beans)
 * It retrieves data from the database (using EJB functions) and caches them if desired
 * 
 *
 */
public class CommonData implements IUnitChangeListener {
	
	/**
	 * Commons logging Log object
	 */
	private final static Log log = LogFactory.getLog(CommonData.class);
	
	/**
	 * Contains the {@link Notification} objects mapped by identifier
	 */
	private static HashMap<Long, Notification> notificationMap = null;
	
	/**
	 * Lock shared only by unitChanged and getBasicUnits, so resetting basicUnits and rebuilding it
	 * never interleave. The other unit getters lock on the class instead.
	 */
	private static Object unitChangedSync = new Object();
	
	/**
	 * Map unit id to unit model
	 */
	private static HashMap<Long, UnitDTO> basicUnitMap = null;
	
	/**
	 * Map unit id to unit model
	 */
	private static HashMap<Long, UnitDTO> unitGroupMap = null;
	
	/**
	 * Map unit id to unit model
	 */
	private static HashMap<Long, UnitDTO> allUnits = null;
	
	/** Map  key to value */
	private static HashMap<String, String> configruationParameterMap = null;
	
	/** Select items with basic units */
	private static SelectItem[] basicUnits = null;
	
	/** Select items with unit groups */
	private static SelectItem[] unitsGroups = null;
	
	/** Select items with positions */
	private static SelectItem[] postionValues = null;
	
	/** Select items with notifications */
	private static SelectItem[] notificationItems = null;
	
	/** State priority values for select item creation */
	private static SelectItem[] statePriorityValues = null;
	
	/** Measurement kind values for select item creation */
	private static SelectItem[] measurementKindValues = null;
	
	/** List of image layer mappings (map state model id to image layer id)). */
	private static List<ImageLayerMapping> imageLayerMappings = null;
	
	/** Creates a new select item without entry value. */
	public final static SelectItem SELECT_ALL_ITEM = new SelectItem("null", "---");
	
	/** Creates a new select item without entry value. */
	public final static SelectItem SELECT_ALL_ITEM_LONG = new SelectItem(Long.valueOf(0), "---");
	
	/** Transferring the changed time to all pages that show unit lists */
	private static long lastUnitChangeMillis = -1;
	
	/**
	 * This needs to be executed - the class registers
	 */
	public CommonData() {
		
		// Registering the instance is what makes unit changes clear the static unit caches below.
		// Every instance registers, so any one of them resets caches shared by all; without at
		// least one instance, those caches are never cleared by unit changes.
		ChangeDispatcher.registerUnitChangeListener(this);
	}
	
	/**
	 * Get the image layer mappings.
	 * 
	 * @return List of image layer mappings.
	 */
	public static List<ImageLayerMapping> getImageLayerMappings() {
		
		if (imageLayerMappings == null) {
			imageLayerMappings = StateModelDataAccess.getImageLayeMapping();
		}
		
		return imageLayerMappings;
	}
	
	/**
	 * Makes sure only one thread builds the notification map
	 * 
	 * @return map which is used in the views
	 */
	public static synchronized HashMap<Long, Notification> getNotificationMap() {
		
		if (notificationMap == null) {
			notificationMap = new HashMap<>();
			List<Notification> list = NotificationDataAccess.getAllNotifys();
			for (int i = 0;i < list.size();i++) {
				Notification value = list.get(i);
				// When two notifications share an id, the later one wins.
				notificationMap.put(value.getId(), value);
			}
		}
		
		return notificationMap;
	}
	
	public static void updateNotificationMap() {
		
		// Both caches are cleared because notificationItems is built from notificationMap;
		// clearing only the map would leave stale select items. The map is rebuilt right away, and
		// the items on their next request.
		notificationMap = null;
		notificationItems = null;
		getNotificationMap();
	}
	
	@Override
	public void unitChanged(Long unitId) {
		
		synchronized (unitChangedSync) {
			lastUnitChangeMillis = System.currentTimeMillis();
			basicUnits = null;
			unitsGroups = null;
			basicUnitMap = null;
			unitGroupMap = null;
			// The unitId argument is ignored. Any single unit change drops every unit cache, and
			// each one is reloaded on its next getter call.
			allUnits = null;
			
			log.debug("CommonData.unitChanged() fired");
		}
		
	}
	
	/**
	 * @return select items with basic units
	 */
	public static SelectItem[] getBasicUnits() {
		
		synchronized (unitChangedSync) {
			if (basicUnits == null) {
				log.debug("CommonData.getBasicUnits() - refreshing unit list");
				List<UnitDTO> unitDTOs = UnitDataAccess.getUnitModels(true, false, true);
				
				basicUnits = new SelectItem[unitDTOs.size()];
				
				int i = 0;
				
				for (UnitDTO dto : unitDTOs) {
					// Unlike the group list, this list has no select-all entry, and its order is
					// the one the data access returns.
					basicUnits[i] = new SelectItem(dto.getUnitId(), dto.getUnitName());
					i++;
				}
				
			}
			
			return CommonData.basicUnits;
		}
	}
	
	/**
	 * @return select items with unit groups, freshly loaded
	 */
	public static synchronized SelectItem[] getUnitGroups() {
		// Clearing the cache first forces a reload on every call. The nested call takes the same
		// class lock again, which Java allows for one thread.
		unitsGroups = null;
		
		return getUnitGroupsCached();
	}
	
	/**
	 * @return select items with unit groups
	 */
	public static synchronized SelectItem[] getUnitGroupsCached() {
		
		if (unitsGroups == null) {
			
			List<UnitDTO> unitDTOs = UnitDataAccess.getUnitModels(false, false, false);
			// Sorts the list returned by the data access in place, so that list has to be
			// modifiable.
			Collections.sort(unitDTOs, new UnitContainerComparator(
					new UnitContainerComparator.CompareType[] { UnitContainerComparator.CompareType.UNIT_NAME }));
			
			// One extra slot, because index 0 holds the "all units" entry with value 0, matching
			// SELECT_ALL_ITEM_LONG. For example, three groups give four items, with the groups at
			// indexes 1 to 3.
			unitsGroups = new SelectItem[unitDTOs.size() + 1];
			unitsGroups[0] = new SelectItem(Long.valueOf(0), LanguageUtil.getBundleString("unit.allUnits"));
			
			int i = 1;
			for (UnitDTO dto : unitDTOs) {
				unitsGroups[i] = new SelectItem(dto.getUnitId(), dto.getUnitName());
				i++;
			}
			
		}
		
		return unitsGroups;
	}
	
	/**
	 * @param filterIds  list of ids to filter
	 * @return notifications as list of {@link ColorTextDTO}
	 */
	public static List<ColorTextDTO> getNotificationsForLegend(List<Long> filterIds) {
		
		List<ColorTextDTO> list = new ArrayList<>();
		
		for (Map.Entry<Long, Notification> e : getNotificationMap().entrySet()) {
			Long id = e.getKey();
			Notification not = e.getValue();
			
			// A null filter keeps every notification and an empty filter keeps none. The order
			// follows the HashMap and is not sorted.
			if (filterIds == null || filterIds.contains(id)) {
				String color = not.getRgbColor();
				String value = LanguageUtil.getNotificationName(id);
				ColorTextDTO dto = new ColorTextDTO(color, value);
				list.add(dto);
			}
		}
		
		return list;
	}
	
	/**
	 * Get the list of {@link ColorTextDTO} for the states of a state model.
	 * 
	 * @param stateModelId  Identifier of the state model to get states for.
	 * @param filterIds  list of ids to filter
	 * 
	 * @return the list of ColorTextDTO objects with the names translated in the locale of the current user
	 */
	public static List<ColorTextDTO> getStatesForLegend(int stateModelId, List<Long> filterIds) {
		
		List<ColorTextDTO> list = new ArrayList<>();
		
		// get the state list
		for (State e : StateManager.getStatesForStateModel(stateModelId)) {
			
			// The filter is matched through equals against a Long, so a filter list holding
			// Integer ids matches nothing.
			if ((filterIds == null) || filterIds.contains(Long.valueOf(e.getId()))) {
				list.add(new ColorTextDTO(e.getColor(), LanguageUtil.getStateName(Integer.valueOf(e.getId()))));
			}
		}
		
		return list;
	}
	
	/**
	 * Makes sure only one thread builds the unit maps
	 * 
	 * @return map which is used in the views
	 */
	public static synchronized HashMap<Long, UnitDTO> getAllUnits() {
		
		if (allUnits == null) {
			allUnits = new HashMap<>();
			
			List<UnitDTO> unitDTOsGroup = UnitDataAccess.getUnitModels(false, false, false);
			for (UnitDTO dto : unitDTOsGroup) {
				allUnits.put(dto.getUnitId(), dto);
			}
			
			List<UnitDTO> unitDTOs = UnitDataAccess.getUnitModels(true, false, false);
			for (UnitDTO dto : unitDTOs) {
				// Group units go in first and basic units second, so when both lists hold the same
				// id, the basic unit's entry is the one that remains.
				allUnits.put(dto.getUnitId(), dto);
			}
		}
		
		return allUnits;
	}
	
	/**
	 * Loads a single unit.
	 * 
	 * @param unitId  the unit id
	 * @return the unit model
	 */
	public static synchronized UnitDTO getUnitDTO(Long unitId) {
		
		// Not cached, so every call goes to the data access, serialised with the other
		// synchronized getters on the class lock.
		return UnitDataAccess.getUnit(unitId);
	}
	
	/**
	 * Makes sure only one thread builds the unit maps
	 * 
	 * @return map which is used in the views
	 */
	public static synchronized HashMap<Long, UnitDTO> getBasicUnitMap() {
		
		if (basicUnitMap == null) {
			basicUnitMap = new HashMap<>();
			
			List<UnitDTO> unitDTOs = UnitDataAccess.getUnitModels(true, false, false);
			for (UnitDTO dto : unitDTOs) {
				basicUnitMap.put(dto.getUnitId(), dto);
			}
		}
		
		return basicUnitMap;
	}
	
	/**
	 * Makes sure only one thread builds the unit maps
	 * 
	 * @return map which is used in the views
	 */
	public static synchronized HashMap<Long, UnitDTO> getUnitGroupMap() {
		
		if (unitGroupMap == null) {
			unitGroupMap = new HashMap<>();
			
			List<UnitDTO> unitDTOs = UnitDataAccess.getUnitModels(false, false, false);
			for (UnitDTO dto : unitDTOs) {
				unitGroupMap.put(dto.getUnitId(), dto);
			}
		}
		
		return unitGroupMap;
	}
	
	/**
	 * @param unitId  Identifier of the unit.
	 * @return the unit name for an unit id.
	 */
	public static synchronized String getUnitName(long unitId) {
		String ret = null;
		
		// The first call builds the full unit map. Unknown ids give "-" rather than null.
		UnitDTO dto = getAllUnits().get(Long.valueOf(unitId));
		
		if (dto != null) {
			ret = dto.getUnitName();
		} else {
			ret = "-";
		}
		
		return ret;
	}
	
	/**
	 * @return select items for a state filter, the translation is in the current locale
	 */
	public static SelectItem[] getSelectedStateModelFilterValues() {
		
		return getStateFilterValues(SessionController.getSelectedStateModelId());
	}
	
	/**
	 * @param stateModelId The state model id for which the states shall be retrieved (null - create empty select items).
	 * @return select items for a state filter, the translation is in the current locale
	 */
	public static synchronized SelectItem[] getStateFilterValues(Integer stateModelId) {
		
		if (stateModelId == null) {
			return new SelectItem[0];
		}
		
		// get the state list
		List<Integer> list = StateManager.getStateModelMap().get(stateModelId);
		
		SelectItem[] ret = new SelectItem[0];
		
		// An unknown state model yields an empty array with no "---" entry, just like a null id. A
		// known model with states 3 and 7 yields three items: "---", 3 and 7.
		if (list != null) {
			ret = new SelectItem[list.size() + 1];
			
			// The "---" entry has a null value, so choosing it leaves the filter unset. State
			// labels are looked up by the id's string form.
			ret[0] = new SelectItem(null, "---");
			
			for (int i = 0;i < list.size();i++) {
				String stateId = String.valueOf(list.get(i));
				ret[i + 1] = new SelectItem(list.get(i), LanguageUtil.getStateName(stateId));
			}
		}
		
		return ret;
	}
	
	/**
	 * 
	 * @param mode  "yesAndNo"(ja/nein) OR "trueAndFalse"(true/false)
	 * @return boolean select items with an empty first entry, the translation is in the current locale
	 */
	public static SelectItem[] getBooleanValueSelectItems(String mode) {
		SelectItem[] values = new SelectItem[3];
		
		// Any mode other than "yesAndNo" falls back to the true/false keys. A null mode throws a
		// NullPointerException here.
		String keyYes = mode.equals("yesAndNo") ? "yes" : "true";
		String keyNo = mode.equals("yesAndNo") ? "no" : "false";
		
		values[0] = new SelectItem(null, "---");
		values[1] = new SelectItem(Boolean.valueOf(true), LanguageUtil.getBundleString("common.boolean." + keyYes));
		values[2] = new SelectItem(Boolean.valueOf(false), LanguageUtil.getBundleString("common.boolean." + keyNo));
		
		return values;
	}
	
	/**
	 * @return select items for positions (areas with description)
	 */
	public static synchronized SelectItem[] getPositionFilterValues() {
		
		// Rebuilt on every call; postionValues is overwritten each time and never read back as a
		// cache.
		List<Area> points = AreaDataAccess.getAllAreas();
		
		if (points != null) {
			Collections.sort(points, new PositionValueComparator());
			
			List<SelectItem> items = new ArrayList<>();
			
			for (Area area : points) {
				
				// Areas with a null name or a null description are skipped. An empty description
				// gives just the name, for example "A1"; otherwise the label reads "A1 - Gate".
				if (area.getArea() != null && area.getDescription() != null) {
					items.add(new SelectItem(area.getArea(), area.getArea().concat(
							(area.getDescription() != null && !area.getDescription().equals("") ? " - " + area.getDescription()
									: ""))));
				}
			}
			
			postionValues = new SelectItem[items.size() + 1];
			// SELECT_ALL_ITEM carries the string "null" as its value, not a null reference.
			postionValues[0] = SELECT_ALL_ITEM;
			
			for (int i = 0;i < items.size();i++) {
				postionValues[i + 1] = items.get(i);
			}
		} else {
			// no areas: a single empty item
			postionValues = new SelectItem[1];
			postionValues[0] = new SelectItem("", "");
		}
		
		return postionValues;
	}
	
	/**
	 * @return select items for boolean(true/false)
	 */
	public static SelectItem[] getBooleanTrueAndFalseValues() {
		
		String yes = LanguageUtil.getBundleString("common.boolean.yes");
		String no = LanguageUtil.getBundleString("common.boolean.no");
		
		// Unlike getBooleanValueSelectItems, the values here are the strings "true" and "false",
		// not Boolean objects.
		return new SelectItem[] { SELECT_ALL_ITEM, new SelectItem("false", no), new SelectItem("true", yes) };
	}
	
	/**
	 * @return select items for success as search criteria
	 */
	public static SelectItem[] getSuccessValues() {
		
		String successful = LanguageUtil.getBundleString("common.success.yes");
		String notSuccessful = LanguageUtil.getBundleString("common.success.no");
		
		// "0" stands for not successful and "1" for successful.
		return new SelectItem[] { SELECT_ALL_ITEM, new SelectItem("0", notSuccessful), new SelectItem("1", successful) };
		
	}
	
	public static SelectItem[] getSclConcernValues() {
		SelectItem[] ret = new SelectItem[4];
		
		ret[0] = SELECT_ALL_ITEM;
		// Fills slots 1 to 3 with levels 0, 1 and 2, whose bundle keys end in those digits. Slot 0
		// is the select-all entry, so the array has four slots.
		for (Integer i = 0;i != 3;) {
			ret[i + 1] = new SelectItem(i.toString(), LanguageUtil.getBundleString("common.scl.concernLevel." + i));
			i = i + 1;
		}
		
		return ret;
	}
	
	public static SelectItem[] getConcernCountValues() {
		// Each value is the same text as its label. A ">" prefix marks "more than", for example
		// ">5".
		SelectItem[] ret = {
				SELECT_ALL_ITEM,
				new SelectItem("0", "0"),
				new SelectItem(">0", ">0"),
				new SelectItem("1", "1"),
				new SelectItem(">1", ">1"),
				new SelectItem("2", "2"),
				new SelectItem(">2", ">2"),
				new SelectItem(">5", ">5"),
				new SelectItem(">10", ">10")
		};
		
		return ret;
	}
	
	/**
	 * @return select items for direction (in/out) as search criteria
	 */
	public static SelectItem[] getDirectionValues() {
		
		String in = LanguageUtil.getBundleString("common.in");
		String out = LanguageUtil.getBundleString("common.out");
		
		// "true" stands for in and "false" for out.
		SelectItem[] ret = {
				SELECT_ALL_ITEM,
				new SelectItem("true", in),
				new SelectItem("false", out) };
		
		return ret;
		
	}
	
	/**
	 * @return select items for state priorities
	 */
	public static synchronized SelectItem[] getStatePriorityValues() {
		
		// Built once and never cleared, in enum declaration order. The labels are the untranslated
		// constant names.
		if (statePriorityValues == null) {
			StatePriority[] priorities = StatePriority.values();
			
			statePriorityValues = new SelectItem[priorities.length];
			
			for (int i = 0;i != priorities.length;i++) {
				statePriorityValues[i] = new SelectItem(priorities[i].getValue(), priorities[i].name());
			}
		}
		
		return statePriorityValues;
	}
	
	public static synchronized SelectItem[] getMeasurementKindValues() {
		
		// Built once and never cleared. The labels are the untranslated enum constant names.
		if (measurementKindValues == null) {
			MeasurementKindEnum[] kinds = MeasurementKindEnum.values();
			
			measurementKindValues = new SelectItem[kinds.length];
			
			for (int i = 0;i != kinds.length;i++) {
				measurementKindValues[i] = new SelectItem(kinds[i].getValue(), kinds[i].name());
			}
		}
		
		return measurementKindValues;
	}
	
	public static List<MeasurementDefinition> getAllMeasurements() {
		List<MeasurementDefinition> list = MeasurementDataAccess.getAllMeasurementDefinitions();
		
		// Sorts by name in place, case-sensitively, so upper-case names come before lower-case
		// ones. A null name throws here.
		Collections.sort(list, new Comparator<MeasurementDefinition>() {
			
			@Override
			public int compare(MeasurementDefinition o1, MeasurementDefinition o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		return list;
	}
	
	public static List<MeasurementIntervalDefn> getAllMeasurementIntervals() {
		List<MeasurementIntervalDefn> list = MeasurementDataAccess.getAllMeasuremenIntervalDefns();
		
		Collections.sort(list, new Comparator<MeasurementIntervalDefn>() {
			
			@Override
			public int compare(MeasurementIntervalDefn o1, MeasurementIntervalDefn o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		return list;
	}
	
	public static SelectItem[] getMeasurementDefnSelectItems(boolean addSelectAllItem) {
		ArrayList<SelectItem> selectItemsList = new ArrayList<>();
		
		List<MeasurementDefinition> list = MeasurementDataAccess.getAllMeasurementDefinitions();
		
		if (addSelectAllItem) {
			// The select-all entry carries Integer -1, while the entries after it carry their id
			// as a String.
			selectItemsList.add(new SelectItem(Integer.valueOf(-1), "---"));
		}
		
		for (int i = 0;i < list.size();i++) {
			MeasurementDefinition md = list.get(i);
			
			// Only definitions that are enabled themselves and whose measurement type is enabled
			// are offered.
			if (md.isEnabled() && md.getMeasurementType().isEnabled()) {
				
				selectItemsList.add(new SelectItem(String.valueOf(md.getId()), md.getName()));
			}
		}
		
		SelectItem[] values = selectItemsList.toArray(new SelectItem[selectItemsList.size()]);
		
		return values;
	}
	
	/**
	 * @return current time formated with DateFormat
	 */
	public static synchronized String getCurrentDate() {
		
		String formatedDate = null;
		
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		
		// Uses the JVM default locale and time zone. A new formatter is created on every call, so
		// no formatter state is shared between threads.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG);
		formatedDate = df.format(cal.getTime());
		
		return formatedDate;
	}
	
	public static String[] getMonthNames() {
		String[] monthNames = new String[12];
		
		for (int i = 0;i < 12;i++) {
			// Bundle keys run from 1 to 12 while array indexes run from 0 to 11, so month key 1 is
			// at index 0.
			monthNames[i] = LanguageUtil.getBundleString("timeConstants.month." + Integer.valueOf(i + 1));
		}
		
		return monthNames;
	}
	
	/**
	 * @return years from the year of the configured initial date up to the current year
	 */
	public static int[] getYears() {
		DateTime startDate = new DateTime(RtsConfig.configuration.application.initialDate);
		int startYear = startDate.getYear();
		
		DateTime now = new DateTime();
		int endYear = now.getYear();
		
		// The range includes both ends. A start year S with the current year at S+3 gives four
		// years, S to S+3. A configured start year after the current year makes length zero or
		// negative, and a negative length makes the array allocation throw.
		int length = endYear - startYear + 1;
		
		int[] years = new int[length];
		for (int i = 0;i < length;i++) {
			years[i] = startYear + i;
		}
		
		return years;
	}
	
	public static SelectItem[] getMonthNamesSelectItems() {
		String[] months = getMonthNames();
		SelectItem[] monthNamesSelectItems = new SelectItem[months.length];
		
		for (int i = 0;i < months.length;i++) {
			// The value is the month number from "1" to "12", one higher than the array index.
			SelectItem item = new SelectItem(String.valueOf(i + 1), months[i]);
			monthNamesSelectItems[i] = item;
		}
		
		return monthNamesSelectItems;
	}
	
	/**
	 * @return valid years for year in line selector
	 */
	public static SelectItem[] getYearsSelectItems() {
		int[] years = getYears();
		SelectItem[] yearSelectItems = new SelectItem[years.length];
		
		for (int i = 0;i < years.length;i++) {
			yearSelectItems[i] = new SelectItem(String.valueOf(years[i]), String.valueOf(years[i]));
		}
		
		return yearSelectItems;
	}
	
	public static synchronized SelectItem[] getNotificationItems() {
		
		// Built once and reused until updateNotificationMap clears it.
		if (notificationItems == null) {
			List<SelectItem> items = new ArrayList<>();
			items.add(SELECT_ALL_ITEM_LONG);
			
			if (!RtsConfig.configuration.logic.notifications.useDatabase) {
				log.error("Database must be used for correct notifications");
				
				// Without the database only ids 0 to 4999 are scanned. An id is kept only if its
				// name resolved to a real resource and it is listed among the configured message
				// ids, so configured ids of 5000 or more never appear.
				for (long id = 0;id < 5000;id++) {
					String name = RtsUtil.getNotificationName(id);
					if (!name.startsWith("???MISSING_RESOURCE: ")
							&& RtsConfig.configuration.logic.notifications.messageIds.containsValue(id)) {
						items.add(new SelectItem(id, name));
					}
				}
			} else {
				Map<Long, Notification> notificationMap = getNotificationMap();
				for (Map.Entry<Long, Notification> entry : notificationMap.entrySet()) {
					Long id = entry.getKey();
					String name = RtsUtil.getNotificationName(id);
					items.add(new SelectItem(id, name));
				}
			}
			
			Collections.sort(items, new Comparator<SelectItem>() {
				
				@Override
				public int compare(SelectItem o1, SelectItem o2) {
					String name1 = o1.getLabel();
					String name2 = o2.getLabel();
					
					// Keeps the "---" entry at the top no matter how the other labels sort. The
					// other labels compare case-sensitively, so upper case comes before lower
					// case.
					if (name1.equals("---")) {
						return -1;
					}
					if (name2.equals("---")) {
						return 1;
					}
					
					return name1.compareTo(name2);
				}
			});
			
			notificationItems = items.toArray(new SelectItem[items.size()]);
		}
		
		return notificationItems;
	}
	
	/**
	 * Get the possible states; currently all known state ids, regardless of the state model.
	 * 
	 * @param stateModelId  Identifier of the state model
	 * @return possible states
	 */
	public static List<Integer> getPossibleStates(int stateModelId) {
		// Returns a new list, so callers can change it without touching StateManager's ids.
		// stateModelId is ignored.
		List<Integer> list = new ArrayList<>();
		
		list.addAll(StateManager.getStateIds());
		
		return list;
	}
	
	private static ArrayList<DataSelectionDTO> buildDataKindItems(List<MenuSection> menuSections) {
		
		ArrayList<DataSelectionDTO> list = new ArrayList<>();
		
		DataSelectionDTO item = null;
		
		for (MenuSection section : menuSections) {
			
			// Null sections and the "downloadCenterWritable" section never appear in the
			// selection.
			if (section == null || section.name.equals("downloadCenterWritable")) {
				continue;
			}
			
			if (section.status != MenuSection.StatusType.none && !section.getSections().isEmpty()) {
				
				item = new DataSelectionDTO(
						section.name,
						PanelNavBase.createLabelNameFromSection(section),
						section.sectionRole);
				
				for (MenuSection statusSection : section.getSections()) {
					String stateModelId = statusSection.name;
					
					// "all" expands to every state model. For the two peak sections it uses the
					// peak models, which have no role check; otherwise it uses the active models
					// the user has a role for.
					if (stateModelId.equals("all")) {
						if (section.name.equals("groupDetailStatusPeaks")
								|| section.name.equals("compareGroupStatusPeaks")) {
							addPeakStatusModels(section, item);
						} else {
							addAllActiveStateModels(section, item);
						}
					} else {
						String sectionRoleName = item.getSectionRole();
						// A single state model shows up if the user has the model-specific role
						// "<sectionRole>.<id>" or the detail status peaks role.
						if (RtsUtil.isUserInSectionRole(sectionRoleName + "." + stateModelId) ||
								RtsUtil.isUserInSectionRole("section.detail.detailStatusPeaks")) {
							String componentId = PanelNavBase.createComponentIdFromSection(section, stateModelId, null, null);
							DataSelectionDTO statusItem = new DataSelectionDTO(
									componentId,
									LanguageUtil.getStateModelName(stateModelId),
									section.sectionRole);
							
							item.getChildSections().add(statusItem);
						}
						
					}
				}
				
				// A status, measurement or interval section is dropped when none of its children
				// survived the checks.
				if (!item.getChildSections().isEmpty()) {
					list.add(item);
				}
				
			} else if (section.measurement && !section.getSections().isEmpty()) {
				
				item = new DataSelectionDTO(
						section.name,
						PanelNavBase.createLabelNameFromSection(section),
						section.sectionRole);
				
				for (MenuSection measurementSection : section.getSections()) {
					String measurementIdStr = measurementSection.name;
					
					if (measurementIdStr.equals("all")) {
						addAllMeasurements(section, item.getChildSections());
					} else {
						try {
							int measurementId = Integer.parseInt(measurementIdStr);
							MeasurementDefinition mmtDefn =
									EJBAccess.getMeasurementFacade().getMeasurementDefinition(measurementId);
							
							if (mmtDefn.isEnabled() && mmtDefn.getMeasurementType().isEnabled()) {
								
								String componentId = PanelNavBase.createComponentIdFromSection(section, null, measurementIdStr, null);
								DataSelectionDTO statusItem = new DataSelectionDTO(
										componentId,
										LanguageUtil.getMeasurementName(measurementId),
										section.sectionRole);
								
								item.getChildSections().add(statusItem);
							}
						} catch (NumberFormatException e) {
							log.warn("cannot parse measurement id " + measurementIdStr);
						}
					}
					
				}
				
				if (!item.getChildSections().isEmpty()) {
					list.add(item);
				}
			} else if (section.measurementInterval && !section.getSections().isEmpty()) {
				item = new DataSelectionDTO(
						section.name,
						PanelNavBase.createLabelNameFromSection(section),
						section.sectionRole);
				
				for (MenuSection measurementSection : section.getSections()) {
					String measurementIntervalId = measurementSection.name;
					
					if (measurementIntervalId.equals("all")) {
						addAllMeasurementIntervals(section, item.getChildSections());
					} else {
						
						String componentId = PanelNavBase.createComponentIdFromSection(section, null, null, measurementIntervalId);
						DataSelectionDTO statusItem = new DataSelectionDTO(
								componentId,
								MeasurementDataAccess.getMeasurementIntervalDefnById(Integer.parseInt(measurementIntervalId)).getName(),
								section.sectionRole);
						
						item.getChildSections().add(statusItem);
					}
					
				}
				
				if (!item.getChildSections().isEmpty()) {
					list.add(item);
				}
			} else {
				
				// A plain section is always added, even when it has no children. Nested sections
				// are built the same way, recursively.
				String componentId = PanelNavBase.createComponentIdFromSection(section, null, null, null);
				item = new DataSelectionDTO(componentId, SectionsUtil.getSectionName(section.name), section.sectionRole);
				if (!section.getSections().isEmpty()) {
					item.setChildSections(buildDataKindItems(section.getSections()));
				}
				
				list.add(item);
			}
		}
		
		return list;
	}
	
	private static void addPeakStatusModels(MenuSection section, DataSelectionDTO item) {
		ArrayList<DataSelectionDTO> dataSelectionList = item.getChildSections();
		List<StateModel> stateModelList = StateManager.getPeakStateModels();
		// Every peak state model is added, with no section role check.
		for (StateModel stateModel : stateModelList) {
			String stateModelId = String.valueOf(stateModel.getId());
			String componentId = PanelNavBase.createComponentIdFromSection(section, stateModelId, null, null);
			DataSelectionDTO statusItem = new DataSelectionDTO(
					componentId,
					LanguageUtil.getStateModelName(stateModelId),
					section.sectionRole);
			
			dataSelectionList.add(statusItem);
		}
	}
	
	private static void addAllMeasurementIntervals(MenuSection section, ArrayList<DataSelectionDTO> dataSelectionList) {
		
		List<MeasurementIntervalDefn> measurementInterval = getAllMeasurementIntervals();
		// Intervals come sorted by name, are not checked for being enabled, and keep their
		// untranslated names.
		for (MeasurementIntervalDefn measurementIntervalDefn : measurementInterval) {
			
			String componentId = PanelNavBase.createComponentIdFromSection(section, null, null, String.valueOf(measurementIntervalDefn
					.getId()));
			DataSelectionDTO measurementIntevalItem = new DataSelectionDTO(
					componentId,
					measurementIntervalDefn.getName(),
					section.sectionRole);
			
			dataSelectionList.add(measurementIntevalItem);
		}
	}
	
	private static void addAllMeasurements(MenuSection section, ArrayList<DataSelectionDTO> dataSelectionList) {
		List<MeasurementDefinition> measurements = getAllMeasurements();
		for (MeasurementDefinition measurement : measurements) {
			
			// The same enabled check as getMeasurementDefnSelectItems, so both selections offer
			// the same measurements.
			if (measurement.isEnabled() && measurement.getMeasurementType().isEnabled()) {
				
				String measurementId = String.valueOf(measurement.getId());
				String componentId = PanelNavBase.createComponentIdFromSection(section, null, measurementId, null);
				DataSelectionDTO measurementItem = new DataSelectionDTO(
						componentId,
						LanguageUtil.getMeasurementName(measurementId),
						section.sectionRole);
				
				dataSelectionList.add(measurementItem);
			}
			
		}
	}
	
	/**
	 * Add all active state models sorted by name to the item, if the user is in the section role for the state model.
	 * 
	 * @param section  the menu section
	 * @param item  the item to be filled
	 */
	private static void addAllActiveStateModels(MenuSection section, DataSelectionDTO item) {
		
		ArrayList<DataSelectionDTO> dataSelectionList = item.getChildSections();
		
		List<StateModel> stateModelList = StateManager.getActiveStateModelsSorted();
		
		String sectionRoleName = item.getSectionRole();
		
		for (StateModel stateModel : stateModelList) {
			String stateModelId = String.valueOf(stateModel.getId());
			if (RtsUtil.isUserInSectionRole(sectionRoleName + "." + stateModelId)) {
				
				String componentId = PanelNavBase.createComponentIdFromSection(section, stateModelId, null, null);
				DataSelectionDTO statusItem = new DataSelectionDTO(
						componentId,
						LanguageUtil.getStateModelName(stateModelId),
						section.sectionRole);
				
				dataSelectionList.add(statusItem);
			}
		}
	}
	
	/**
	 * 
	 * @param sections the sections enum
	 * @return build data kinds for the select items
	 */
	public static synchronized ArrayList<DataSelectionDTO> getDataKindsSelectItems(RtsConfig.Sections sections) {

		// Rebuilt on every call, because the role checks depend on the current user.
		ArrayList<DataSelectionDTO> list = null;

		switch (sections) {
		case OPERATIONS:
			list = buildDataKindItems(RtsConfig.configuration.sections.operation.menu.getSections());
			break;

		case MAINTENANCE:
			list = buildDataKindItems(RtsConfig.configuration.sections.maintenance.menu.getSections());
			break;

		case FACTS_UNIT:
			list = buildDataKindItems(RtsConfig.configuration.sections.gseFacts.unitDetail.menu.getSections());
			break;

		case FACTS_GROUP:
			list = buildDataKindItems(RtsConfig.configuration.sections.gseFacts.groupDetail.menu.getSections());
			break;

		case FACTS_NON_UNIT:
			list = buildDataKindItems(RtsConfig.configuration.sections.gseFacts.nonUnitDetail.menu.getSections());
			break;

		case FACTS_OPERATOR:
			list = buildDataKindItems(RtsConfig.configuration.sections.gseFacts.operatorDetail.menu.getSections());
			break;

		case ADMINISTRATION:
			list = buildDataKindItems(RtsConfig.configuration.sections.administration.menu.getSections());
			break;

		case SUPERADMINISTRATION:
			list = buildDataKindItems(RtsConfig.configuration.sections.superAdministration.menu.getSections());
			break;

		// Any sections value not listed above returns null, not an empty list.
		default:
			break;
		}

		return list;
	}
	
    /**
     * Returns whether units are available in the unit tree of the current session.
     * 
     * @return true if the unit tree is available
     */
    public static synchronized boolean getUnitsAvailable() {
        TreeModelBean tm = SessionController.getTreeModelBean();
        // True as soon as the session's tree exists, whether or not it holds any units.
        if (tm.getUnitTree(false) == null) {
            return false;
        } else {
            return true;
        }
	}
	
	/**
	 * @param basic true for unit images, false for group images
	 * @return list of select items with the image file names (without extension)
	 */
	public static synchronized List<SelectItem> getUnitImages(boolean basic) {
		String[] filenames;
		
		if (basic) {
			filenames = getUnitImageFilenames();
		} else {
			filenames = getGroupImageFilenames();
		}
		
		List<SelectItem> filenameList = new ArrayList<>(filenames.length);
		
		for (int i = 0;i < filenames.length;i++) {
			filenameList.add(new SelectItem(filenames[i], filenames[i]));
		}
		
		return filenameList;
	}
	
	/**
	 * @return list of image file names (without extension)
	 */
	public static String[] getGroupImageFilenames() {
		
		return getFilenamesWithoutExtensions(RtsUtil.getRealPath().concat("/images/groups/16/"));
	}
	
	/**
	 * @return list of image file names (without extension)
	 */
	public static String[] getUnitImageFilenames() {
		
		return getFilenamesWithoutExtensions(RtsUtil.getRealPath().concat("/images/units/16/"));
	}
	
	/**
	 * @param path  Directory to extract filename from.
	 * @return the file names of a directory
	 */
	public static String[] getFilenamesWithoutExtensions(String path) {
		
		File directory = new File(path);
		
		// listFiles returns null when the directory is missing or unreadable, and files.length
		// then throws. Only lower-case ".gif" and ".png" names match, and the order of the files
		// is not defined.
		File[] files = directory.listFiles(new FileFilter() {
			
			@Override
			public boolean accept(File file) {
				return file.getName().endsWith(".gif") || file.getName().endsWith(".png");
			}
		});
		
		String[] filenames = new String[files.length];
		
		for (int i = 0;i < files.length;i++) {
			String filename = files[i].getName();
			
			// remove extension
			filenames[i] = filename.substring(0, filename.length() - 4);
		}
		
		return filenames;
	}
	
	/**
	 * The items value is the id
	 * 
	 * @return select items for airport unit kinds
	 */
	public static synchronized List<SelectItem> getAirportUnitKindsSelectItems() {
		List<SelectItem> list = new ArrayList<>();
		
		for (ImageType t : UnitDataAccess.getImageTypes(false)) {
			list.add(new SelectItem(t.getId(), t.getName()));
		}
		
		// Sorted for display. getAirportUnitKindsStrings keeps the order the data access returns.
		Collections.sort(list, new SelectItemComparator());
		
		return list;
	}
	
	/**
	 * @return list of airport unit kinds as strings (used as menu item values)
	 */
	public static synchronized List<String> getAirportUnitKindsStrings() {
		List<String> list = new ArrayList<>();
		List<ImageType> types = UnitDataAccess.getImageTypes(false);
		
		for (ImageType t : types) {
			String name = t.getName();
			
			list.add(name);
		}
		
		return list;
	}
	
	public static ArrayList<SelectItem> availableUsers() {
		
		ArrayList<SelectItem> selectItems = new ArrayList<>();
		List<Account> list = UserDataAccess.getAllAccounts();
		// Sorts the list returned by the data access in place. Value and label are both the
		// username.
		Collections.sort(list, new AccountValueComparator());
		
		for (Account account : list) {
			selectItems.add(new SelectItem(account.getUsername(), account.getUsername()));
		}
		
		return selectItems;
	}
	
	public static List<Account> getAvailableUsers() {
		return UserDataAccess.getAllAccounts();
	}
	
	public static ArrayList<SelectItem> availableUsersWithId() {
		ArrayList<SelectItem> selectItems = new ArrayList<>();
		List<Account> list = UserDataAccess.getAllAccounts();
		Collections.sort(list, new AccountValueComparator());
		
		for (Account account : list) {
			// The value is the account id as a String and the label is the username.
			selectItems.add(new SelectItem(String.valueOf(account.getId()), account.getUsername()));
		}
		
		return selectItems;
	}
	
	public static String getConfigurationParameterValue(String key) {
		// Returns null for an unknown key.
		return getConfigurationParameterMap().get(key);
	}
	
	/**
	 * Lazy loading of {@link ConfigurationParameter} into a hash map.
	 * 
	 * @return the parameter map
	 */
	public static synchronized HashMap<String, String> getConfigurationParameterMap() {
		
		// Loaded once and never cleared in this class, so parameter changes made after the first
		// load are not seen here. When two parameters share an id, the later one wins.
		if (configruationParameterMap == null) {
			configruationParameterMap = new HashMap<>();
			
			List<ConfigurationParameter> list = ConfigurationDataAccess.getAllConfigurationParameters();
			for (int i = 0;i < list.size();i++) {
				ConfigurationParameter value = list.get(i);
				configruationParameterMap.put(value.getId(), value.getParameterValue());
			}
		}
		
		return configruationParameterMap;
	}
	
	/**
	 * Note - don't sync on this!
	 * @return time in millis when the unit list was changed
	 */
	public static long getLastUnitChangeMillis() {
		// Stays -1 until the first unit change event, so a page that stored -1 sees a change as
		// soon as one happens.
		return lastUnitChangeMillis;
	}
	
	/**
	 * Get all days of week in a select item list.
	 * 
	 * @return list of {@link SelectItem} objects
	 */
	public static List<SelectItem> getDaysOfWeek() {
		
		ArrayList<SelectItem> selectItems = new ArrayList<>();
		// The values 1 to 7 match the bundle key suffixes.
		selectItems.add(new SelectItem(Integer.valueOf(1), LanguageUtil.getBundleString("timeConstants.dayOfWeek.1")));
		selectItems.add(new SelectItem(Integer.valueOf(2), LanguageUtil.getBundleString("timeConstants.dayOfWeek.2")));
		selectItems.add(new SelectItem(Integer.valueOf(3), LanguageUtil.getBundleString("timeConstants.dayOfWeek.3")));
		selectItems.add(new SelectItem(Integer.valueOf(4), LanguageUtil.getBundleString("timeConstants.dayOfWeek.4")));
		selectItems.add(new SelectItem(Integer.valueOf(5), LanguageUtil.getBundleString("timeConstants.dayOfWeek.5")));
		selectItems.add(new SelectItem(Integer.valueOf(6), LanguageUtil.getBundleString("timeConstants.dayOfWeek.6")));
		selectItems.add(new SelectItem(Integer.valueOf(7), LanguageUtil.getBundleString("timeConstants.dayOfWeek.7")));
		
		return selectItems;
	}
	
	public static String getUnitImage(UnitDTO dto) {
		log.debug(dto);
		return "test";
	}
	
	/**
	 * Gets the state model data of all active state models.
	 * 
	 * @return map (state model ID, SelectItem array) messages
	 */
	public static Map<Integer, SelectItem[]> getStateSelectItemList() {
		
		HashMap<Integer, SelectItem[]> map = new HashMap<>();
		
		int[] stateModels = StateManager.getActiveStateModelIdsSorted();
		
		for (int i = 0;i < stateModels.length;i++) {
			// Each array comes from getStateFilterValues, so it starts with the "---" entry.
			SelectItem[] items = getStateFilterValues(stateModels[i]);
			map.put(Integer.valueOf(stateModels[i]), items);
		}
		
		return map;
	}
	
}
