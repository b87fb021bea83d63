/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.locale, not part of this project): the locale facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.wwt.datamodel.locale.Locale;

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
				return locale;
			}
		}
		return null;
	}

	@Override
	public Locale findLocale(int localeId) {
		for (Locale locale : Store.all(Locale.class)) {
			if (locale.getId() != null && locale.getId() == localeId) {
				return locale;
			}
		}
		return null;
	}

	@Override
	public List<Locale> getLocales() {
		return Store.all(Locale.class);
	}

	@Override
	public void removeLocale(int localeId) {
		throw new UnsupportedOperationException("LocaleFacadeLocal.removeLocale");
	}

	@Override
	public Locale updateLocale(Locale locale) {
		throw new UnsupportedOperationException("LocaleFacadeLocal.updateLocale");
	}
}
