package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converter of the password fields of adminUser and preferencesUser, which do not show the password again: a field
 * left empty keeps its value (the one typed before, or the one its bean shows: the configured makeup of the stored
 * password), so that the bean sees that password unchanged.
 */
public class UnchangedPasswordConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (value == null || value.length() == 0) {
			return ((ValueHolder) component).getValue();
		}
		return value;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		return value == null ? "" : value.toString();
	}
}
