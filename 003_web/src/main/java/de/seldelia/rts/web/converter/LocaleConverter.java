/*
 * Shows a Locale by its name and turns a submitted label back into a value by searching the select
 * items attached to the component.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.model.SelectItem;

/**
 * Converter for a locale as a JSF outputText component.
 */
public class LocaleConverter implements Converter {

  @Override
  public Object getAsObject(FacesContext context, UIComponent component, String label) throws ConverterException {
    // Expects the first child of the component to be a UISelectItems whose value is a SelectItem
    // array.
    List<UIComponent> children = component.getChildren();
    UISelectItems selectItems = (UISelectItems) children.get(0);
    SelectItem[] items = (SelectItem[]) selectItems.getValue();

    // Linear search by label; with duplicate labels the first match wins, and no match yields
    // null.
    for (int i = 0; i < items.length; i++) {
      if (items[i].getLabel().equals(label)) {
        return items[i].getValue();
      }
    }
    return null;
  }

  @Override
  public String getAsString(FacesContext context, UIComponent component, Object o) throws ConverterException {
    // Anything that is not a Locale gives null; otherwise the locale's name, which getAsObject can
    // reverse only when the item labels are those names.
    if (!(o instanceof Locale))
      return null;

    Locale locale = (Locale) o;
    return locale.getName();
  }
}
