package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.i18n.LanguageUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * A converter to convert state model IDs to human readable names
 */
public class StateModelId2StringConverter implements Converter {

    /*
     * Names are not converted back
     */
    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) throws ConverterException {
        return null;
    }

    /*
     * Returns the name of the state model in the locale of the user, "-" if there is no id
     */
    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) throws ConverterException {
        if (value == null || value.toString().length() == 0) {
            return "-";
        }
        return LanguageUtil.getStateModelName(value.toString());
    }
}
