/*
 * Converts group idents to their names for a select component. A submitted name is resolved
 * against the group idents held by the component's first child.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class GroupIdentConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        // The option list comes from the first child, which must be a UISelectItems holding
        // GroupIdent objects.
        List<UIComponent> children = comp.getChildren();
        UISelectItems selectItems = (UISelectItems) children.get(0);
        List<GroupIdent> itmes = (List<GroupIdent>) selectItems.getValue();
        for (GroupIdent item : itmes){
            // Because the comparison starts from s, items with a null name never match. The first
            // equal name wins, and no match gives null.
            if (s.equals(item.getName())){
                return item;
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // Values that are not a GroupIdent, null included, raise a ConverterException.
        if (! (entity instanceof GroupIdent)) {
            throw new ConverterException("Illegal Enity" + entity);
        }
        GroupIdent groupIdent = (GroupIdent) entity;
        // String.valueOf turns a null name into the text "null".
        String value = String.valueOf(groupIdent.getName());
        return value;
    }
}
