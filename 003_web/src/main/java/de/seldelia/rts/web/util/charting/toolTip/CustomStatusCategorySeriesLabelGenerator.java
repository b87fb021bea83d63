/*
 * Builds tooltips for a status peak category chart. generateToolTip resolves the state name from
 * the row key and appends the truncated value. For a positive value it also calls getDTOValue,
 * which finds the peak entry for this row and column in the StatusPeaksDTOList and lists its peak
 * time and the units involved. The dataset's columns must be in the same order as the list's maps.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.List;
import java.util.Map;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomStatusCategorySeriesLabelGenerator extends StandardCategoryToolTipGenerator {

    /**
     * Holds one map per chart column, each keyed by state id.
     */
    StatusPeaksDTOList list;

    public CustomStatusCategorySeriesLabelGenerator(StatusPeaksDTOList list) {
        this.list = list;
    }

    private String getDTOValue(CategoryDataset dataSet, int row, int column) {
        // Walks the list counting positions until it reaches index column. The counter starts at
        // -1, so the first map is position 0.
        int entColumn = -1;
        for (StatusPeaksDTOMap peakDTOMap : list) {
            entColumn++;
            if (entColumn == column) {
                Object stateId = dataSet.getRowKey(row);
                // Here the row key must be a String. It is compared, underscore suffix included,
                // with the string form of each map key.
                String s = (String) stateId;
                for (Map.Entry<Integer, StatusPeakDTO> entry : peakDTOMap.getPeakMap().entrySet()) {
                    if (entry.getKey().toString().equals(s)) {
                        StatusPeakDTO dto = entry.getValue();
                        List<UnitDTO> units = dto.getUnits();
                        StringBuilder builder = new StringBuilder(LanguageUtil.getBundleString("content.groupDetail.peaks.involvedGse").concat("<BR/>"));
                        for (UnitDTO unitDTO : units) {
                            builder.append(CommonData.getUnitName(unitDTO.getUnitId().longValue())).append("<BR/>");
                        }
                        // The value from getDuration is formatted as a date-time. It is followed
                        // by the names of the involved units, each ending with <BR/>.
                        return LanguageUtil.getBundleString("content.groupDetail.peaks.peakTime").concat("<BR/>").concat(TimeConvert.convertToShortDateTime(dto.getDuration())).concat("<BR/>")
                                .concat(builder.toString());
                    }
                }
            }
        }
        // Returns a single space when no map or key matches.
        return " ";
    }

    @Override
    public String generateToolTip(CategoryDataset dataSet, int row, int column) {

        String label = "";
        Object stateId = dataSet.getRowKey(row);
        // The cell value must be a Double.
        Double value = (Double) dataSet.getValue(row, column);
        if (stateId instanceof String) {

            String s = (String) stateId;
            // A key such as 3_x is cut at its first underscore to 3 before the state lookup.
            if (s.contains("_")) {
                int index = s.indexOf('_');
                s = s.substring(0, index);
            }
            label = LanguageUtil.getStateName(s);
        } else {

            label = LanguageUtil.getStateName((Integer) stateId);
        }

        // Zero or negative values get no peak details.
        if (value > 0.0) {
            label = (label.concat(" ").concat(String.valueOf(value.intValue())).concat("<BR/>").concat(getDTOValue(dataSet, row, column)));
        } else {
            label = (label.concat(" ").concat(String.valueOf(value.intValue())));
        }
        return label;
    }

}
