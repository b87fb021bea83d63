package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.wwt.datamodel.locale.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Turns an Integer locale id into a display label by loading the stored locale and naming its
 * language and country in the locale returned by LanguageUtil, e.g. "German - Germany" for de/DE
 * seen with an English locale. Input that is not an Integer, or an id for which no locale is
 * found, is shown as "-". It is one-way, since getAsObject always returns null.
 */
public class LocaleId2StringConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext arg0, UIComponent arg1, String arg2) throws ConverterException {
    return null;
  }

  @Override
  public String getAsString(FacesContext arg0, UIComponent arg1, Object arg2) throws ConverterException {
    if (arg2 instanceof Integer) {
      int id = (Integer) arg2;
      Locale locale = LocaleDataAccess.findLocale(id);
      
      if(locale != null) {
        java.util.Locale browserLocale = LanguageUtil.getLocale();
        java.util.Locale javaLocale = new java.util.Locale(locale.getLanguage(), locale.getCountry());
        return javaLocale.getDisplayLanguage(browserLocale) + " - " + javaLocale.getDisplayCountry(browserLocale);
      }
    }
    return "-";
  }
}
