/*
 * Sets up a vertical XY chart over a CustomXYSeriesCollection. It uses a grey background with
 * white gridlines, a number range axis, a plain date domain axis, and a
 * CustomEventStatisticsXYLineAndShapeRenderer coloured from the given map. The isAverage flag
 * chooses the legend label mode and which of the two tooltip generators the renderer gets. All
 * setup happens in the constructor, so the plot is complete once built.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomEventStatisticsXYSeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomEventStatisticsXYLineAndShapeRenderer;
import de.seldelia.rts.web.util.charting.toolTip.CustomEventStatisticsAverageXYTooltipGenerator;
import de.seldelia.rts.web.util.charting.toolTip.CustomEventStatisticsXYTooltipGenerator;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTransmissionDelayTableMapping;

import java.awt.Color;
import java.util.HashMap;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.RangeType;
import org.jfree.ui.RectangleInsets;

/**
 * This class represents a XY-plot that will be used to create a chart.
 *
 */
public class EventStatisticsXYPlot extends XYPlot {
	
	private static final long serialVersionUID = 6487607612141174350L;

	/**
	 * Creates a XY-plot.
	 * @param xyDataset - dataset containing data for plot;
	 * @param colorMap - map where series names are mapped to their paint;
	 * @param isAverage - defines whether average values are shown or number events.
	 */
	public EventStatisticsXYPlot(CustomXYSeriesCollection xyDataset, HashMap<String, Color> colorMap, boolean isAverage) {
		super();
		
		setDataset(xyDataset);
		
		setOrientation(PlotOrientation.VERTICAL);
		setBackgroundPaint(Color.lightGray);
		setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		setDomainGridlinePaint(Color.white);
		setRangeGridlinePaint(Color.white);
		
		setRenderer(new CustomEventStatisticsXYLineAndShapeRenderer(colorMap));
		
		NumberAxis numAxis = new NumberAxis(LanguageUtil.getBundleString("chart.axis.numberEvents"));
		// The auto range always spans at least 80 units, so if every value is 3 the axis still
		// covers about 80 instead of a tiny band; POSITIVE keeps the range from going below zero.
		numAxis.setAutoRangeMinimumSize(80.0);
		numAxis.setRangeType(RangeType.POSITIVE);
		
		// The label switches to seconds only when the first series key's class is exactly
		// PerformanceCounterTransmissionDelayTableMapping, since subclasses fail the == test; the
		// isEmpty check stops getSeriesKey(0) from being called on an empty dataset.
		if(!xyDataset.getSeries().isEmpty() && xyDataset.getSeriesKey(0).getClass() == PerformanceCounterTransmissionDelayTableMapping.class) {
			numAxis.setLabel(LanguageUtil.getBundleString("timeConstants.seconds"));
		}
		setRangeAxis(numAxis);
		
		DateAxis dateAxis = new DateAxis(LanguageUtil.getBundleString("chart.axis.time"));
		setDomainAxis(dateAxis);
		
		CustomEventStatisticsXYLineAndShapeRenderer renderer = (CustomEventStatisticsXYLineAndShapeRenderer) getRenderer();
		renderer.setDrawOutlines(true);
		renderer.setBaseShapesVisible(true);
		renderer.setBaseShapesFilled(true);
		renderer.setLegendItemLabelGenerator(new CustomEventStatisticsXYSeriesLabelGenerator(isAverage));
		
		// Average charts and count charts need different tooltip text, so exactly one of the two
		// generators is installed.
		if (isAverage) {
			renderer.setBaseToolTipGenerator(new CustomEventStatisticsAverageXYTooltipGenerator());
		} else {
			renderer.setBaseToolTipGenerator(new CustomEventStatisticsXYTooltipGenerator());
		}
	}
}
