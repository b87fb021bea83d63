/*
 * Builds an XY plot of stacked time-interval bars, one series per state, for the peak bar chart.
 * The constructor sets up the dataset, axes and renderer in one pass. It reads tick units, the
 * alternating background and 3D mode from the PEAK_BAR and global chart settings in RtsConfig.
 * createMarkers runs first and puts translucent white stripes behind the bars. Each series gets
 * its color by matching its dataset key against the state names built from stateIds.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartProperties;
import de.seldelia.rts.web.config.presentation.TickUnit;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.toolTip.CustomStackedStatusBarToolTipGenerator;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickMarkPosition;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.TimeTableXYDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.Layer;
import org.jfree.ui.StandardGradientPaintTransformer;

public class StackedStatusPeaksIntervalXYPlot extends XYPlot {

    private static final long serialVersionUID = 8022769358238884707L;

    /**
     * stateIds lists the states whose colors are offered to the series. begin and end are epoch
     * milliseconds bounding the shown period, and they feed both the axis label and the background
     * stripes. showRangeAxis and showDateAxis only decide whether an axis gets a label; both axes
     * are set either way.
     */
    public StackedStatusPeaksIntervalXYPlot(TimeTableXYDataset dataset, StatusPeaksDTOList list,
            ArrayList<Integer> stateIds, long begin, long end, boolean showRangeAxis, boolean showDateAxis) {
        setDataset(dataset);
        Font axisFont = new Font("SansSerif", Font.BOLD, 14);
        // Colors
        setBackgroundPaint(new Color(180, 180, 180));
        setRangeGridlinePaint(Color.DARK_GRAY);
        setDomainGridlinePaint(Color.DARK_GRAY);

        // Alternating background
        createMarkers(begin, end);

        // Domain axis
        DateAxis dateAxis = new DateAxis();

        if (showDateAxis) {
            // The label reads as two minute-precision timestamps, begin first, joined by a dash.
            String domainAxisText = TimeConvert.convertToShortDateTimeMinute(begin) + " - "
                    + TimeConvert.convertToShortDateTimeMinute(end);
            dateAxis.setLabel(domainAxisText);
            dateAxis.setLabelFont(axisFont);
        }

        // Ticks mark the start of each period rather than its middle.
        dateAxis.setTickMarkPosition(DateTickMarkPosition.START);
        TickUnits tickUnits = new TickUnits();

        // Custom Ticks for different times
        if (((ChartProperties) RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR)).tickUnit != null) {
            for (TickUnit tickUnit : ((ChartProperties) RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR)).tickUnit) {
                // Type names other than MONTH, DAY, HOUR and MINUTE fall back to HOUR. value is
                // the multiple of that unit, and dateFormat is the SimpleDateFormat pattern for
                // the tick labels.
                DateTickUnitType tickUnitType = DateTickUnitType.HOUR;
                if (tickUnit.type.equals("MONTH")) {
                    tickUnitType = DateTickUnitType.MONTH;
                }
                if (tickUnit.type.equals("DAY")) {
                    tickUnitType = DateTickUnitType.DAY;
                }
                if (tickUnit.type.equals("HOUR")) {
                    tickUnitType = DateTickUnitType.HOUR;
                }
                if (tickUnit.type.equals("MINUTE")) {
                    tickUnitType = DateTickUnitType.MINUTE;

                }
                tickUnits.add(new DateTickUnit(tickUnitType, tickUnit.value, new SimpleDateFormat(tickUnit.dateFormat)));

            }
            dateAxis.setStandardTickUnits(tickUnits);

        }
        dateAxis.setLowerMargin(0.01);
        dateAxis.setUpperMargin(0.01);
        setDomainAxis(dateAxis);

        // Range axis
        NumberAxis rangeAxis = new NumberAxis();
        if (showRangeAxis) {
            String name = RtsUtil.convertUnitString(list.getName());
            rangeAxis.setLabel(name);
            rangeAxis.setLabelFont(axisFont);
        }

        // Integer tick units keep the axis from showing fractional unit counts.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setUpperMargin(0.1);
        rangeAxis.setRange(new Range(0d, list.getCountOfUnits()));
        setRangeAxis(rangeAxis);

        // Renderer
        StackedXYBarRenderer renderer = new StackedXYBarRenderer();
        renderer.setDrawBarOutline(true);
        // This is a static setter, so it changes the default for renderers built afterwards, not
        // just this one.
        StackedXYBarRenderer.setDefaultShadowsVisible(false);

        // Statemodel Colors
        HashMap<String, Paint> stateColors = new HashMap<String, Paint>();
        
        // Keys are the localized state names, so a series only finds a color if its key equals
        // LanguageUtil.getStateName for one of stateIds. A duplicate id simply overwrites the same
        // entry.
        for (int i = 0; i != stateIds.size(); i++) {
            stateColors.put(LanguageUtil.getStateName(stateIds.get(i)), RtsUtil.getStateColor(stateIds.get(i).intValue()));
        }

        if (RtsConfig.configuration.presentation.charts.global.enable3D) {
            // 3D Mode
            for (int i = 0; i != dataset.getSeriesCount(); i++) {
                // Gradient Color
                GradientPaint gradPaint = new GradientPaint(0.0f, 0.0f, new Color(64, 0, 0), 0.0f, 0.0f,
                        (Color) stateColors.get((String) dataset.getSeriesKey(i)));
                // Both gradient points sit at the origin. The horizontal transformer set below
                // maps the gradient onto each bar's shape, running from dark red to the state
                // color.
                renderer.setSeriesPaint(i, gradPaint);
            }
            renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(
                    GradientPaintTransformType.HORIZONTAL));
        } else {
            // 2D mode
            for (int i = 0; i < dataset.getSeriesCount(); i++) {
                // A series key with no entry in stateColors passes null here.
                renderer.setSeriesPaint(i, stateColors.get((String) dataset.getSeriesKey(i)));
            }
        }
        renderer.setBaseToolTipGenerator(new CustomStackedStatusBarToolTipGenerator());
        setRenderer(renderer);
    }

    /**
     * Draws the alternating background. It rounds begin down to the full hour for spans of 24
     * hours or less, or to midnight for longer spans. It then adds a white marker for one
     * interval, skips the next and repeats while the next stripe start is not after end. Example:
     * begin 10:25 and end 13:40 give stripes 10:00-11:00 and 12:00-13:00, then the loop stops at
     * 14:00. The first stripe can start before begin, and nothing is drawn when
     * showAlternatingBackground is off.
     */
    private void createMarkers(long begin, long end) {
        if (((ChartProperties) RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PEAK_BAR)).showAlternatingBackground) {
            Calendar cal = new GregorianCalendar();
            cal.setTimeInMillis(begin);

            int stripeInterval;
            // 86400000 ms is 24 hours, and a span of exactly that length still takes the hourly
            // case.
            if (end - begin <= 86400000) { // 24h
                stripeInterval = Calendar.HOUR;
            } else {
                cal.set(Calendar.HOUR_OF_DAY, 0);
                stripeInterval = Calendar.DATE;
            }

            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            IntervalMarker marker = null;
            while (cal.getTimeInMillis() <= end) {

                long markerStart = cal.getTimeInMillis();
                cal.add(stripeInterval, 1);
                long markerEnd = cal.getTimeInMillis();
                // The second add skips one interval, leaving the gap between stripes.
                cal.add(stripeInterval, 1);

                marker = new IntervalMarker(markerStart, markerEnd, Color.WHITE);
                // At 15 percent opacity, the grey plot background shows through the stripes.
                marker.setAlpha(0.15f);
                addDomainMarker(marker, Layer.BACKGROUND);
            }
        }
    }
}
