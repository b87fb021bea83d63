/*
 * Orders entities for the dropdowns: locales by name with the default locale first, modules by
 * name, and any other type as equal (0).
 */
package de.seldelia.rts.web.managedBeans.localisation;

import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.Module;

import java.util.Comparator;

/**
 * Sorts EntityBase-entities by name. The default locale will always be first.
 *
 */
public class EntityComparator<T extends EntityBase> implements Comparator<T>{

	@Override
	public int compare(T o1, T o2) {
		if (o1 instanceof Locale) {
			Locale l1 = (Locale) o1;
			Locale l2 = (Locale) o2;
			// When either side equals the default locale, that side sorts first, ahead of the name
			// order.
			if (o1.equals(LocaleDataAccess.getDefaultLocale())) {
				return -1;
			}
			if (o2.equals(LocaleDataAccess.getDefaultLocale())) {
				return 1;
			}
			return l1.getName().compareTo(l2.getName());
		} else if (o1 instanceof Module) {
			return ((Module)o1).getName().compareTo(((Module)o2).getName());
		} else {
			return 0;
		}
	}
}
