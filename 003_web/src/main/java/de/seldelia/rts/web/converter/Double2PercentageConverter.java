/*
 * Shows a Double as a percentage string for display only; the value is expected to already be a
 * percentage and is not multiplied by 100.
 */
package de.seldelia.rts.web.converter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converter class for displaying a double value as a percentage.
 * 
 */
public class Double2PercentageConverter implements Converter {

  /*
   * (non-Javadoc)
   * @see javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext, javax.faces.component.UIComponent,
   * java.lang.String)
   */
  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String value) throws ConverterException {
    // One-way converter, so submitted text is never turned back into a number.
    return null;
  }

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object value) throws ConverterException {
    String converted = "";
    // Null is shown as "-" and NaN as "0.00%", so an undefined ratio reads as zero.
    if (value != null) {
      Double d = (Double) value;

      if (!d.isNaN()) {
        // Keeps at least one integer digit and exactly two decimals, e.g. 42.5 becomes "42.50%"
        // and 0.5 becomes "0.50%".
        NumberFormat format = new DecimalFormat("##0.00");
        converted = (format.format(d)).concat("%");
      } else
        converted = "0.00%";
      return converted;
    }
    return "-";
  }
}
