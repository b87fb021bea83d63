/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.locale, not part of this project): the locale facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.ArrayList;
import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link LocaleFacadeLocal} in the RTS server stand-in.
 */
public class LocaleFacadeBean implements LocaleFacadeLocal {

	@Override
	public void createLocale(Locale locale) {
		int id = 0;
		for (Locale stored : Store.all(Locale.class)) {
			id = Math.max(id, stored.getId());
		}
		locale.setId(id + 1);
		Store.add(locale);
	}

	@Override
	public Locale findLocale(String language, String country) {
		for (Locale locale : Store.all(Locale.class)) {
			if (locale.getLanguage().equals(language) && locale.getCountry().equals(country)) {
				return copy(locale);
			}
		}
		return null;
	}

	@Override
	public Locale findLocale(int localeId) {
		for (Locale locale : Store.all(Locale.class)) {
			if (locale.getId() != null && locale.getId() == localeId) {
				return copy(locale);
			}
		}
		return null;
	}

	/**
	 * Returns copies of all stored locales.
	 */
	@Override
	public List<Locale> getLocales() {
		List<Locale> locales = new ArrayList<Locale>();
		for (Locale locale : Store.all(Locale.class)) {
			locales.add(copy(locale));
		}
		return locales;
	}

	/**
	 * Removes the locale and the resource strings kept in it.
	 */
	@Override
	public void removeLocale(int localeId) {
		for (Locale locale : Store.all(Locale.class)) {
			if (locale.getId() == localeId) {
				Store.remove(locale);
			}
		}
		for (ResourceString resourceString : Store.all(ResourceString.class)) {
			if (resourceString.getLocaleId() == localeId) {
				Store.remove(resourceString);
			}
		}
	}

	/**
	 * Gives the stored locale of the same id the language, country and name of the given one.
	 */
	@Override
	public Locale updateLocale(Locale locale) {
		for (Locale stored : Store.all(Locale.class)) {
			if (stored.equals(locale)) {
				stored.setLanguage(locale.getLanguage());
				stored.setCountry(locale.getCountry());
				stored.setName(locale.getName());
				Store.audit("UPDATE", stored);
			}
		}
		return findLocale(locale.getId());
	}

	/**
	 * Copies a stored locale as the persistence layer hands it out, detached; its id boxed by
	 * {@link Integer#valueOf(int)} as the persistence layer boxes it (the web code compares small ids with ==).
	 */
	private static Locale copy(Locale locale) {
		Locale copy = Store.detach(locale);
		copy.setId(Integer.valueOf(locale.getId().intValue()));
		return copy;
	}
}
