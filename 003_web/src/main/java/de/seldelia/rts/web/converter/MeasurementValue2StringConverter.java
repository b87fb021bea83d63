package de.seldelia.rts.web.converter;

import de.seldelia.rts.web.managedBeans.operation.OperationMeasurementsBean;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.text.DecimalFormat;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.richfaces.component.UIColumn;

/**
 * Converts a MeasurementDTO to a string.
 */
public class MeasurementValue2StringConverter implements Converter {

    /**
     * This converter is display-only, so submitted text is never turned back into an object.
     */
    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) throws ConverterException {
        return null;
    }

    /**
     * Returns a string representation of a given MeasurementDTO or a GroupedMeasurementDTO item from a given data model.
     */
    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object value) throws ConverterException {
        String result = "---";

        // Formats with the DTO's DecimalFormat pattern in the default locale and appends the unit
        // name. For example, pattern "0.00", value 3.456 and unit "km" give "3.46 km".
        if (value instanceof MeasurementDTO) {
            MeasurementDTO dto = (MeasurementDTO) value;
            result = new DecimalFormat(dto.getMeasurementValuePattern()).format(dto.getValue());
            result = result + " " + dto.getMeasurementUnitName();
        }

        if (value instanceof OperationMeasurementsBean.GroupedMeasurementDTO) {
            OperationMeasurementsBean.GroupedMeasurementDTO dto = (OperationMeasurementsBean.GroupedMeasurementDTO) value;
            /*
             * A GroupedMeasurementDTO contains measurements with different measurement definitions.
             * Only the measurement whose definition name matches the name in the column header is displayed.
             */

            String mdName = "Distance"; // default measurement definition name

            // get the name of measurement definition from column's header
            for (UIComponent comp : ((UIColumn) component.getParent()).getHeader().getChildren()) {
                // The parent must be a RichFaces UIColumn with a header, or the cast above fails.
                // Header children that are not UIOutput are skipped.
                if (!(comp instanceof UIOutput))
                    continue;

                // The first output with a non-null value sets the name. An output whose value is
                // null overwrites the "Distance" default with null. If every output is null,
                // nothing matches below and "---" is returned.
                mdName = (String) ((UIOutput) comp).getValue();
                if (mdName != null)
                    break;
            }
            
            // All entries are scanned. If several definitions share the name, the last match in
            // map iteration order wins.
            for (Map.Entry<MeasurementDefinition, OperationMeasurementsBean.MeasurementObject> entry : dto.getMeasurementMap().entrySet()) {
                if (entry.getKey().getName().equals(mdName)) {
                    String pattern;
                    
                    // A custom pattern on the definition takes precedence over the unit's pattern.
                    if (entry.getKey().getCustomFormatPattern() != null) {
                        pattern = entry.getKey().getCustomFormatPattern();
                    }
                    else {
                        pattern = entry.getValue().getMeasurementUnit().getFormatPattern();
                    }
                    
                    result = new DecimalFormat(pattern).format(entry.getValue().getValue());
                    result = result + " " + entry.getValue().getMeasurementUnit().getName();
                }
            }
            return result;
        }

        return result;
    }
}
