/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.resource, not part of this project): the resource facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import standin.rts.Store;

/**
 * The implementation of {@link ResourceFacadeLocal} in the RTS server stand-in.
 */
public class ResourceFacadeBean implements ResourceFacadeLocal {

	@Override
	public void createResourceString(ResourceString resourceString) {
		Store.add(resourceString);
	}

	@Override
	public ResourceBundle getResourceBundle(int moduleId, Locale locale) {
		throw new UnsupportedOperationException("ResourceFacadeLocal.getResourceBundle");
	}

	@Override
	public ResourceBundle getResourceBundle(int[] moduleIds, Locale locale) {
		// the texts of the default locale, overwritten by those of the locale
		final Map<String, String> texts = new LinkedHashMap<String, String>();
		for (String[] languageCountry : new String[][] { { "en", "US" }, { locale.getLanguage(), locale.getCountry() } }) {
			de.seldelia.wwt.datamodel.locale.Locale stored = findLocale(languageCountry[0], languageCountry[1]);
			for (int moduleId : moduleIds) {
				for (ResourceString resourceString : stored == null ? new ArrayList<ResourceString>() : getResourceStrings(moduleId, stored.getId())) {
					texts.put(resourceString.getPk(), resourceString.getResourceValue());
				}
			}
		}
		return new ResourceBundle() {
			@Override
			protected Object handleGetObject(String key) {
				return texts.get(key);
			}

			@Override
			public Enumeration<String> getKeys() {
				return Collections.enumeration(texts.keySet());
			}
		};
	}

	/**
	 * Returns the texts of the module in the locale of the language and country; those of the default locale (en-US)
	 * if asked to and there are none.
	 */
	@Override
	public List<ResourceString> getResourceStrings(int moduleId, String language, String country, boolean useDefaultLocaleOnError) {
		de.seldelia.wwt.datamodel.locale.Locale stored = findLocale(language, country);
		List<ResourceString> strings = stored == null ? new ArrayList<ResourceString>() : getResourceStrings(moduleId, stored.getId());
		if (strings.isEmpty() && useDefaultLocaleOnError) {
			stored = findLocale("en", "US");
			strings = stored == null ? strings : getResourceStrings(moduleId, stored.getId());
		}
		return strings;
	}

	@Override
	public List<ResourceString> getResourceStrings(int moduleId, List<Integer> localeIds) {
		List<ResourceString> strings = new ArrayList<ResourceString>();
		for (ResourceString resourceString : Store.all(ResourceString.class)) {
			if (resourceString.getModuleId() == moduleId && localeIds.contains(resourceString.getLocaleId())) {
				strings.add(resourceString);
			}
		}
		return strings;
	}

	@Override
	public List<ResourceString> getResourceStrings(int moduleId, int localeId) {
		return getResourceStrings(moduleId, Collections.singletonList(localeId));
	}

	/**
	 * Returns the texts of the key in the module, of all locales (copies).
	 */
	@Override
	public List<ResourceString> getResourceStrings(int moduleId, String stringId) {
		List<ResourceString> strings = new ArrayList<ResourceString>();
		for (ResourceString resourceString : Store.all(ResourceString.class)) {
			if (resourceString.getModuleId() == moduleId && resourceString.getPk().equals(stringId)) {
				strings.add(resourceString);
			}
		}
		return Store.detachAll(strings);
	}

	@Override
	public void removeResourceString(ResourceString resourceString) {
		for (ResourceString stored : Store.all(ResourceString.class)) {
			if (same(stored, resourceString)) {
				Store.remove(stored);
			}
		}
	}

	@Override
	public ResourceString updateResourceString(ResourceString resourceString) {
		for (ResourceString stored : Store.all(ResourceString.class)) {
			if (same(stored, resourceString)) {
				Store.replace(stored, resourceString);
				return resourceString;
			}
		}
		Store.add(resourceString);
		return resourceString;
	}

	private static de.seldelia.wwt.datamodel.locale.Locale findLocale(String language, String country) {
		return new LocaleFacadeBean().findLocale(language, country);
	}

	/**
	 * @return whether both are the text of one key, locale and module
	 */
	private static boolean same(ResourceString one, ResourceString other) {
		return one.getPk().equals(other.getPk()) && one.getLocaleId().equals(other.getLocaleId())
				&& one.getModuleId().equals(other.getModuleId());
	}
}
