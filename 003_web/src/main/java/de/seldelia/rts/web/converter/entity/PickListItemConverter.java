/*
 * Converts picklist items to and from their label only. A submitted label is resolved against the
 * items of the component's first child, which must be a UISelectItems.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.rts.web.components.picklist.PicklistItem;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(value="pickListItemConverter")
public class PickListItemConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        List<UIComponent> children = comp.getChildren();
        // The cast assumes the first child is the UISelectItems, and that its value is a List of
        // PicklistItem.
        UISelectItems selectItems = (UISelectItems) children.get(0);
        List<PicklistItem> itmes = (List<PicklistItem>)selectItems.getValue();
        for (PicklistItem picklistItem : itmes) {
            // Matching is by label, not by value, so two items that share a label resolve to the
            // first one. No match returns null.
            if(picklistItem.getLabel().equals(s)){
                return picklistItem;
            }
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // A null item renders as null.
        if (entity == null){
            return null;
        }
        // Only the label is emitted, which is the same text getAsObject matches on.
        return ((PicklistItem)entity).getLabel();
    }

}
