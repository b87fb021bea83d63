/*
 * Sets up a horizontal stacked bar plot that lays state history bars along a time axis, one
 * category per bar. The constructor fixes the orientation before passing it to
 * ChartingHelper.setItemColors, so the state colors are assigned for the horizontal layout. It
 * also aligns the renderer's base with the axis start. calculateChartHeight sizes the image from
 * the dataset's column count, and legend entries are reordered by ChartingHelper.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedBarRenderer;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusCategoryTooltipGenerator;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;

import java.awt.Color;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;

/**
 * PlotSettings for stacked barcharts, like progressive charts
 */
public class StandStateProgressiveStackedBarPlot extends CategoryPlot {

    /** Default ID. */
    private static final long serialVersionUID = 4475295958263250554L;
    /** Logging. */
    private static final Log log = LogFactory.getLog(StandStateProgressiveStackedBarPlot.class);

    /**
     * Constructor.
     */
    public StandStateProgressiveStackedBarPlot(CategoryDataset dataset, DTOListBase<StandStateHistoryDTO> list) {
        setDataset(dataset);

        setOrientation(PlotOrientation.HORIZONTAL);
        setRangeGridlinePaint(Color.white);
        
        // Domain-Axis
        final CategoryAxis catAxis = new CategoryAxis();
        // With no margins, the bars fill the full category axis.
        catAxis.setUpperMargin(0.0);
        catAxis.setLowerMargin(0.0);
        setDomainAxis(catAxis);

        // Range-Axis
        final DateAxis rAxis = new DateAxis();
        rAxis.setLabel(LanguageUtil.getBundleString("common.time"));
        // The upper bound is the earlier of the list end and the current time, so an unfinished
        // period stops at now. Example: begin 08:00, end 18:00 and now 12:00 give an axis from
        // 08:00 to 12:00.
        rAxis.setRange(list.getBeginDate().longValue(), list.getEndDate().longValue() < System.currentTimeMillis() ? list.getEndDate().longValue() : System.currentTimeMillis());
        setRangeAxis(rAxis);

        // Renderer
        CustomStackedBarRenderer renderer = new CustomStackedBarRenderer();
        renderer.setBaseToolTipGenerator(new CustomStatusCategoryTooltipGenerator(true));
        renderer.setLegendItemLabelGenerator(new CustomCategorySeriesLabelGenerator());
        // The base equals the axis lower bound, the list begin date in epoch milliseconds.
        renderer.setBase(list.getBeginDate().longValue());

        // Custom color (state color)
        ChartingHelper.setItemColors(dataset, renderer, getOrientation());
        setRenderer(renderer);
    }

    /**
     * Calculates the chart height for the state progressive charts depending on the state model count.
     * 
     * @param entryheight Height of a bar.
     */
    public int calculateChartHeight(int entryheight) {
        // Three extra rows of room sit on top of one row per column, with a floor of 50. Example:
        // 4 columns at 20 px give 140, while 0 columns at 10 px give 30, so 50 is returned.
        final int height = (getDataset().getColumnCount() + 3) * entryheight;
        return (height < 50 ? 50 : height);
    }

    /**
     * Returns the categories for the given axis.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List getCategoriesForAxis(CategoryAxis arg0) {
        final List list = super.getCategoriesForAxis(arg0);
        for (int i = 0; i != list.size(); i++) {
            list.set(i, list.get(i));
        }
        return list;
    }
    
    /**
     * Returns a collection of legend items for the plot.
     */
    @Override
    public LegendItemCollection getLegendItems() {
        return ChartingHelper.orderStateLegend(super.getLegendItems());
    }
}
