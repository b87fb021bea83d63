package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides a data access to the general bean.
 */
public class LocaleDataAccess {
	/**
	 * This is a log instance of node.
	 */
	private static final Log log = LogFactory
			.getLog(LocaleDataAccess.class);
	

	/**
	 * This method returns the default locale.
	 * 
	 * @return default locale
	 */
	public static Locale getDefaultLocale() {
		// The default is always looked up as language "en", country "US". Whatever the facade
		// returns for that pair is passed on, null included.
		return EJBAccess.getLocaleFacade()
				.findLocale("en", "US");
	}

	/**
	 * Get the list of locales.
	 * 
	 * @return list of locales
	 */
	public static List<Locale> getLocales() {		
		return EJBAccess.getLocaleFacade().getLocales();
	}
	
	/**
	 * Get the list of available locales.
	 * 
	 * @return list of locales
	 */
	public static List<java.util.Locale> getAvailableLocales() {
		List<java.util.Locale> availableLocales = new ArrayList<java.util.Locale>();
		List<Locale> locales = getLocales();
		
		// A null list from the facade yields an empty list, so callers never get null here.
		if (locales != null) {
			for (Locale locale : locales) {
				// Entries keep the facade's order, each converted to a java.util.Locale through
				// getLocale.
				availableLocales.add(locale.getLocale());
			}
		}
		
		return availableLocales;
	}

	/**
	 * This method finds a locale by id.
	 * 
	 * @param id the id to find
	 * @return an instance of locale
	 */
	public static Locale findLocale(int id) {		
		return EJBAccess.getLocaleFacade()
				.findLocale(id);
	}

	/**
	 * This method finds a locale by language and country.
	 * 
	 * @param language the language
	 * @param country the country
	 * @return an instance of locale
	 */
	public static Locale findLocale(String language, String country) {		
		return EJBAccess.getLocaleFacade()
				.findLocale(language, country);
	}

	/**
	 * Create a new locale.
	 * 
	 * @param locale the new locale
	 */
	public static void createLocale(Locale locale) {		
		EJBAccess.getLocaleFacade()
				.createLocale(locale);
	}

	/**
	 * Remove an existing locale.
	 * 
	 * @param id the locale id
	 */
	public static void removeLocale(int id) {		
		EJBAccess.getLocaleFacade()
				.removeLocale(id);
	}

	/**
	 * Update an existing locale.
	 * 
	 * @param locale the new settings of the locale
	 */
	public static Locale updateLocale(Locale locale) {		
		return EJBAccess.getLocaleFacade()
				.updateLocale(locale);
	}
}
