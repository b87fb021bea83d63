/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.resource, not part of this project): the local interface of the resource facade.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.ejb.Local;

/**
 * Local business interface of the resource facade: the localized resource strings of the modules and the
 * resource bundles built from them.
 */
@Local
public interface ResourceFacadeLocal {

	/**
	 * Stores a new resource string.
	 */
	void createResourceString(ResourceString resourceString);

	/**
	 * Returns a resource bundle with the strings of the module in the given locale.
	 */
	ResourceBundle getResourceBundle(int moduleId, Locale locale);

	/**
	 * Returns a resource bundle with the strings of the modules in the given locale.
	 */
	ResourceBundle getResourceBundle(int[] moduleIds, Locale locale);

	/**
	 * Returns the resource strings of the module for language and country; falls back to the default locale if asked
	 * to and nothing matches.
	 */
	List<ResourceString> getResourceStrings(int moduleId, String language, String country, boolean useDefaultLocaleOnError);

	/**
	 * Returns the resource strings of the module in the given locales.
	 */
	List<ResourceString> getResourceStrings(int moduleId, List<Integer> localeIds);

	/**
	 * Returns the resource strings of the module in the given locale.
	 */
	List<ResourceString> getResourceStrings(int moduleId, int localeId);

	/**
	 * Returns the resource strings of the module with the given string id, one per locale.
	 */
	List<ResourceString> getResourceStrings(int moduleId, String stringId);

	/**
	 * Removes the resource string.
	 */
	void removeResourceString(ResourceString resourceString);

	/**
	 * Stores the changed resource string and returns the stored state.
	 */
	ResourceString updateResourceString(ResourceString resourceString);

}
