/*
 * Maps roles to their names for a select component, and maps a submitted name back by searching
 * the roles held by the component's first child.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.wwt.datamodel.role.Role;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(value="roleConverter")
public class RoleConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        List<UIComponent> children = comp.getChildren();
        // The first child must be a UISelectItems whose value is a List of Role, otherwise the
        // casts fail.
        UISelectItems selectItems = (UISelectItems) children.get(0);
        List<Role> itmes = (List<Role>)selectItems.getValue();
        for (Role item : itmes) {
            // Requires an exact name match. When names repeat, the first role in list order is
            // returned, and an unknown name gives null.
            if (item.getName().equals(s)){
                return item;
            }
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // A null role renders as null.
        if (entity == null){
            return null;
        }
        return ((Role)entity).getName();
    }

}
