package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomNotificationCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomLineAndShapeRenderer;
import de.seldelia.rts.web.util.charting.toolTip.CustomNotificationCategoryToolTipGenerator;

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

/**
 * This class represents and encapsulates a plot that will be stored in a chart.
 *
 */
public class NotificationPlot extends CategoryPlot {
	/**
	 * Set once in the constructor when the row count reaches the tooltip limit.
	 */
	private boolean toolTipsDisabled = false;
	
	/**
	 * Creates a new plot.
	 * @param dataset - a dataset for which the plot must be created;
	 * @param basicUnit - {@code true} if grouping by units was done, otherwise - {@code false};
	 * @param showAxisLabels - axis labels are needed;
	 */
	public NotificationPlot(CategoryDataset dataset, boolean basicUnit, boolean showAxisLabels) {
		super();
		
		setDataset(dataset);

		setOrientation(PlotOrientation.HORIZONTAL);
		setDomainGridlinePaint(Color.lightGray);
		setDomainGridlinesVisible(true);
		setRangeGridlinePaint(Color.lightGray);
		setRangeGridlinesVisible(true);
		
		CustomLineAndShapeRenderer render = new CustomLineAndShapeRenderer();
		render.setBaseLinesVisible(true);
		render.setLegendItemLabelGenerator(new CustomNotificationCategorySeriesLabelGenerator());
		
		// At or above the limit no tooltip generator is set, and isToolTipsDisabled reports true.
		if (dataset.getRowCount() < RtsConfig.configuration.presentation.charts.global.chartToolTipsLimit) //tooltips only below the configured row limit
			render.setBaseToolTipGenerator(new CustomNotificationCategoryToolTipGenerator(basicUnit));
		else
			toolTipsDisabled = true;
		
		render.setBaseFillPaint(Color.white);
		render.setUseOutlinePaint(true);
		render.setDrawOutlines(true);

		DateAxis rangeAxis = new DateAxis();
		rangeAxis.setLabel(LanguageUtil.getBundleString("common.timeDate"));
		setRangeAxis(rangeAxis);
		
		CategoryAxis catAxis = new CategoryAxis();
		// Zero margins let neighbouring categories touch, so the background stripes below leave no
		// gaps.
		catAxis.setCategoryMargin(0);
		catAxis.setUpperMargin(0);
		catAxis.setLowerMargin(0);
		
		// Both branches install the same axis. Only the label differs: singular when grouped by
		// units, plural otherwise.
		if (basicUnit) {
			setDomainAxis(catAxis);
			if (showAxisLabels)
				catAxis.setLabel(LanguageUtil.getBundleString("entity.unit"));
		} else {
			setDomainAxis(catAxis);
			if (showAxisLabels)
				catAxis.setLabel(LanguageUtil.getBundleString("entity.unit.plural"));
		}
		
		List list = dataset.getColumnKeys();
		
		// Every second column key, at indices 0, 2, 4 and so on, gets a translucent grey band,
		// which gives alternating stripes. The key passes through String.valueOf, while
		// getCategoriesForAxis casts categories to String.
		for (int i=0; i!=list.size(); i++) {
			if (i%2 == 0) {
				CategoryMarker cm = new CategoryMarker(String.valueOf(list.get(i)), Color.lightGray, new BasicStroke(1.0f));
				cm.setDrawAsLine(false);
				cm.setAlpha(0.25f);
				addDomainMarker(cm, Layer.BACKGROUND);
			}
		}
		
		setRenderer(render);
	}
	
	
	/**
	 * Calculates absolute chart height in pixels.
	 * @param entryheight - width of a bar in chart.
	 * @return chart height in pixels.
	 */
	public int calculateChartHeight(int entryheight){
		CategoryDataset ds = getDataset();
		
		// Two rows are added to the column count; 20 px per entry with 5 columns gives 20 * 7 =
		// 140 px.
		int height = entryheight * (ds.getColumnCount() + 2);
		
		return height;
	}
	
	/**
	 * Maps the units IDs of the axis categories to the corresponding units names.
	 * @param catAxis - the axis whose categories are requested.
	 * @return a list of units names.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List getCategoriesForAxis(CategoryAxis catAxis) {
		// The list from super is rewritten in place. Each category must be a String holding a unit
		// ID that parses as a long; otherwise a ClassCastException or NumberFormatException is
		// thrown.
		List list = super.getCategoriesForAxis(catAxis);
		
		for (int i=0; i!=list.size(); i++) {
			list.set(i, CommonData.getUnitName((Long.parseLong((String)list.get(i)))));
		}
		
		return list;
	}
	
	/**
	 * The tooltips for this chart are disabled if the number of entries reaches the configured limit.
	 * This method indicates whether the tooltips are disabled for this chart.
	 * @return {@code true} if tooltips are disabled otherwise {@code false}
	 */
	public boolean isToolTipsDisabled() {
		return toolTipsDisabled;
	}
}
