/*
 * Colors a 3D stacked bar chart by notification. Both the bars and the legend swatch of a series
 * take their paint from RtsUtil.getNotificationColor, applied to the string form of the series row
 * key, so the legend and the bars always match.
 */
package de.seldelia.rts.web.util.charting.renderer.renderer3D;

import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Paint;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;
import org.jfree.data.category.CategoryDataset;

public class CustomNotificationStackedBarRenderer3D extends StackedBarRenderer3D {

    @Override
    public LegendItem getLegendItem(int datasetIndex, int series) {
        // Reads the plot's primary dataset, whatever datasetIndex is passed in.
        CategoryDataset ds = super.getPlot().getDataset();
        Comparable messageId = ds.getRowKey(series);
        LegendItem item = super.getLegendItem(datasetIndex, series);
        // Rebuilds the inherited item with the same label, description, tooltip, URL and shape,
        // but with the notification color as its fill.
        LegendItem newItem = new LegendItem(item.getLabel(), item.getDescription(), item.getToolTipText(), item.getURLText(), item.getShape(), RtsUtil.getNotificationColor(messageId.toString()));
        return newItem;
    }

    /**
     * The column is ignored, so every bar in a row shares one color.
     */
    public Paint getItemPaint(int row, int column) {
        Comparable messageId = super.getPlot().getDataset().getRowKey(row);
        return RtsUtil.getNotificationColor(messageId.toString());
    }
}
