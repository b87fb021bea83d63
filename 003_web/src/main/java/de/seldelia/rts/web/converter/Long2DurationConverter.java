package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.util.time.DurationConvert;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converter class for displaying a duration in milliseconds as hours, minutes and seconds (h:mm:ss), the form the
 * table export reads duration columns in.
 * 
 */
public class Long2DurationConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    return DurationConvert.convertDurationStringToMillis(value);
  }

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) {
    if (value == null) {
      return "";
    }
    return DurationConvert.convertDuration(((Number) value).longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS,
        DurationConvert.DurationOutputFormat.SHORT);
  }
}
