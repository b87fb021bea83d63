/*
 * Configures a single pie of state values, coloring each section by its state id and reordering
 * legend entries through ChartingHelper. isOperations only reaches the tooltip generator.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomPieSectionLabelGenerator;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomPieSectionLegendLabelGenerator;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusPieChartToolTipGenerator;

import java.awt.Color;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

public class StatusPiePlot extends PiePlot {

    public StatusPiePlot(PieDataset dataset, boolean isOperations) {
        setDataset(dataset);

        // --- General ---
        setLegendLabelGenerator(new CustomPieSectionLegendLabelGenerator());
        // There is no top inset, and 5 units on the left, bottom and right.
        setInsets(new RectangleInsets(0d, 5d, 5d, 5d));

        // --- Color ---
        // Setting state colors
        for (int i = 0; i < dataset.getItemCount(); i++) {
            // Keys must be Integer state ids, and the same key selects the section whose color is
            // set.
            Integer stateId = (Integer) dataset.getKey(i);
            setSectionPaint(stateId, RtsUtil.getStateColor(stateId));
        }

        // Section labels come from CustomPieSectionLabelGenerator with its flag off and are drawn
        // on white label boxes.
        CustomPieSectionLabelGenerator labelGenerator = new CustomPieSectionLabelGenerator(false);
        setLabelGenerator(labelGenerator);
        setToolTipGenerator(new CustomStatusPieChartToolTipGenerator(isOperations));
        setLabelBackgroundPaint(Color.white);
    }

    @Override
    /**
     * Returns a collection of legend items for the pie chart.
     * @see org.jfree.chart.plot.PiePlot#getLegendItems()
     */
    public LegendItemCollection getLegendItems() {
        return ChartingHelper.orderStateLegend(super.getLegendItems());
    }
}
