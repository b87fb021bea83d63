/*
 * Builds tooltips for a status category bar chart. Each tooltip shows the state name, the cell's
 * percentage of a total, and then either a unit count or a formatted duration.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.DurationConvert;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomStatusBarChartToolTipGenerator extends StandardCategoryToolTipGenerator {

    /**
     * Computed once, on the first tooltip request, from the column of that request, then reused
     * for every later call on this instance.
     */
    private Long totalCount;
    private boolean isOperations;

    public CustomStatusBarChartToolTipGenerator(boolean isOperations) {
        this.isOperations = isOperations;
    }

    @Override
    public String generateToolTip(CategoryDataset dataSet, int row, int column) {

        String toolTip = "";

        Number value = dataSet.getValue(row, column);

        Comparable stateId = dataSet.getRowKey(row);

        int count = dataSet.getRowCount();

        // Example: if the first column holds 2, 3 and 5, the total is fixed at 10, so a later
        // value of 5 shows as 50%.
        if (totalCount == null) {
            totalCount = 0l;
            for (int i = 0; i < count; i++) {
                totalCount += dataSet.getValue(i, column).longValue();
            }
        }
        // Row keys must be Integer state ids.
        String stateName = LanguageUtil.getStateName((Integer) stateId);
        DecimalFormat format = new DecimalFormat("0.##");

        Number percentage = (value.doubleValue() * 100) / totalCount.longValue();

        toolTip = stateName.concat("<BR/>").concat(format.format(percentage).concat("%").concat("<BR/>"));

        // Operations charts show the truncated unit count; other charts show the value as a short
        // duration from hours down to seconds.
        if (isOperations) {
            toolTip = toolTip.concat(LanguageUtil.getBundleString("operation.tooltip.numberUnits").concat(": ").concat(String.valueOf(value.intValue())));
        } else {
            String convertedDuration = DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);

            toolTip = toolTip.concat(convertedDuration);
        }

        return toolTip;
    }

}
