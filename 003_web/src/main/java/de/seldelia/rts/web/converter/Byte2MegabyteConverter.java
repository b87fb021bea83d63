/*
 * Formats a Long or Integer byte count as megabytes with two decimals for display only;
 * getAsObject always returns null.
 */
package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * JSF Converter which formats an integer with the number of bytes to MB with 2 digits.
 * 
 */

public class Byte2MegabyteConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext arg0, UIComponent arg1, String arg2) throws ConverterException {
    return null;
  }

  @Override
  public String getAsString(FacesContext arg0, UIComponent arg1, Object arg2) throws ConverterException {
    // Divides by 1024 squared in floating point, e.g. 3145728 gives "3.00 MB"; null or any other
    // type gives an empty string.
    if (arg2 instanceof Long)
      return String.format("%.2f MB", (Long) arg2 / (1024d * 1024d));
    else if (arg2 instanceof Integer)
      return String.format("%.2f MB", (Integer) arg2 / (1024d * 1024d));
    else
      return "";
  }

}
