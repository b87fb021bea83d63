/*
 * Sets up a JFreeChart 3D bar renderer so that labels for positive values sit outside the top of
 * each bar. Each label is offset by 10 and its text is anchored baseline-left. The constructor
 * that takes colors also gives each series index its own paint and turns labels on for those
 * series.
 */
package de.seldelia.rts.web.util.charting.renderer.renderer3D;

import java.awt.Paint;

import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.ui.TextAnchor;

public class CustomBarRenderer3D extends BarRenderer3D {

    public CustomBarRenderer3D() {
        setItemLabelAnchorOffset(10);

        ItemLabelPosition p = new ItemLabelPosition(
                ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT);

        setBasePositiveItemLabelPosition(p);
    }

    public CustomBarRenderer3D(Paint[] colors) {

        // A null array leaves the series paints at their defaults and the labels off. Entry i
        // colors series i.
        if(colors != null) {
            for (int i = 0; i != colors.length ; i++) {
                this.setSeriesPaint(i, colors[i]);
                this.setSeriesItemLabelsVisible(i, true);
            }
        }

        setItemLabelAnchorOffset(10);

        ItemLabelPosition p = new ItemLabelPosition(
                ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT);

        setBasePositiveItemLabelPosition(p);
    }
}
