/*
 * Builds a vertical bar plot with a hidden category axis and a value axis that auto-ranges without
 * tick labels or tick marks. The constructor picks a 3D or flat bar renderer from the global chart
 * configuration and attaches label, legend-label and tooltip generators. It then lets
 * ChartingHelper assign item colours and only after that installs the renderer. Each request for
 * legend items passes the default legend through ChartingHelper for ordering.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusBarChartToolTipGenerator;
import de.seldelia.rts.web.util.charting.urlGenerator.CustomBarChartLabelGenerator;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.TextAnchor;

public class StatusSummarizedBarPlot extends CategoryPlot {

	/**
	 * isOperations is used only by the tooltip generator.
	 */
	public StatusSummarizedBarPlot(CategoryDataset dataset, boolean isOperations) {
		super();
		super.setDataset(dataset);
		super.setOrientation(PlotOrientation.VERTICAL);
		super.setRangeGridlinePaint(Color.white);

		CategoryAxis catAxis = new CategoryAxis();
		catAxis.setVisible(false);
		catAxis.setTickLabelsVisible(true);
		super.setDomainAxis(catAxis);
		NumberAxis axis = new NumberAxis();
		axis.setTickLabelsVisible(false);
		// Adds headroom above the tallest bar so the item labels drawn there fit; a 0–50 range
		// grows to about 55.
		axis.setUpperMargin(0.1);

		axis.setAutoRange(true);
		axis.setTickMarksVisible(false);
		super.setRangeAxis(axis);

		BarRenderer renderer = null;
		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			// The 3D renderer also sets a label offset of 10 and anchors positive labels at the
			// bar's top (OUTSIDE12), left-aligned on the text baseline.
			renderer = new BarRenderer3D();
			((BarRenderer3D) renderer).setItemLabelAnchorOffset(10D);
			((BarRenderer3D) renderer).setBasePositiveItemLabelPosition(new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));
		} else {
			renderer = new BarRenderer();
		}
		// Bar width is capped at 14% of the available space, so a chart with few categories does
		// not get very wide bars.
		renderer.setMaximumBarWidth(0.14);

		renderer.setBaseItemLabelGenerator(new CustomBarChartLabelGenerator());
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBaseItemLabelFont(new Font("Arial", Font.PLAIN, 11));
		renderer.setLegendItemLabelGenerator(new CustomCategorySeriesLabelGenerator());

		renderer.setBaseToolTipGenerator(new CustomStatusBarChartToolTipGenerator(isOperations));

		// Runs after all generators are set and before setRenderer, using the vertical orientation
		// set above.
		ChartingHelper.setItemColors(dataset, renderer, super.getOrientation());

		super.setRenderer(renderer);
	}

	@SuppressWarnings("unchecked")
	@Override
	public LegendItemCollection getLegendItems() {
		return ChartingHelper.orderStateLegend(super.getLegendItems());
	}

}
