package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides methods for getting resource strings.
 */
public class ResourceDataAccess {

	/**
	 * This method creates a new resource string.
	 * 
	 * @param resourceString the resource string to create
	 */
	public static void createResourceString(ResourceString resourceString) {
		// Create and remove return nothing, so failures surface only as exceptions. Update returns
		// the facade's object instead of the argument.
		EJBAccess.getResourceFacade().createResourceString(resourceString);
	}

	/**
	 * This method removes a resource string.
	 * 
	 * @param resourceString the resource string to remove
	 */
	public static void removeResourceString(ResourceString resourceString) {
		EJBAccess.getResourceFacade().removeResourceString(resourceString);
	}

	/**
	 * This method updates a resource string.
	 * 
	 * @param resourceString the resource string to update
	 */
	public static ResourceString updateResourceString(ResourceString resourceString) {
		return EJBAccess.getResourceFacade().updateResourceString(resourceString);
	}

	/**
	 * This method returns all resource strings for a given module, falling back
	 * to the default locale.
	 * 
	 * @param moduleId the module id to search for
	 * @param language the (wanted) language
	 * @param country the (wanted) country
	 * @return the list of resource strings
	 */	
	public static List<ResourceString> getResourceStrings(int moduleId, String language, String country) {
		// Always passes true, so a lookup without a match falls back to the default locale, as
		// described for the four-argument overload.
		return getResourceStrings(moduleId, language, country, true);
	}

	/**
	 * This method returns all resource strings for a given module.
	 * 
	 * @param moduleId the module id to search for
	 * @param language the wanted language
	 * @param country the wanted country
	 * @param useDefaultLocaleOnError true if the default locale should be applied if no match was found
	 * @return the list of resource strings
	 */	
	public static List<ResourceString> getResourceStrings(int moduleId, String language, String country,
			boolean useDefaultLocaleOnError) {
		// The fallback decision is left to the facade, driven only by the flag passed in.
		return EJBAccess.getResourceFacade().getResourceStrings(moduleId, language, country, useDefaultLocaleOnError);
	}
	
	/**
	 * This method returns all resource strings for a given module.
	 * 
	 * @param moduleId the module id to search for
	 * @param localeIds the client locales
	 * @return the list of resource strings
	 */	
	public static List<ResourceString> getResourceStrings(int moduleId, List<Integer> localeIds) {
		// Takes locale ids rather than language and country, so no default-locale flag applies to
		// this lookup.
		return EJBAccess.getResourceFacade().getResourceStrings(moduleId, localeIds);
	}
	
	/**
	 * This method returns all resource strings for a given module.
	 * 
	 * @param moduleId the module id to search for
	 * @param localeId the client locale
	 * @return the list of resource strings
	 */	
	public static List<ResourceString> getResourceStrings(int moduleId, int localeId) {
		return EJBAccess.getResourceFacade().getResourceStrings(moduleId, localeId);
	}

	/**
	 * This method returns all resource strings for a given module.
	 * 
	 * @param moduleId the module id to search for
	 * @param stringId the resource string id to search for
	 * @return the list of resource strings
	 */	
	public static List<ResourceString> getResourceStrings(int moduleId, String stringId) {
		// Only the String type of stringId separates this overload from the int localeId one.
		// Passing an int selects the other overload.
		return EJBAccess.getResourceFacade().getResourceStrings(moduleId, stringId);
	}

	/**
	 * This method gets a resource bundle for a module and locale.
	 * 
	 * @param moduleId the module id
	 * @param locale the locale of the client
	 * @return {@link ResourceBundle} instance containing the strings of the module
	 */	
	public static ResourceBundle getResourceBundle(int moduleId, Locale locale) {
		return EJBAccess.getResourceFacade().getResourceBundle(moduleId, locale);
	}

	/**
	 * This method gets a resource bundle for several modules and a locale.
	 * 
	 * @param moduleIds the module ids
	 * @param locale the locale of the client
	 * @return {@link ResourceBundle} instance containing the strings of the modules
	 */	
	public static ResourceBundle getResourceBundle(int[] moduleIds, Locale locale) {
		// Several modules end up in one bundle. The id array goes to the facade unchanged, in the
		// caller's order.
		return EJBAccess.getResourceFacade().getResourceBundle(moduleIds, locale);
	}

}
