/*
 * Feeds the end values into the inherited formatting: getEndValue for a MeasurementDiffDTO and
 * getMeasurementTo for a MeasurementIntervalDTO.
 */
package de.seldelia.rts.web.converter;

import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

/**
 * JSF Converter which formats a measurementDiff end value.
 * 
 */

public class MeasurementDiffEndValueFloat2StringConverter extends MeasurementDiffValueFloat2StringConverter {


  @Override
  protected Double getValue(MeasurementDiffDTO dto) {
    return dto.getEndValue();
  }

  @Override
  protected Double getValue(MeasurementIntervalDTO dto) {
    return dto.getMeasurementTo();
  }

}
