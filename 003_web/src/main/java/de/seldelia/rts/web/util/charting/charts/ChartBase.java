/*
 * Wraps JFreeChart; the four-argument and plot-only constructors give the chart a white
 * background, while the title-and-plot one leaves the background unchanged.
 */
package de.seldelia.rts.web.util.charting.charts;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;

public class ChartBase extends JFreeChart {

    public ChartBase(String title, Font titleFont, Plot plot,
            boolean createLegend) {
        super(title, titleFont, plot, createLegend);
        setBackgroundPaint(Color.white);
    }

    public ChartBase(String title, Plot plot) {
        super(title, plot);
    }

    public ChartBase(Plot plot) {
        // Chains through the white-background constructor.
        this("", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    }

}
