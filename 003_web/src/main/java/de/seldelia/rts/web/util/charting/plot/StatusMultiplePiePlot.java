/*
 * Draws one pie per dataset column, with each row as a slice, colored by state through the shared
 * template pie plot. Legend items come back reordered by ChartingHelper.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusPieChartToolTipGenerator;

import java.awt.Font;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.util.TableOrder;

public class StatusMultiplePiePlot extends MultiplePiePlot {

    public StatusMultiplePiePlot(CategoryDataset dataset) {
        super(dataset);
        JFreeChart subchart = getPieChart();
        PiePlot p = (PiePlot) subchart.getPlot();        
        p.setLabelFont(new Font("SansSerif", Font.PLAIN, 8));

        for (int i = 0; i < dataset.getRowCount(); i++) {
            // Row keys must be Integer state ids, since each one is both the cast target and the
            // section key that gets the state color.
            Integer stateId = (Integer) dataset.getRowKey(i);
            p.setSectionPaint(stateId, RtsUtil.getStateColor(stateId));
        }

        setOutlineStroke(null);
        p.setInteriorGap(0.3);
        // BY_COLUMN makes each column one pie and the rows its sections.
        setDataExtractOrder(TableOrder.BY_COLUMN);
        p.setToolTipGenerator(new CustomStatusPieChartToolTipGenerator(false));
        // With no label generator, slices carry no labels and values show only in tooltips.
        p.setLabelGenerator(null);
    }
    
    @Override
    /**
     * Returns the legend items of the plot, ordered by state.
     * @see org.jfree.chart.plot.MultiplePiePlot#getLegendItems()
     */
    public LegendItemCollection getLegendItems() {
        return ChartingHelper.orderStateLegend(super.getLegendItems());
    }
}
