/*
 * Maps tenants to their names for a select component. On submit, the name is resolved back to the
 * Tenant in the list held by the component's first child.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TenantConverter implements Converter{

    private static final Log log = LogFactory.getLog(TenantConverter.class);
    
    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        List<UIComponent> children = comp.getChildren();
        // The component's first child must be a UISelectItems, and its value is cast to a List of
        // Tenant.
        UISelectItems selectItems = (UISelectItems) children.get(0);
        
        List<Tenant> items = (List<Tenant>)selectItems.getValue();
        
        // Walks the list in order and returns the first tenant whose name equals the submitted
        // text. Duplicate names resolve to the earliest entry, and no match gives null.
        for (Tenant item : items) {
            if (item.getName().equals(s)){
                return item;
            }
        }
        
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // A null tenant renders as null rather than as text.
        if(entity == null){
            return null;
        }
        // The rendered text is the tenant name, the same key getAsObject compares against.
        String name =((Tenant)entity).getName();
        
       
        return name;
    }

}
