package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.renderer3D.CustomStackedBarRenderer3D;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusCategoryTooltipGenerator;

import java.awt.Color;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * Horizontal stacked bar plot coloured by state, using a 3D or 2D renderer depending on
 * configuration.
 */
public class StatusStackedBarPlot extends CategoryPlot {

    private boolean toolTipsDisabled = false;

    public StatusStackedBarPlot(CategoryDataset dataset, boolean isProgressiveChart) {
        setDataset(dataset);
        
        setOrientation(PlotOrientation.HORIZONTAL);
        setRangeGridlinePaint(Color.white);
        
        // Domain-Axis
        final CategoryAxis catAxis = new CategoryAxis();
        catAxis.setUpperMargin(0.0);
        catAxis.setLowerMargin(0.0);
        setDomainAxis(catAxis);

        // Renderer
        BarRenderer renderer = null;
        if (RtsConfig.configuration.presentation.charts.global.enable3D) {
            renderer = new CustomStackedBarRenderer3D();
        } else {
            renderer = new CustomStackedBarRenderer();
        }

        renderer.setLegendItemLabelGenerator(new CustomCategorySeriesLabelGenerator());

        // If there are to much entries (1000+), no tooltips are set.
        if (dataset.getRowCount() < 1000) {
            // Tooltips are attached only below 1000 rows.
            renderer.setBaseToolTipGenerator(new CustomStatusCategoryTooltipGenerator(isProgressiveChart));

        } else {
            // Only progressive charts record the disabled state. A non-progressive chart with
            // 1000+ rows also has no tooltips, yet isToolTipsDisabled returns false.
            if (isProgressiveChart) {
                toolTipsDisabled = true;
            }
        }

        // Custom color (state color)
        ChartingHelper.setItemColors(dataset, renderer, getOrientation());
        // Colours are applied before the renderer is set on the plot.
        setRenderer(renderer);
    }

    /**
     * Calculates the chart height depending on the state model count.
     * 
     * @param entryheight
     *           Height in pixels for one entry
     */
    public int calculateChartHeight(int entryheight) {
        int height;

        CategoryDataset dataset = getDataset();

        // Room for three more bars than there are entries
        height = entryheight * (dataset.getColumnCount() + 3);

        // No minimum is applied. For example, 0 columns at 20 px still give 60 px.
        return height;
    }

    /**
     * If there are to much entries (1000+), tooltips will be disabled. Only with a progressive chart.
     * 
     * @return true if tooltips are disabled.
     */
    public boolean isToolTipsDisabled() {
        // True only for progressive charts with at least 1000 rows.
        return toolTipsDisabled;
    }

    /**
     * Returns a collection of legend items for the plot.
     */
    @Override
    public LegendItemCollection getLegendItems() {
        return ChartingHelper.orderStateLegend(super.getLegendItems());
    }
}
