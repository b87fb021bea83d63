/*
 * Shows a data-sync task's numeric state as the name of the matching DataSyncTaskStatus constant.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class TaskStateConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Always yields 0, and the input text is not parsed.
        return 0;
    }

    /*
     * Return the state name for a given state id
     */
    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {

        if (value != null) {
            // The value's toString is parsed, so Integer 3 and String "3" behave the same.
            // Non-numeric text throws NumberFormatException.
            int val = Integer.valueOf(value.toString());
            DataSyncTaskStatus status = DataSyncTaskStatus.get(val);
            
            // An id with no matching status shows "-", the same as null input.
            return status == null ? "-" : status.name();
        }
        return "-";
    }

}
