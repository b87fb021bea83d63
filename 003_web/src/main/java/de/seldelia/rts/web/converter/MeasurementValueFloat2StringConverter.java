/*
 * Output-only JSF converter that formats a measurement DTO's value with the DTO's own
 * DecimalFormat pattern. MeasurementDiffValueFloat2StringConverter reuses format and overrides
 * getAsString to choose other values.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.text.DecimalFormat;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class MeasurementValueFloat2StringConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String string) throws ConverterException {
        // Display only, so submitted text is never turned back into an object.
        return null;
    }

    protected double getDouble(MeasurementDTO dto) {
        return dto.getValue();
    }
    
    /**
     * A new DecimalFormat is built on each call, so no formatter instance is shared. For example,
     * pattern "0.00" with 3.14159 gives "3.14".
     */
    protected String format(String pattern, double value) {
        return new DecimalFormat(pattern).format(value);
    }
    
    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object o) throws ConverterException {
        String result = "---";

        // Any input that is not a MeasurementDTO, null included, keeps the "---" placeholder.
        if (o instanceof MeasurementDTO) {
            MeasurementDTO dto = (MeasurementDTO) o;
            result = format(dto.getMeasurementValuePattern(), getDouble(dto));
        }

        return result;
    }
}
