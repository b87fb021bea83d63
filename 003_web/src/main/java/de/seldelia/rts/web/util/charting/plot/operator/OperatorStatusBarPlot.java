/*
 * Draws horizontal stacked bars per category against an OperatorStatusBarAxis, so bar lengths read
 * as hh:mm:ss durations. A global setting picks between a 3D and a flat custom stacked renderer.
 * ChartingHelper assigns item colours before the renderer is installed. Tooltips are added only
 * for datasets with fewer than 1000 rows, and axis labels keep only the text after "--" in each
 * column key.
 */
package de.seldelia.rts.web.util.charting.plot.operator;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.renderer3D.CustomStackedBarRenderer3D;
import de.seldelia.rts.web.util.charting.toolTip.operator.CustomOperatorStatusCategoryTooltipGenerator;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;

public class OperatorStatusBarPlot extends CategoryPlot {

	private boolean toolTipsDisabled = false;

	public OperatorStatusBarPlot(CategoryDataset dataset) {
		super();
		super.setDataset(dataset);
		super.setOrientation(PlotOrientation.HORIZONTAL);
		super.setRangeGridlinePaint(Color.white);

		CategoryAxis catAxis = new CategoryAxis();
		catAxis.setUpperMargin(0D);
		catAxis.setLowerMargin(0D);
		super.setDomainAxis(catAxis);

		CategoryItemRenderer chartRenderer;

		String label = LanguageUtil.getBundleString("chart.axis.operatorsSummarizedGroup");
		DateAxis axis = new OperatorStatusBarAxis(label);

		super.setRangeAxis(axis);

		if (RtsConfig.configuration.presentation.charts.global.enable3D) {
			chartRenderer = new CustomStackedBarRenderer3D();
		} else {
			chartRenderer = new CustomStackedBarRenderer();
		}

		((BarRenderer) chartRenderer).setLegendItemLabelGenerator(new CustomCategorySeriesLabelGenerator());

		// 1000 or more rows get no tooltip generator.
		if (dataset.getRowCount() < 1000) {
			((BarRenderer) chartRenderer).setBaseToolTipGenerator(new CustomOperatorStatusCategoryTooltipGenerator());
		}
		ChartingHelper.setItemColors(dataset, (BarRenderer) chartRenderer, super.getOrientation());

		super.setRenderer(chartRenderer);
	}

	/**
	 * One entry height per category plus three; 6 categories at 20 give 180, with no minimum.
	 */
	public int calculateChartHeight(int entryheight) {
		CategoryDataset dataset = super.getDataset();
		int height = entryheight * (dataset.getColumnCount() + 3);

		return height;
	}

	public boolean isToolTipsDisabled() {
		return toolTipsDisabled;
	}

	public List getCategoriesForAxis(CategoryAxis categoryAxis) {
		@SuppressWarnings("unchecked")
		List list = super.getCategoriesForAxis(categoryAxis);
		for (int i = 0; i != list.size(); i++) {
			String value = String.valueOf(list.get(i));
			// "8--Jones" shows as "Jones". A key without "--" throws
			// ArrayIndexOutOfBoundsException.
			list.set(i, String.valueOf(value.split("--")[1]));
		}
		return list;
	}

}
