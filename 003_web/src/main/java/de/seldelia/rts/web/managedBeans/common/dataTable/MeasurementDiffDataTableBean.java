/*
 * Adds footer totals for tables of measurement differences. It sums either the negative or the
 * positive diffs of every row in the wrapped list. The total is formatted with the first non-null
 * value pattern found among the rows, or with a default DecimalFormat when no row gives one.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;

import java.text.DecimalFormat;

public class MeasurementDiffDataTableBean extends UnitDataTableBean {


	public String getNegativeSum() {
        Double sum = (double) 0;
        String valuePattern = null;

        // Requires a DTOListBase in the table model, because getWrappedList returns null when the
        // model holds none.
        DTOListBase<MeasurementDiffDTO> list = (DTOListBase<MeasurementDiffDTO>) getWrappedList();
        for (MeasurementDiffDTO dto : list) {
			// Zero diffs count in neither sum; for example, diffs -2, 0 and 3 give -2 here and 3
			// in getPositiveSum.
			if (dto.getDiff() < 0) {
				sum+=dto.getDiff();
			}
			if (valuePattern == null)
				valuePattern = dto.getMeasurementValuePattern();
		}
        DecimalFormat d = valuePattern != null ? new DecimalFormat(valuePattern) : new DecimalFormat();
        return d.format(sum);

	}

	public String getPositiveSum() {
        Double sum = (double) 0;
        String valuePattern = null;

        DTOListBase<MeasurementDiffDTO> list = (DTOListBase<MeasurementDiffDTO>) getWrappedList();
        for (MeasurementDiffDTO dto : list) {
			if (dto.getDiff() > 0) {
				sum+=dto.getDiff();
			}
			if (valuePattern == null)
				valuePattern = dto.getMeasurementValuePattern();
		}
        DecimalFormat d = valuePattern != null ? new DecimalFormat(valuePattern) : new DecimalFormat();
        return d.format(sum);

	}



}
