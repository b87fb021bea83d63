/*
 * Configures a horizontal stacked bar plot of state bars over a time range taken from a
 * StateDTOList, one category per state model. The orientation is set before
 * ChartingHelper.setItemColors reads it, and the renderer base is the range start.
 * getCategoriesForAxis turns the Integer category keys into state model names for display.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedBarRenderer;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusCategoryTooltipGenerator;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.awt.Color;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;

/**
 * This class show a stacked 24 hours bar.<br/>
 * All customization here is only for used chart.
 */
public class Status24HoursStackedBarPlot extends CategoryPlot {

    /** Logging. */
    private static final Log log = LogFactory.getLog(Status24HoursStackedBarPlot.class);

    /**
     * Constructor.
     */
    public Status24HoursStackedBarPlot(CategoryDataset dataset, StateDTOList list) {
        setDataset(dataset);

        setOrientation(PlotOrientation.HORIZONTAL);
        setRangeGridlinePaint(Color.white);
        
        // Domain-Axis
        final CategoryAxis catAxis = new CategoryAxis();
        catAxis.setUpperMargin(0.0);
        catAxis.setLowerMargin(0.0);
        setDomainAxis(catAxis);

        // Range-Axis
        final DateAxis rAxis = new DateAxis();
        rAxis.setLabel(LanguageUtil.getBundleString("common.time"));
        // Unlike the progressive plot, this range is not clipped to the current time.
        rAxis.setRange(list.getBeginDate().longValue(), list.getEndDate().longValue());
        setRangeAxis(rAxis);

        // Renderer
        CustomStackedBarRenderer renderer = new CustomStackedBarRenderer();
        renderer.setBaseToolTipGenerator(new CustomStatusCategoryTooltipGenerator(true));
        // Bars start at the begin date, matching the axis lower bound.
        renderer.setBase(list.getBeginDate().longValue());
        
        // Custom color (state color)
        ChartingHelper.setItemColors(dataset, renderer, getOrientation());
        setRenderer(renderer);
    }

    /**
     * Calculates the chart height depending on the state model count.
     * 
     * @param entryheight Height of a bar.
     */
    public int calculateChartHeight(int entryheight) {
        int height;

        CategoryDataset dataset = getDataset();

        // One bar height per column, with a floor of 50. Example: 3 columns at 12 px give 36, so
        // 50 is returned.
        height = entryheight * dataset.getColumnCount();

        return height < 50 ? 50 : height;
    }

    /**
     * Replaces the state model ids on the axis with their names.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List getCategoriesForAxis(CategoryAxis arg0) {
        List list = super.getCategoriesForAxis(arg0);
        for (int i = 0; i != list.size(); i++) {
            // Each category must be an Integer state model id, otherwise the cast throws
            // ClassCastException.
            list.set(i, LanguageUtil.getStateModelName((Integer) list.get(i)));
        }
        return list;
    }
}
