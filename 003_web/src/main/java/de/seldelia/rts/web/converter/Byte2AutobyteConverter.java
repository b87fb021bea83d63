package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * JSF Converter which formats an integer with the number of bytes. By it, the value will be automatically converted to KB, MB, GB or
 * TB, depending on the magnitude of the value.
 * 
 */

public class Byte2AutobyteConverter implements Converter {

  private static final long KILOBYTE = 1024;
  private static final long MEGABYTE = 1024 * KILOBYTE;
  private static final long GIGABYTE = 1024 * MEGABYTE;
  private static final long TERABYTE = 1024 * GIGABYTE;

  /**
   * Display-only converter: submitted strings are never parsed back and become null.
   */
  @Override
  public Object getAsObject(FacesContext arg0, UIComponent arg1, String arg2) throws ConverterException {
    return null;
  }

  /**
   * Values other than Long or Integer render as an empty string. Each unit applies below 1024 of
   * itself, e.g. 1536 gives "1.50 KB" and 1048576 gives "1.00 MB". Only exactly one byte is
   * singular.
   */
  @Override
  public String getAsString(FacesContext arg0, UIComponent arg1, Object arg2) throws ConverterException {
    double value = 0;

    if (arg2 instanceof Long)
      value = ((Long) arg2).doubleValue();
    else if (arg2 instanceof Integer)
      value = ((Integer) arg2).doubleValue();
    else
      return "";

    String conversionString = "";

    if (value < KILOBYTE) {
      if (value == 1)
        conversionString = "1 Byte";
      else
        conversionString = String.format("%.0f Bytes", value);

    } else if (value < MEGABYTE)
      conversionString = String.format("%.2f KB", value / KILOBYTE);
    else if (value < GIGABYTE)
      conversionString = String.format("%.2f MB", value / MEGABYTE);
    else if (value < TERABYTE)
      conversionString = String.format("%.2f GB", value / GIGABYTE);
    else
      conversionString = String.format("%.2f TB", value / TERABYTE);

    return conversionString;
  }
}
