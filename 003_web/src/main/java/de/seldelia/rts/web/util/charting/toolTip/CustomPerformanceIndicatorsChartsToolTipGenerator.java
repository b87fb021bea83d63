/*
 * Builds percentage tooltips for performance indicator category charts. The value is labeled with
 * the column key for spider web charts and with the row key otherwise.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomPerformanceIndicatorsChartsToolTipGenerator extends StandardCategoryToolTipGenerator {

    /**
     * Chooses which key labels the value. It can be switched later through the setter and takes
     * effect on the next tooltip.
     */
    private boolean isSpiderWebChart;

    public CustomPerformanceIndicatorsChartsToolTipGenerator(boolean isSpiderWebChart) {
        this.isSpiderWebChart = isSpiderWebChart;
    }

    @Override
    public String generateToolTip(CategoryDataset dataset, int row, int column) {

        StringBuilder toolTip = new StringBuilder();

        // Prints at most two decimals and drops trailing zeros: 45.678 shows as 45.68 and 50.0 as
        // 50.
        DecimalFormat format = new DecimalFormat("0.##");

        if (isSpiderWebChart) {
            toolTip.append(dataset.getColumnKey(column));
        } else {
            toolTip.append(dataset.getRowKey(row));
        }

        toolTip.append(": ");

        toolTip.append(String.valueOf(format.format(dataset.getValue(row, column))));

        // Values are taken to be percentages already; no scaling is done.
        toolTip.append("%");

        return toolTip.toString();
    }

    /**
     * @return the isSpiderWebChart
     */
    public boolean isSpiderWebChart() {
        return isSpiderWebChart;
    }

    /**
     * @param isSpiderWebChart the isSpiderWebChart to set
     */
    public void setSpiderWebChart(boolean isSpiderWebChart) {
        this.isSpiderWebChart = isSpiderWebChart;
    }
}
