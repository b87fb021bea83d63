/*
 * Converts between hour counts typed by the user and durations stored in milliseconds.
 */
package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Converter class for displaying a duration in milliseconds as hours.
 * 
 */
public class Long2HourConverter implements Converter {
  private static final Log log = LogFactory.getLog(Long2HourConverter.class);

  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    // For example "5" becomes 18000000 ms; input that cannot be parsed is returned unchanged as a
    // String.
    try {
      // return number of milliseconds
      return Long.parseLong(value) * 60 * 60 * 1000;
    } catch (Exception e) {
      return value;
    }
  }

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
    String converted = null;

    try {
      if (value != null) {
        // Set before the cast so that a value which is not a Long is still shown by its toString
        // when the cast fails and the error is logged.
        converted = value.toString();
        Long l = (Long)value;
        // converted to hours
        l = l / (60 * 60 * 1000);
        converted = Long.toString(l);

      }
    } catch (Exception e) {
      log.error(e.getMessage());
    }
    return converted;
  }
}
