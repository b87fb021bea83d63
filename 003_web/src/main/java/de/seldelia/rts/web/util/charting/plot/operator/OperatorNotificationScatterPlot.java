/*
 * Draws a horizontal line-and-shape plot over time, one row per column key, with a date value
 * axis. Column keys hold "--", and the axis shows only the text after it. Every other row gets a
 * translucent grey background band so rows are easier to tell apart. With 1000 or more dataset
 * rows no tooltip generator is set, and callers can read that from isToolTipsDisabled.
 */
package de.seldelia.rts.web.util.charting.plot.operator;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomNotificationCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomLineAndShapeRenderer;
import de.seldelia.rts.web.util.charting.toolTip.operator.CustomOperatorNotificationToolTipGenerator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.Layer;

public class OperatorNotificationScatterPlot extends CategoryPlot {

	/**
	 * Set only in the constructor: true when the dataset has 1000 or more rows.
	 */
	private boolean toolTipsDisabled = false;

	public OperatorNotificationScatterPlot(CategoryDataset dataset, boolean showAxisLabels) {
		super();
		super.setDataset(dataset);
		super.setOrientation(PlotOrientation.HORIZONTAL);
		super.setDomainGridlinePaint(Color.lightGray);
		super.setDomainGridlinesVisible(true);
		super.setRangeGridlinePaint(Color.lightGray);
		super.setRangeGridlinesVisible(true);

		CustomLineAndShapeRenderer renderer = new CustomLineAndShapeRenderer();
		renderer.setBaseLinesVisible(true);
		renderer.setLegendItemLabelGenerator(new CustomNotificationCategorySeriesLabelGenerator());
		// 999 rows still get tooltips and 1000 do not.
		if (dataset.getRowCount() < 1000) {
			renderer.setBaseToolTipGenerator(new CustomOperatorNotificationToolTipGenerator());
		} else {
			toolTipsDisabled = true;
		}
		renderer.setBaseFillPaint(Color.WHITE);
		// Shape outlines use the outline paint, not the series paint.
		renderer.setUseOutlinePaint(true);
		renderer.setDrawOutlines(true);

		DateAxis rangeAxis = new DateAxis();
		rangeAxis.setLabel(LanguageUtil.getBundleString("common.timeDate"));
		super.setRangeAxis(rangeAxis);

		CategoryAxis catAxis = new CategoryAxis();
		// Zero margins make categories fill the axis with no gaps, so neighbouring background
		// bands meet.
		catAxis.setCategoryMargin(0D);
		catAxis.setUpperMargin(0D);
		catAxis.setLowerMargin(0D);
		super.setDomainAxis(catAxis);
		if (showAxisLabels) {
			catAxis.setLabel(LanguageUtil.getBundleString("entity.useUser.plural"));
		}

		List list = dataset.getColumnKeys();
		for (int i = 0; i != list.size(); i++) {
			// Rows 0, 2 and 4 get bands. The marker key is the key's string form, so it matches
			// only categories keyed by strings.
			if (i % 2 == 0) {
				CategoryMarker marker = new CategoryMarker(String.valueOf(list.get(i)), Color.lightGray, new BasicStroke(1.0f));
				marker.setDrawAsLine(false);
				marker.setAlpha(0.25f);
				addDomainMarker(marker, Layer.BACKGROUND);
			}
		}

		super.setRenderer(renderer);
	}

	public int calculateChartHeight(int entryheight) {
		CategoryDataset dataset = super.getDataset();
		// One entry height per category plus two spare; 5 categories at 20 give 140, with no
		// minimum.
		int height = entryheight * (dataset.getColumnCount() + 2);

		return height;
	}

	public List getCategoriesForAxis(CategoryAxis categoryAxis) {
		@SuppressWarnings("unchecked")
		List list = super.getCategoriesForAxis(categoryAxis);
		for (int i = 0; i != list.size(); i++) {
			String value = String.valueOf(list.get(i));
			// Keeps only the second "--" part: "17--Smith" gives "Smith" and "a--b--c" gives "b".
			// A key without "--" throws ArrayIndexOutOfBoundsException.
			list.set(i, String.valueOf(value.split("--")[1]));
		}
		return list;
	}

	public boolean isToolTipsDisabled() {
		return toolTipsDisabled;
	}

}
