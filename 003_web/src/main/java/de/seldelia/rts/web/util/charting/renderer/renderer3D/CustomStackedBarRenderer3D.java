/*
 * Hides repeated legend entries on a 3D stacked bar chart. A legend item whose label has already
 * been returned once is replaced by null, and JFreeChart's legend collection skips null items.
 */
package de.seldelia.rts.web.util.charting.renderer.renderer3D;

import java.util.HashSet;

import org.jfree.chart.LegendItem;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;

public class CustomStackedBarRenderer3D extends StackedBarRenderer3D {

    /**
     * Holds the labels seen so far. It is never cleared, so each label passes only on its first
     * request over this renderer's lifetime.
     */
    private HashSet<String> legendItemLabels = new HashSet<String>();

    @Override
    public LegendItem getLegendItem(int datasetIndex, int series) {

        LegendItem item = super.getLegendItem(datasetIndex, series);
        if(isDuplicated(item.getLabel())) {
            return null;
        }

        return item;
    }

    private boolean isDuplicated(String label) {
        if(legendItemLabels.contains(label)) {
            return true;
        }

        legendItemLabels.add(label);
        return false;
    }
}
