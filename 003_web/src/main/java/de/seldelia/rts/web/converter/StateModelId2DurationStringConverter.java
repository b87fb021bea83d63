package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.i18n.LanguageUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * A converter to convert state model IDs to human readable names for the duration data table
 */
public class StateModelId2DurationStringConverter extends StateModelId2StringConverter {

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) throws ConverterException {
        
        // Appends the localized duration label to the parent's state model name, as "<name> -
        // <duration label>".
        return super.getAsString(facesContext, component, value) + " - " + LanguageUtil.getBundleString("dataTable.status.duration");
    }
}
