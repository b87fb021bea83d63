/*
 * Draws horizontal stacked bars per category on a numeric axis without ticks or tick labels. A
 * global setting picks between 3D and flat custom renderers, which carry notification legend
 * labels and tooltips. Axis labels keep only the text after "--" in each column key, and
 * calculateChartHeight sizes the chart from the number of categories.
 */
package de.seldelia.rts.web.util.charting.plot.operator;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomNotificationCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomNotificationStackedBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.renderer3D.CustomNotificationStackedBarRenderer3D;
import de.seldelia.rts.web.util.charting.toolTip.operator.CustomOperatorNotificationStackedBarChartToolTipGenerator;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;

public class OperatorNotificationStackedBarPlot extends CategoryPlot {

	public OperatorNotificationStackedBarPlot(CategoryDataset dataset) {
		super();
		super.setDataset(dataset);
		super.setOrientation(PlotOrientation.HORIZONTAL);
		super.setRangeGridlinePaint(Color.white);

		CategoryAxis catAxis = new CategoryAxis();
		catAxis.setUpperMargin(0D);
		catAxis.setLowerMargin(0D);
		catAxis.setLabel(LanguageUtil.getBundleString("entity.useUser.plural"));
		super.setDomainAxis(catAxis);

		NumberAxis numAxis = new NumberAxis();
		numAxis.setTickLabelsVisible(false);
		// Even all-zero data gets a range at least one unit wide, so the axis is never collapsed
		// to a single point.
		numAxis.setAutoRangeMinimumSize(1D);
		// Zero margins let the longest stacked bar reach the plot edge.
		numAxis.setUpperMargin(0D);
		numAxis.setLowerMargin(0D);
		numAxis.setAutoRange(true);
		numAxis.setAutoTickUnitSelection(true);
		numAxis.setTickMarksVisible(false);
		super.setRangeAxis(numAxis);

		BarRenderer renderer = null;

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			renderer = new CustomNotificationStackedBarRenderer3D();
		} else {
			renderer = new CustomNotificationStackedBarRenderer();
		}

		renderer.setLegendItemLabelGenerator(new CustomNotificationCategorySeriesLabelGenerator());
		renderer.setBaseToolTipGenerator(new CustomOperatorNotificationStackedBarChartToolTipGenerator());

		super.setRenderer(renderer);
	}

	/**
	 * One entry height per category plus two; 10 categories at 15 give 180, with no floor.
	 */
	public int calculateChartHeight(int entryheight) {
		CategoryDataset dataset = super.getDataset();
		int height = entryheight * (dataset.getColumnCount() + 2);

		return height;
	}

	@SuppressWarnings("unchecked")
	public List getCategoriesForAxis(CategoryAxis categoryAxis) {
		List list = super.getCategoriesForAxis(categoryAxis);
		for (int i = 0; i != list.size(); i++) {
			String value = String.valueOf(list.get(i));
			// "3--Miller" shows as "Miller". A key without "--" throws
			// ArrayIndexOutOfBoundsException.
			list.set(i, String.valueOf(value.split("--")[1]));
		}
		return list;
	}

}
