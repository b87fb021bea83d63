/*
 * Turns a report audit entry into a display name. Status reports show the localized name of their
 * state model, and all other reports show a localized section title.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.audit.ReportAudit;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class ReportAuditValue2ReportNameConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) throws ConverterException {
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object entity) throws ConverterException {
        ReportAudit value = (ReportAudit) entity;

        String converted = "";

        // Report names ending in "Status" are looked up by state-model id. A null id leaves the
        // empty string as the result.
        if(value.getReportName().endsWith("Status")) {
            Integer stateModelId = value.getStateModelId();
            
            if (stateModelId != null) {
                converted = LanguageUtil.getStateModelName(stateModelId);
            }
        } else {
            // Other names become a bundle key with a "section." prefix, so "overview" reads the
            // key "section.overview".
            converted = LanguageUtil.getBundleString("section." + value.getReportName());
        }

        return converted;
    }
}
