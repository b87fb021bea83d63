/*
 * Converts a module number between its request text and an Integer.
 */
package de.seldelia.rts.web.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class ModuleConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) throws ConverterException {
        // Blank or whitespace-only input maps to no value. Other text must be a plain integer such
        // as "12", otherwise Integer.valueOf throws NumberFormatException.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        Integer module = Integer.valueOf(value);
        return module;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) throws ConverterException {
        // Anything that is not an Integer, null included, renders as null.
        if(!(value instanceof Integer)) {
            return null;
        }
        return String.valueOf(value);
    }

}
