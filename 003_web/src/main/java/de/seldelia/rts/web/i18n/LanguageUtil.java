package de.seldelia.rts.web.i18n;

import com.ibm.icu.util.GregorianCalendar;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers for resource lookups. Overloads without a locale resolve it through getLocale(),
 * i.e. from the request of the current faces context.
 */
public class LanguageUtil {
	/**
	 * Get the ResourceBundle for the current Locale according to FacesContext
	 * 
	 * @return ResourceBundle for Locale
	 * @see #getBundle(Locale)
	 */
	public static ResourceBundle getBundle() {
		return getBundle(getLocale());
	}

	/**
	 * Get the ResourceBundle for the given Locale or the current Locale
	 * according to FacesContext if <code>locale</code> is <code>null</code>
	 * 
	 * @param locale
	 *            Locale to get ResourceBundle for or <code>null</code> for
	 *            current Locale
	 * @return ResourceBundle for the Locale
	 */
	public static ResourceBundle getBundle(Locale locale) {
		if (locale == null) {
			locale = getLocale();
		}
		return ResourceManager.getBundle(locale);
	}

	/**
	 * Get current Locale according to FacesContext
	 * 
	 * @return current Locale
	 */
	public static Locale getLocale() {
		return RtsUtil.getContext().getExternalContext().getRequestLocale();
	}

	/**
	 * Get current Locale as a String according to FacesContext
	 * 
	 * @return current Locale as String
	 */
	public static String getLocaleString() {
		Locale locale = getLocale();
		// Produces "language-country", e.g. Locale.GERMANY gives "de-DE". A locale without a
		// country yields a trailing hyphen, e.g. "de-".
		return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
	}

	/**
	 * Get the default Locale according to FacesContext
	 * 
	 * @return default Locale
	 */
	public static Locale getDefaultLocale() {
		return RtsUtil.getContext().getApplication().getDefaultLocale();
	}

	/**
	 * Get the default Locale as a String according to FacesContext
	 * 
	 * @return default Locale as String
	 */
	public static String getDefaultLocaleString() {
		Locale locale = getDefaultLocale();
		return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
	}

	/**
	 * Get the system Locale
	 * 
	 * @return system Locale
	 */
	public static Locale getSystemLocale() {
		return Locale.getDefault();
	}

	/**
	 * Get the system Locale as a String
	 * 
	 * @return system Locale as String
	 */
	public static String getSystemLocaleString() {
		Locale locale = getSystemLocale();
		return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
	}

	/**
	 * Get the first day of the week according to the default Locale
	 * 
	 * @return first day of week as number
	 */
	public static int getFirstWeekDay() {
		// Uses the JVM default locale and time zone, not the request locale. The result is a
		// Calendar day constant, e.g. 1 for Sunday, 2 for Monday.
		return new com.ibm.icu.util.GregorianCalendar().getFirstDayOfWeek();
	}

	/**
	 * Utility method to get a String resource from the ResourceBundle by key.
	 * 
	 * @param bundleRessource
	 *            key of the resource in the ResourceBundle
	 * @param validate
	 *            flag for validate mode; if validate is <code>true</code> this
	 *            method will check if a resource exists for the key and return
	 *            an error if not.
	 * @param locale
	 *            Locale to get resource for or <code>null</code> for current
	 *            Locale
	 * @return resource for key or if validate is true and no resource exists an
	 *         error message string
	 */
	public static String getBundleString(final String bundleRessource, final boolean validate, final Locale locale) {
		String s;
		try {
			// Found values are trimmed. A missing key gives the "???MISSING_RESOURCE: " marker
			// when validate is true, else the key itself; other exceptions propagate.
			s = getBundle(locale).getString(bundleRessource).trim();
		} catch (MissingResourceException e) {
			if (validate) {
				s = "???MISSING_RESOURCE: " + bundleRessource;
			} else {
				s = bundleRessource;
			}
		}
		return s;
	}

	/**
	 * Utility method to get a String resource from the ResourceBundle by key
	 * for the current Locale.
	 * 
	 * @param bundleRessource
	 *            key of the resource in the ResourceBundle
	 * @param validate
	 *            flag for validate mode; if validate is <code>true</code> this
	 *            method will check if a resource exists for the key and return
	 *            an error if not.
	 * @return resource for key; if no resource exists an error message string
	 *         if validate is true, else the key
	 */
	public static String getBundleString(final String bundleRessource, final boolean validate) {
		return getBundleString(bundleRessource, validate, null);
	}

	/**
	 * Utility method to get a String resource from the ResourceBundle by key
	 * with validate == <code>true</code>.
	 * 
	 * @param bundleRessource
	 *            key of the resource in the ResourceBundle
	 * @param locale
	 *            Locale to get resource for or <code>null</code> for current
	 *            Locale
	 * @return resource for key or if validate is true and no resource exists an
	 *         error message string
	 */
	public static String getBundleString(final String bundleRessource, final Locale locale) {
		return getBundleString(bundleRessource, true, locale);
	}

	/**
	 * Utility method to get a String resource from the ResourceBundle by key
	 * with validate == <code>true</code> and for the current Locale according to the FacesContext.
	 * 
	 * @param bundleRessource
	 *            key of the resource in the ResourceBundle
	 * @return resource for key or if validate is true and no resource exists an
	 *         error message string
	 */
	public static String getBundleString(final String bundleRessource) {
		// try to get value for current JSF locale
		try {
			// Any exception, including failure to resolve the request locale, retries with the
			// system locale. A missing key never lands here, because it is turned into the marker
			// inside the call.
			return getBundleString(bundleRessource, true);
		} catch (Exception e) {
			// get value for system locale
			return getBundleString(bundleRessource, getSystemLocale());
		}
	}

	/**
	 * Check if the key of a resource is defined in the system default ResourceBundle
	 */
	public static boolean bundleStringExist(final String bundleRessource) {
		try {
			// Checks only the system locale's bundle, not the request locale's.
			getBundle(getSystemLocale()).getString(bundleRessource);
		} catch (MissingResourceException e) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the bundle text for the given key with the given prefix and text type
	 */
	public static String getBundleText(final String key, String prefix, final RtsUtil.TextType textType) {
		// The key is appended to the prefix. E.g. key "x", prefix "p.", Short gives "p.x.short".
		// Any other type, like Readable, uses ".description".
		switch (textType) {
		case Readable:
			prefix += key + ".description";
			break;

		case Parsable:
			prefix += key + ".parsable";
			break;

		case Short:
			prefix += key + ".short";
			break;

		default:
			prefix += key + ".description";
			break;
		}
		return LanguageUtil.getBundleString(prefix);
	}

	public static String getStateName(final Integer stateId, Locale locale) {
		// String.valueOf on a null Integer yields "null", so the lookup key becomes "state.null".
		return getStateName(String.valueOf(stateId), locale);
	}

	public static String getStateName(final String stateId, Locale locale) {
		return getBundleString("state." + stateId, locale);
	}

	public static String getStateModelName(final Long stateModelId, Locale locale) {
		return getStateModelName(String.valueOf(stateModelId), locale);
	}

	public static String getStateModelName(final String stateModelId, Locale locale) {
		return getBundleString("stateModel." + stateModelId, locale);
	}

	public static String getStateName(final Integer stateId) {
		return getStateName(String.valueOf(stateId), null);
	}

	public static String getStateName(final Long stateId) {
		return getStateName(String.valueOf(stateId));
    }

	public static String getStateName(final String stateId) {
		return getStateName(stateId, null);
	}

	public static String getStateModelName(final Integer stateModelId) {
		return getStateModelName(String.valueOf(stateModelId));
	}

	public static String getStateModelName(final String stateModelId) {
		return getStateModelName(stateModelId, null);
	}


	/**
	 * Returns the resource string for an entry of a given entity bundle
	 * 
	 * @param itemKey
	 *            Item of the entry to get
	 * @param entityKey
	 *            entity of the entry to get
	 * @return Translated entity item entry or an information message for missing
	 *         system resources
	 */
	public static String getEntityBundleString(final String itemKey, final String entityKey) {
		String s;
		String bundleRessource;
		// No item requested
		if (itemKey == null || itemKey.isEmpty()) {
			// try Bean Id
			try {
				// uncapitalize lowers only the first character: "MeasurementPoint" gives
				// "entity.measurementPoint".
				bundleRessource = "entity." + StringUtils.uncapitalize(entityKey);
				s = getBundle().getString(bundleRessource).trim();
			} catch (MissingResourceException e) {
				s = "???MISSING_RESOURCE: entity." + StringUtils.uncapitalize(entityKey);
			}
		} else {
			try {
				// Lookup order: the entity-specific key, then "entity.common.", then
				// "entity.unit.". The missing-resource message always names the entity-specific
				// key.
				bundleRessource = "entity." + StringUtils.uncapitalize(entityKey) + "." + itemKey;
				s = getBundle().getString(bundleRessource).trim();
			} catch (MissingResourceException e) {
				try {
					bundleRessource = "entity.common." + itemKey;
					s = getBundle().getString(bundleRessource).trim();
				} catch (MissingResourceException e2) {
					try {
						bundleRessource = "entity.unit." + itemKey;
						s = getBundle().getString(bundleRessource).trim();
					} catch (MissingResourceException e3) {
						s = "???MISSING_RESOURCE: entity." + StringUtils.uncapitalize(entityKey) + "."
								+ itemKey;
					}
				}
			}
		}
		return s;
	}

	/**
	 * Get the message to display for modifications to JPA entities
	 * 
	 * @param entityBeanValue
	 *            name of the modified entity bean
	 * @return message to display for modification event or
	 *         <code>entityBeanValue</code> if no message could be found
	 */
	public static String getModifiedEntityName(final String entityBeanValue) {

		String resName = "";

		// First try to get a resource for the entity, because this has the following syntax:
		// "entity.<beanName>"
		resName = getEntityBundleString(null, entityBeanValue);
		// Relies on the exact marker prefix written by getEntityBundleString; changing that text
		// there breaks this check. The second lookup's value is not trimmed.
		if (resName.startsWith("???MISSING_RESOURCE: ")) {
			try {
				// If no Resource was found, try to get the resource as is:
				resName = LanguageUtil.getBundle().getString(
						"modificationOfData." + entityBeanValue);
			} catch (MissingResourceException e) {
				// If no string is found, return the beanValue.
				return entityBeanValue;
			}
		}

		return resName;
	}

	public static String getNotificationName(final Comparable messageId, Locale locale) {
		Long id = null;

		// Types like short and int are translated to Integer by the compiler
		if (messageId instanceof Long || messageId instanceof Integer) {
			id = ((Number) messageId).longValue();
		} else if (messageId instanceof String) {
			// A String id must be a decimal number, else parseLong throws NumberFormatException.
			id = Long.parseLong((String) messageId);
		}

		// A name from the notification map wins over the bundle, so the locale is used only for
		// the fallback key, e.g. "notification.7".
		Notification notifyValue = (Notification) CommonData.getNotificationMap().get(id);
		if (notifyValue != null) {
			return notifyValue.getDefaultName();
		}

		return getBundleString("notification." + messageId, locale);
	}

	public static String getNotificationName(final Comparable messageId) {
		return getNotificationName(messageId, getLocale());
	}

	/**
	 * Gets the text resource for a given scanman message
	 */
	public static String getScanmanMsgResource(final int type) {
		String s;
		try {
			String bundleRessource = "scanmanMessage." + type;
			s = getBundle().getString(bundleRessource).trim();
		} catch (MissingResourceException e) {
			// The bundle must contain "scanmanMessage.unknown"; otherwise this lookup throws
			// MissingResourceException to the caller.
			s = getBundle().getString("scanmanMessage.unknown").trim();
		}
		return s;
	}

	public static String getTimeSelectionName(final SessionController.TimeSelectionMode mode, final int offset) {
		if (mode == null) {
			// null mode stands for the 'current' selection
			return getBundleString("timeSelection.current");
		}

		// Key form is "timeSelection.<mode name in lower case>.<offset>". The mode is lowercased
		// with the JVM default locale.
		return getBundleString("timeSelection." + mode.name().toLowerCase(Locale.getDefault()) + "." + offset);
	}

	public static String getBooleanString(final Boolean bool) {
		// null counts as "no". Both keys are read without fallback, so a missing key throws.
		if(bool != null && bool)
			return getBundle().getString("common.boolean.yes");
		else
			return getBundle().getString("common.boolean.no");
	}

	/**
	 * Get the parameter label for a given parameter key of a notification rule.<br>
	 * For example: the parameter key <i>numberOfBreak</i> will be converted to the key "<i>notification.rules.parameter.label.numberOfBreak</i>"
	 * and the resource with this key from the bundle of the current locale will be returned.
	 */
	public static String getNotificationRuleParameterLabel(String parameterKey) {
		String resourceKey = "notification.rules.parameter.label." + parameterKey;
		return getBundleString(resourceKey);
	}

	/**
	 * Gets the label for a notification parameter key with prefix de.seldelia.rules.parameter.
	 */
	public static String getNotificationParameterLabel(final String parameterKey) {
	    String resourceKey = "de.seldelia.rules.parameter." + parameterKey;
	    return getBundleString(resourceKey);
	}

	/**
	 * Gets the bundle text in readable, parsable or short form with prefix
	 * de.seldelia.rules.template.
	 */
	public static String getNotificationRuleText(final String key, final RtsUtil.TextType textType) {
		return LanguageUtil.getBundleText(key, "de.seldelia.rules.template.", textType);
	}

	public static String getMeasurementName(final String measurementId) {
		// A non-numeric id makes Integer.valueOf throw. An unknown id returns the id text itself.
		MeasurementDefinition md = MeasurementDataAccess.getMeasurementDefinition(Integer.valueOf(measurementId));
		if (md == null) {
			return String.valueOf(measurementId);
		} else {
			return md.getName();
		}
	}
	public static String getMeasurementName(final int measurementId) {
		MeasurementDefinition md = MeasurementDataAccess.getMeasurementDefinition(measurementId);
		if (md == null) {
			return String.valueOf(measurementId);
		} else {
			return md.getName();
		}
	}

	/**
	 * Get localized short name of a unit
	 * 
	 * @param name
	 *            name of the unit
	 * @return Localized unit name for passed in name. If there is no resource entry for passed in
	 *         name an error message is returned!!!
	 */
	public static String getLocalizedUnitName(final String name) {
		// A missing entry returns the "???MISSING_RESOURCE: " marker, as validate is true here.
		return getBundleString(EJBAccess.getUnitFacade ().getUnitNameResourcePrefix() + name);
	}
}
