/*
 * Maps EventType constants to their names and back, answering unknown or mismatched input with
 * null instead of a conversion error.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.wwt.logic.web.common.dto.event.EventType;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converter class for converting between EventType elements and their string representations.
 * 
 */
public class EventTypeConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext ctx, UIComponent component, String value) throws ConverterException {
    try {
      // The text must match a constant name exactly, including case; any other string yields null.
      return EventType.valueOf(value);
    } catch (IllegalArgumentException exc) {
      return null;
    }
  }

  @Override
  public String getAsString(FacesContext ctx, UIComponent component, Object value) throws ConverterException {
    // Null gives an empty string, while a value that is not an EventType makes the cast fail and
    // yields null.
    if (value == null) {
      return "";
    }
    try {
      return ((EventType) value).name();
    } catch (ClassCastException exc) {
      return null;
    }
  }
}
