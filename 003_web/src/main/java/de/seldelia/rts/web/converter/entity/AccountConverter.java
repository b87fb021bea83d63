/*
 * Maps accounts to their names for a select component, and maps a submitted name back by looking
 * it up in the component's own item list.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.wwt.datamodel.account.Account;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(value="accountConverter")
public class AccountConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        // The component's first child must be a UISelectItems whose value is a List of Account.
        // Any other first child fails the cast.
        List<UIComponent> children = comp.getChildren();
        UISelectItems selectItems = (UISelectItems) children.get(0);
        List<Account> itmes = (List<Account>)selectItems.getValue();
        // Searches the list linearly for an exact name match. When names repeat, the first match
        // wins, and an unknown name returns null.
        for (Account item : itmes) {
            if (item.getName().equals(s)){
                return item;
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        // A null account renders as null, not as text.
        if (entity == null){
            return null;
        }
        return ((Account)entity).getName();
    }

}
