/*
 * JSF converter that maps a Name to its first-name string and back. Converting back looks up the
 * list held by the "test" managed bean and returns the first entry whose first name equals the
 * submitted string.
 */
package de.seldelia.rts.web.test;

import de.seldelia.rts.web.util.RtsUtil;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "nameConverter")
public class NameConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {

        Name groupIdent = null;
        // A linear scan, so with duplicate first names the earliest entry in the list always wins.
        for (Iterator iterator = ((Test) RtsUtil.getManagedBean("test")).getTestItems().iterator(); iterator.hasNext();) {
            groupIdent = (Name) iterator.next();
            if (groupIdent.getFirst().equals(s)) {
                return groupIdent;
            }
        }
        // A string that matches no entry converts to null rather than raising a
        // ConverterException.
        return null;
    }

    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {

        if (entity == null) {
            return null;
        }

        return ((Name) entity).getFirst();
    }
}
