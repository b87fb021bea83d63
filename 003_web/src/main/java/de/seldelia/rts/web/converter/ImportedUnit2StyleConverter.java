package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.export.unit.ImportedUnitString;
import de.seldelia.rts.web.export.unit.xml.ImportSeverity;
import de.seldelia.rts.web.export.unit.xml.ImportStatus;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converter class for converting a single ImportedUnit into an outputText element, its value string and its style depending on the
 * ImportedUnit's severity.
 * 
 */
public class ImportedUnit2StyleConverter implements Converter {

  // ***** Data members ********************************************************************************************************

  private static final String DEFAULT_STYLE = "color:black;font-weight:normal;";
  private static final String WARNING_STYLE = "color:orange;font-weight:bold;";
  private static final String ERROR_STYLE = "color:red;font-weight:bold;";

  // ***** Converter methods ***************************************************************************************************

  @Override
  public Object getAsObject(FacesContext ctx, UIComponent component, String value) throws ConverterException {
    return null;
  }

  /**
   * Besides returning the text, this sets the inline style on the component being rendered. Other
   * value types give an empty string and leave the style untouched.
   */
  @Override
  public String getAsString(FacesContext ctx, UIComponent component, Object value) throws ConverterException {
    String content = null;

    if (value != null && value instanceof ImportedUnitString) {
      ImportedUnitString ius = (ImportedUnitString) value;

      content = String.valueOf(ius.value);
      applyStyle(component, ius.status, ius.severity);
    }

    return (content == null) ? "" : content;
  }

  // ***** Other methods *******************************************************************************************************

  /**
   * Applies a style to the HtmlOutputText component depending on the given status and severity.
   * 
   * @param component The HtmlOutputText component.
   * @param status The import status.
   * @param severity The severity level.
   */
  protected void applyStyle(UIComponent component, ImportStatus status, ImportSeverity severity) {
    // Components other than HtmlOutputText are not styled.
    if (component instanceof HtmlOutputText) {
      HtmlOutputText outputText = (HtmlOutputText) component;
      String style = null;

      // In a data table one component instance renders every row, so a style stays until it is
      // overwritten. Only an Ok status resets it. A non-Ok status with a severity that is neither
      // Error nor Warning keeps the previous style.
      if (status != ImportStatus.Ok) {
        if (severity == ImportSeverity.Error) {
          style = ERROR_STYLE;
        } else if (severity == ImportSeverity.Warning) {
          style = WARNING_STYLE;
        }
      } else {
        style = DEFAULT_STYLE; // reset style to standard style
      }

      if (style != null) {
        outputText.setStyle(style);
      }

    }
  }
}
