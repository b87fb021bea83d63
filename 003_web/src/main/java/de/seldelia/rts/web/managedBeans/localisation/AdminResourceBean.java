package de.seldelia.rts.web.managedBeans.localisation;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean used in the admin resource detail mask.
 * >Provides a detail view on a specific resouce item, allowing editing and creation of resources.
 */
public class AdminResourceBean extends DataBean implements ILifeCycleAware {

	private static final long serialVersionUID = 7774232175497143812L;
	private static final Log log = LogFactory.getLog(AdminResourceBean.class);

	private String title;

	private int module;
	private Locale locale;
	private String resourceKey;
	private HashMap<Integer, String> resourceMap;
	private List<Locale> locales;
	private List<ResourceString> oldResources;
	private boolean initialized;
	private boolean update;

	//Initialize field values
	{
		// This runs before any constructor body, so a new bean starts in create mode with the
		// "new" title.
		title = LanguageUtil.getBundleString("adminResourceOverview.new");
		resourceMap = new HashMap<Integer, String>();
		locales = new ArrayList<Locale>();
		initialized = false;
		update = false;
	}

	/**
	 * Is called on page load.
	 * Executes initialization, if it wasn't executed before.
	 */
	@Override
	public void onPageLoad() {
		// Initialization runs once per bean. createAction and editAction call initialize
		// themselves to reload locales.
		if (!initialized) {
			initialize();
		}
	}

	/**
	 * Loads all locales and adds an empty resource map entry for each of them.
	 */
	public void initialize() {
		initialized = true;
		// resourceMap is not cleared here. Each current locale is set back to null, but entries
		// for locales no longer returned stay in the map.
		locales.clear();
		for (Locale locale : LocaleDataAccess.getLocales()) {
			locales.add(locale);
			// A null placeholder gives the form one input per locale.
			resourceMap.put(locale.getId(), null);
		}
		Collections.sort(locales, new EntityComparator());
	}

	/**
	 * Executed on create operation.
	 * 
	 * @param module
	 *            ID of the module
	 * @param locale
	 *            the locale
	 */
	public void createAction(int module, Locale locale) {
		log.debug("Creating resource...");
		initialize();
		// With update false, saveAction skips the existing-string checks and only creates strings.
		update = false;
		this.module = module;
		this.locale = locale;
		title = LanguageUtil.getBundleString("adminResourceOverview.new");
	}

	/**
	 * Executed on edit operation.
	 * Sets the fields according to the given item to edit.
	 * 
	 * @param module
	 *            ID of the module
	 * @param locale
	 *            the locale
	 * @param resourceKey
	 *            key of the resourceString
	 */
	public void editAction(int module, Locale locale, String resourceKey) {
		log.debug("Editing resource... " + resourceKey);
		initialize();
		update = true;
		//Set title
		title = LanguageUtil.getBundleString("adminResourceOverview.edit");
		this.module = module;
		this.locale = locale;
		this.resourceKey = resourceKey;
		// Only locales that already hold a string for this key are in oldResources. Locales
		// without one keep null and are created on save if filled in.
		oldResources = ResourceDataAccess.getResourceStrings(module, resourceKey);
		for (ResourceString resourceString : oldResources) {
			resourceMap.put(resourceString.getLocaleId(), resourceString.getResourceValue());
		}
	}

	/**
	 * Executed on save and edit operation.
	 * Saves the changes to a given resourceString or creates a new one.
	 * 
	 * @return view to render
	 */
	public String saveAction() {
		log.debug("Saving... " + resourceKey);
		//Safety check if default field is null
		if (resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()) != null
				&& !resourceMap.get(LocaleDataAccess.getDefaultLocale().getId()).equals("")) {

			if (update) {
				//Safety check if all fields are filled out (critical, for non-default)
				for (ResourceString resourceString : oldResources) {
					String value = resourceMap.get(resourceString.getLocaleId());
					if (value == null || value.equals("")) {
						String message = LanguageUtil.getBundleString("adminResource.localeEntryMissing").replace("{0}",
								LocaleDataAccess.findLocale(resourceString.getLocaleId()).getName());
						RtsUtil.addMessage(message, "");
						return null;
					}
				}

				for (ResourceString resourceString : oldResources) {
					String value = resourceMap.get(resourceString.getLocaleId());
					if (!value.equals(resourceString.getResourceValue())) {
						log.debug("Updating " + resourceKey + " for locale " + resourceString.getLocaleId()
								+ " and module " + module);
						resourceString.setResourceValue(value);
						resourceString.setCustomized(true);
						ResourceDataAccess.updateResourceString(resourceString);
						log.debug("Updated resource.");
					}
					// Handled locales are removed so that the following loop only creates strings
					// for locales that had none.
					resourceMap.remove(resourceString.getLocaleId());
				}
			}

			//Remaining items in the map have to be created
			for (Map.Entry<Integer, String> resource : resourceMap.entrySet()) {
				// Blank entries are skipped, so a locale left empty gets no string.
				if (resource.getValue() != null && !resource.getValue().equals("")) {
					log.debug("Creating " + resourceKey + " for locale " + resource.getKey() + " and module " + module);
					ResourceString newResource = new ResourceString(resourceKey, resource.getKey(), module,
							resource.getValue());
					newResource.setCustomized(true);
					ResourceDataAccess.createResourceString(newResource);
				}
			}

			// The bundles are reloaded once, after all writes.
			ResourceManager.updateBundles();

			//Restore state in overviewBean
			AdminResourceOverviewBean bean = (AdminResourceOverviewBean) RtsUtil
					.getManagedBean("adminResourceOverview");
			// The overview returns to the module and locale it was showing before.
			bean.restoreState(module, locale);

			//Go back to overview
			return "adminResourceOverview";
		}
		else {
			//Default is missing, show error
			RtsUtil.addMessageFromBundle("adminResource.defaultLocaleMissing", "");
			return null;
		}
	}

	/**
	 * Returns to the overview
	 * 
	 * @return view to render
	 */
	public String backAction() {
		//Restore state in adminResourceOverviewBean
		AdminResourceOverviewBean bean = (AdminResourceOverviewBean) RtsUtil.getManagedBean("adminResourceOverview");
		bean.restoreState(module, locale);

		return "adminResourceOverview";
	}

	//Getter and Setter
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setResourceMap(HashMap<Integer, String> resourceMap) {
		this.resourceMap = resourceMap;
	}

	public HashMap<Integer, String> getResourceMap() {
		return resourceMap;
	}

	public List<Locale> getLocales() {
		return locales;
	}

	public void setLocales(List<Locale> locales) {
		this.locales = locales;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
