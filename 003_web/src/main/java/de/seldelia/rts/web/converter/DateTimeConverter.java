package de.seldelia.rts.web.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * Converter class for handling date and time.
 * 
 */
public class DateTimeConverter extends javax.faces.convert.DateTimeConverter {

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
    return super.getAsString(context, component, value);
  }

  /**
   * Parsing is left to the inherited converter in every case, so its handling of empty and invalid
   * input applies.
   */
  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
    // A pattern must be set on this converter, since the format is built from getPattern().
    SimpleDateFormat sdf = new SimpleDateFormat(getPattern());
    try {
      sdf.parse(value);
    } catch (ParseException e) {
      // the standard converter answers an empty value with null and an invalid one with a conversion error
      return super.getAsObject(context, component, value);
    }
    return super.getAsObject(context, component, value);
  }
}
