/*
 * Converts JSF SelectItem objects to their labels and back. A submitted label is resolved against
 * the items in the component's first child.
 */
package de.seldelia.rts.web.converter.entity;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;
import javax.faces.model.SelectItem;

@FacesConverter(value="selectItemConverter")
public class SelectItemConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        List<UIComponent> children = comp.getChildren();
        // The first child is expected to be a UISelectItems whose value is a List of SelectItem.
        UISelectItems selectItems = (UISelectItems) children.get(0);
        List<SelectItem> itmes = (List<SelectItem>)selectItems.getValue();
        for (SelectItem picklistItem : itmes) {
            // Only labels are compared, so items with equal labels resolve to the first one, and
            // no match gives null.
            if(picklistItem.getLabel().equals(s)){
                return picklistItem;
            }
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // A null item renders as null. Any other item renders only its label, which is the text
        // getAsObject looks up.
        if (entity == null){
            return null;
        }
        return ((SelectItem)entity).getLabel();
    }

}
