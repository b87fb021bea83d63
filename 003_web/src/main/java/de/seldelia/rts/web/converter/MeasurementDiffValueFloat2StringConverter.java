/*
 * Renders the difference value of a measurement-diff or measurement-interval DTO as display text,
 * reusing the parent's format helper. Any other input, or a null diff, shows "---".
 */
package de.seldelia.rts.web.converter;

import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

public class MeasurementDiffValueFloat2StringConverter extends MeasurementValueFloat2StringConverter {
    /**
     * These overloads read the diff field of each DTO type. They sit beside the parent's
     * getDouble, which reads the plain value, rather than replacing it.
     */
    protected Double getValue(MeasurementDiffDTO dto) {
        return dto.getDiff();
    }
    
    protected Double getValue(MeasurementIntervalDTO dto) {
        return dto.getDiff();
    }
    
    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object o) throws ConverterException {
        String result = "---";

        if (o instanceof MeasurementDiffDTO) {
            MeasurementDiffDTO dto = (MeasurementDiffDTO) o;
            Double value = getValue(dto);

            // The null check comes before format because format takes a primitive double, and
            // unboxing a null Double would throw.
            if (value != null) {
                result = format(dto.getMeasurementValuePattern(), value);
            }
        }

        // This is a separate if, not an else-if, so an object of both types ends up formatted by
        // this later block. Here the pattern comes from the measurement unit rather than from the
        // DTO.
        if (o instanceof MeasurementIntervalDTO) {
            MeasurementIntervalDTO dto = (MeasurementIntervalDTO) o;
            Double value = getValue(dto);

            if (value != null) {
                result = format(dto.getMeasurementUnit().getFormatPattern(), value);
            }
        }

        return result;
    }
}
