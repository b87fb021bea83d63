/*
 * Round-trips a picklist item through the text "label:value", which getAsString writes and
 * getAsObject splits.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.components.picklist.PicklistItem;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class PicklistItem2StringConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // The split happens at the first colon, so a colon may appear in the value part but not in
        // the label. For example, "a:b:c" gives label "a" and value "b:c". The text after the
        // colon is passed as the first constructor argument.
        int index = value.indexOf(':');
        if (index == -1) {
            throw new ConverterException("Invalid Picklist string passed!");
        }
        return new PicklistItem(value.substring(index + 1), value.substring(0, index));
    }

    /*
     * Returns a String in the form: <label>:<value>, so it cannot be null
     */
    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Any value that is not a PicklistItem, null included, raises a ConverterException instead
        // of returning null.
        if (!(value instanceof PicklistItem)) {
            throw new ConverterException("Value must be of type PicklistItem!");
        }
        PicklistItem item = (PicklistItem) value;
        return item.getLabel() + ':' + item.getValue();
    }
}
