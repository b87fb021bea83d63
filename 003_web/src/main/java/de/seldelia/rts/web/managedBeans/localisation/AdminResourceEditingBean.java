/*
 * Lets an admin view and edit the resource strings of one module side by side, for the default
 * locale plus the extra locales the admin picks. initialize loads the strings for the selected
 * module and locales and groups them into one ResourceDTO row per key in dtoList. valueFilter then
 * narrows these rows by key text and the missing-value choice into filteredList, which backs
 * dataList for the table. saveAction and resetAction work on the table's current row, write
 * through the data layer and refresh the bundles. Module or locale changes go through initialize
 * again, which also clears the key filter.
 */
package de.seldelia.rts.web.managedBeans.localisation;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.i18n.ResourceUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ModuleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean used in the admin resource editing mask.
 * >Provides a fine tuned and detailed overview of single resource items.
 */
public class AdminResourceEditingBean extends DataBean implements Updateable, ILifeCycleAware, Filterable {

	private static final Log log = LogFactory.getLog(AdminResourceEditingBean.class);

	/**
	 * Key substring filter, matched case-sensitively against each row key in valueFilter and reset
	 * to "" by initialize.
	 */
	private String filterString;

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	@Override
	public void updateFilterListener() {
		valueFilter();
	}

	//Possible value filters
	private enum ValueFilter {
		/**
		 * All entries
		 */
		SHOW_ALL,
		/**
		 * Entries where a value is missing
		 */
		SHOW_MISSING;
	}

	private ValueFilter selectedValueFilter;

	public SelectItem[] getValueFilterItems() {
		// SHOW_ALL is labelled "---" so that it reads as "no value filter"; the other item uses
		// the enum name as its label.
		return new SelectItem[] { new SelectItem(ValueFilter.SHOW_ALL, "---"),
				new SelectItem(ValueFilter.SHOW_MISSING, ValueFilter.SHOW_MISSING.name()) };
	}

	/**
	 * Filters the loaded resources by key and the selected value filter.
	 */
	public void valueFilter() {
		log.debug("Ajax Filter");
		log.debug("FilterString=\"" + filterString + "\"");
		log.debug("DTO size " + dtoList.size());
		log.debug("Value Filter " + selectedValueFilter);
		// The same filteredList object is cleared and refilled on every call, and a new
		// ListDataModel is wrapped around it at the end.
		filteredList.clear();
		for (ResourceDTO dto : dtoList) {
			if (filterString != null && !filterString.isEmpty()) {
				if (!dto.key.contains(filterString)) {
					continue;
				}
			}
			// The key test runs first. After it, SHOW_MISSING keeps only rows whose hasMissing
			// returns true.
			switch (selectedValueFilter) {
			case SHOW_ALL:
				filteredList.add(dto);
				break;
			case SHOW_MISSING:
				if (dto.hasMissing()) {
					filteredList.add(dto);
				}
				break;
			default:
				throw new IllegalStateException("Impossible Filter Selection");
			}
		}
		log.debug("Filtered Size " + filteredList.size());
		dataList = new ListDataModel(filteredList);
	}

	private Integer selectedModule;

	public SelectItem[] getModuleItems() {
		List<Module> modules = ModuleDataAccess.getModules();
		// Modules are sorted with EntityComparator so the dropdown order is stable; each item's
		// value is the module ID and its label is the module name.
		Collections.sort(modules, new EntityComparator());
		SelectItem[] items = new SelectItem[modules.size()];
		for (int i = 0; i < modules.size(); i++) {
			Module module = modules.get(i);
			items[i] = new SelectItem(module.getId(), module.getName());
		}
		return items;
	}

	/**
	 * Called after the module selection changes; it reloads everything through initialize, so any
	 * key filter text is lost.
	 */
	public void moduleFilter() {
		log.debug("filter module");
		initialize();
	}

	/**
	 * Read once when the bean is created. The default locale is always displayed and is never
	 * offered as a choice in getLocaleItems.
	 */
	private Locale defaultLocale = LocaleDataAccess.getDefaultLocale();
	private List<Integer> selectedLocale;

	public List<Locale> getAllLocales() {
		List<Locale> locales = LocaleDataAccess.getLocales();
		Collections.sort(locales, new EntityComparator());
		return locales;
	}

	/**
	 * Select items for all locales except the default locale.
	 */
	public List<SelectItem> getLocaleItems() {
		List<Locale> locales = getAllLocales();
		List<SelectItem> items = new ArrayList<SelectItem>();
		for (Locale locale : locales) {
			// The default locale is left out of the choices because it is shown regardless of the
			// selection.
			if (locale.getId() == defaultLocale.getId())
				continue;
			String label = locale.getName();
			if (!locale.equals(defaultLocale)) {
				items.add(new SelectItem(locale.getId(), label));
			}
		}
		return items;
	}

	/**
	 * Maps each locale ID to whether it is displayed; the default locale is always displayed.
	 */
	public Map<Integer, Boolean> getDisplayLocale() {
		Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		for (Locale l : getAllLocales()) {
			// Entries are true for selected IDs; afterwards the default locale's entry is forced
			// to true whatever selectedLocale holds.
			map.put(l.getId(), selectedLocale.contains(l.getId()));
		}
		map.put(defaultLocale.getId(), true);
		return map;
	}

	/**
	 * The default locale and all selected locales.
	 */
	public List<Locale> getDisplayedLocales() {
		List<Locale> locales = new ArrayList<Locale>();
		for (Locale l : getAllLocales()) {
			// Keeps the sorted order from getAllLocales, so table columns follow the same order as
			// the locale list.
			if (l.getId() == defaultLocale.getId() || selectedLocale.contains(l.getId())) {
				locales.add(l);
			}
		}
		return locales;
	}

	public void localeFilter() {
		log.debug("filter locale");
		initialize();
	}

	private List<ResourceDTO> dtoList = new ArrayList<ResourceDTO>();
	private List<ResourceDTO> filteredList = new ArrayList<ResourceDTO>();

	private ListDataModel<ResourceDTO> dataList;

	//Initialises the bean
	{
		// Defaults are the WEB module, no extra locales and no value filter, so the first load
		// shows only default-locale strings of that module.
		selectedModule = ModuleType.WEB.getValue();
		selectedLocale = new ArrayList<Integer>();
		selectedValueFilter = ValueFilter.SHOW_ALL;
	}

	//Executed after page Load
	@Override
	public void onPageLoad() {
		// dataList is null only before the first initialize; later page loads keep the current
		// rows and filters.
		if (dataList == null)
			initialize();
	}

	/**
	 * Method to load all resources from the selected module and locale.
	 * 
	 * @param locales
	 *            IDs of the locales
	 * @return list of all resourceDTO items
	 */
	private List<ResourceDTO> loadResources(List<Integer> locales) {
		List<ResourceDTO> result = new ArrayList<ResourceDTO>();
		// The query returns one string per key and locale. The map groups them by getPk into one
		// DTO each, and result keeps first-seen order. Example: rows (k1,de), (k1,en), (k2,de)
		// give two DTOs, with k1 holding two values.
		List<ResourceString> list = ResourceDataAccess.getResourceStrings(selectedModule, locales);
		HashMap<String, ResourceDTO> map = new HashMap<String, ResourceDTO>();

		for (ResourceString rs : list) {
			ResourceDTO dto = map.get(rs.getPk());
			if (dto == null) {
				dto = new ResourceDTO(rs.getPk());
				map.put(rs.getPk(), dto);
				result.add(dto);
			}
			dto.value.put(rs.getLocaleId(), rs.getResourceValue());
			dto.customized.put(rs.getLocaleId(), rs.isCustomized());
		}

		log.debug("Created dtos " + map.size());

		// Each requested locale with no string for a key gets "", so every table cell has a value
		// to bind; customized gets no entry for these.
		for (ResourceDTO dto : result) {
			for (Integer id : locales) {
				if (dto.value.get(id) == null)
					dto.value.put(id, "");
			}
		}

		return result;
	}

	/**
	 * Initiaisation method.
	 * Loads all necessary data out of the database.
	 */
	@Override
	public void initialize() {
		log.debug("Init...");
		filterString = "";
		dtoList.clear();

		// Get locales to check other parts
		List<Integer> locales = new ArrayList<Integer>(selectedLocale);
		locales.add(defaultLocale.getId());

		dtoList.addAll(loadResources(locales));

		// When rows exist, the filters are applied again, with the key filter now empty and the
		// value filter kept; otherwise the table gets an empty model.
		if (checkData(dtoList)) {
			log.debug("Found " + dtoList.size());
			valueFilter();
		}
		else {
			log.debug("No data found");
			dataList = new ListDataModel();
		}
	}

	/**
	 * On change save event.
	 * Saves the changes to the resourceString which were entered during on change event.
	 * 
	 * @param event
	 *            the event to handle
	 */
	public void saveAction(ValueChangeEvent event) {
		log.debug("Save called");
		UIInput inplaceInput = (UIInput) event.getComponent();
		Integer locale = (Integer) inplaceInput.getAttributes().get("locale");
		// A null new value counts as "". An edit is stored only if the cell carries a locale
		// attribute, differs from the old value, and is not empty for the default locale. For
		// example, clearing a non-default cell stores "", while clearing the default cell is
		// refused.
		String newValue = event.getNewValue() != null ? (String) event.getNewValue() : "";

		//Safety checks (not null (exception), not empty (default)); unchanged resources are ignored
		if (locale != null && (!newValue.isEmpty() || locale != defaultLocale.getId())
				&& !newValue.equals(event.getOldValue())) {
			ResourceDTO dto = (ResourceDTO) dataList.getRowData();
			dto.value.put(locale, newValue);
			// The value is marked customized both in the stored string and in the row, so the
			// table shows the change without reloading.
			ResourceString rs = new ResourceString(dto.key, locale, selectedModule, newValue);
			rs.setCustomized(true);
			dto.customized.put(locale, true);

			log.debug("Updating " + rs.getName() + " to " + rs.getResourceValue());
			ResourceDataAccess.updateResourceString(rs);
			ResourceManager.updateBundles();
			log.debug("Update done");
		}
		else {
			log.debug(
					"Illegal save called (newValue = " + newValue + ", oldValue = " + event.getOldValue() + ", locale = "
							+ locale + ")");
			// A refused edit puts the old value back into the row, so the cell does not keep
			// showing the rejected input.
			ResourceDTO dto = (ResourceDTO) dataList.getRowData();
			dto.value.put(locale, (String) event.getOldValue());
		}
	}

	/**
	 * Resets resource item to the default in the resource bundle.
	 * Also resets the DTO item, but not for all locales.
	 * 
	 * @param e
	 *            the event to handle
	 */
	public void resetAction(ActionEvent e) {
		log.debug("Reset Action");
		UICommand inplaceInput = (UICommand) e.getComponent();
		Integer locale = (Integer) inplaceInput.getAttributes().get("locale");

		ResourceDTO dto = (ResourceDTO) dataList.getRowData();
		// The entry is flagged as not customized and handed to ResourceUtil.resetResource. The
		// bundles are then reloaded so that the lookup below sees the restored text.
		ResourceString rs = new ResourceString(dto.key, locale, selectedModule, dto.value.get(locale));
		rs.setCustomized(false);
		dto.customized.put(locale, false);

		log.debug("Resetting " + rs.getName());
		ResourceUtil.resetResource(rs);
		ResourceManager.updateBundles();
		log.debug("Update done");

		//Sets the value, but doesnt call onchange
		java.util.Locale curLocale = defaultLocale.getLocale();
		// Finds the java.util.Locale for the clicked locale ID, falling back to the default
		// locale's when no ID matches. The key is then read from the refreshed bundle, and only
		// that locale's cell in the row changes.
		for (Locale l : getAllLocales()) {
			if (l.getId() == locale)
				curLocale = l.getLocale();
		}

		String newValue = LanguageUtil.getBundleString(dto.key, curLocale);
		dto.value.put(locale, newValue);
	}

	//Getter and Setter
	public ValueFilter getSelectedValueFilter() {
		return selectedValueFilter;
	}

	public void setSelectedValueFilter(ValueFilter selectedValueFilter) {
		this.selectedValueFilter = selectedValueFilter;
	}

	public Integer getSelectedModule() {
		return selectedModule;
	}

	/**
	 * Setting the module does not reload anything on its own; the rows change only when
	 * moduleFilter or initialize runs.
	 */
	public void setSelectedModule(Integer selectedModule) {
		this.selectedModule = selectedModule;
	}

	public List<Integer> getSelectedLocale() {
		return selectedLocale;
	}

	public void setSelectedLocale(List<Integer> selectedLocale) {
		this.selectedLocale = selectedLocale;
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(Locale defaultLocale) {
		this.defaultLocale = defaultLocale;
	}

	public List<ResourceDTO> getDtoList() {
		return dtoList;
	}

	public void setDtoList(List<ResourceDTO> dtoList) {
		this.dtoList = dtoList;
	}

	public List<ResourceDTO> getFilteredList() {
		return filteredList;
	}

	public void setFilteredList(List<ResourceDTO> filteredList) {
		this.filteredList = filteredList;
	}

	public ListDataModel<ResourceDTO> getDataList() {
		return dataList;
	}

	public void setDataList(ListDataModel<ResourceDTO> dataList) {
		this.dataList = dataList;
	}
}
