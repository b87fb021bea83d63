package de.seldelia.rts.web.manager;

import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ModuleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * class for caching resources
 * 
 * 
 */
public class ResourceManager extends AbstractManager {
    /** name of resource bundle variable */
    public static final String BUNDLE_VAR = "msg";

    /**
     * Both fields stay null until update or the first getBundle call.
     */
    private static HashMap<Locale, ResourceBundle> bundleMap;
    private static List<Locale> locales;

    /**
     * initialize manager
     */
    public static void init() {
        update();
    }

    /**
     * update manager
     */
    public static void update() {
        updateLocales();
        // Locales must load first, because bundles are built only for the listed locales.
        updateBundles();
    }

    /**
     * update resource bundles
     */
    public static void updateBundles() {
        // Entries are overwritten, not cleared, so a bundle for a locale that is no longer listed
        // stays in the map.
        if (bundleMap == null) {
            bundleMap = new HashMap<Locale, ResourceBundle>();
        }
        for (Locale locale : locales) {
            bundleMap.put(locale, ResourceDataAccess.getResourceBundle(ModuleDataAccess.getWebModules(), locale));
        }
    }

    /**
     * update resource bundles locales
     */
    public static void updateLocales() {
        if (locales == null) {
            locales = new ArrayList<Locale>();
        }
        locales = LocaleDataAccess.getAvailableLocales();
    }

    /**
     * @param locale
     *            locale to get resource bundle for
     * 
     * @return bundle
     */
    public static ResourceBundle getBundle(Locale locale) {
        // These lazy fills let getBundle work even when it is called before init.
        if (locales == null) {
            updateLocales();
        }
        if (bundleMap == null) {
            updateBundles();
        }

        // if locale has not been found, set locale to default
        if (!locales.contains(locale)) {
            if (locale.getLanguage().equals("de")) {
                locale = new Locale("de", "DE");
            } else if (locale.getLanguage().equals("ru")) {
                locale = new Locale("ru", "RU");
            } else if (locale.getLanguage().equals("en")) {
                locale = new Locale("en", "US");
            } else { // english if no language could be found
                locale = new Locale("en", "US");
            }
        }
        return bundleMap.get(locale);
    }

    /**
     * @return available locales
     */
    public static List<Locale> getAvailableLocales() {
        // Returns the field itself, which is null before the locales are loaded.
        return locales;
    }

}
