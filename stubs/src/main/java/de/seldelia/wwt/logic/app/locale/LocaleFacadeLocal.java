/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.locale, not part of this project): the local interface of the locale facade.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the locale facade: the locales (language and country) the resource strings are
 * kept for.
 */
@Local
public interface LocaleFacadeLocal {

	/**
	 * Stores a new locale.
	 */
	void createLocale(Locale locale);

	/**
	 * Returns the locale of the given language and country, or null if there is none.
	 */
	Locale findLocale(String language, String country);

	/**
	 * Returns the locale with the given id, or null if there is none.
	 */
	Locale findLocale(int localeId);

	/**
	 * Returns all locales.
	 */
	List<Locale> getLocales();

	/**
	 * Removes the locale with the given id.
	 */
	void removeLocale(int localeId);

	/**
	 * Stores the changed locale and returns the stored state.
	 */
	Locale updateLocale(Locale locale);

}
