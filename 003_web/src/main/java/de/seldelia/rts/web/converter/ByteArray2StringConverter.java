/*
 * Converts between byte arrays and text, using the platform default charset in both directions, so
 * the output depends on the JVM's default encoding.
 */
package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converter class for converting bytes to string, e.g. for a JSF outputText component.
 */
public class ByteArray2StringConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
    // Encodes the submitted text with the default charset.
    return value.getBytes();
  }

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
    // Null or any value that is not a byte array is shown as an empty string.
    if (value != null && value instanceof byte[]) {
      return new String((byte[]) value);
    }
    return "";
  }

}
