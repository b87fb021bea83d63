package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomNotificationCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomNotificationStackedBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.renderer3D.CustomNotificationStackedBarRenderer3D;
import de.seldelia.rts.web.util.charting.toolTip.CustomNotificationStackedBarChartToolTipGenerator;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * This class represents and encapsulates a plot that will be stored in a chart.
 *
 */
public class NotificationStackedBarPlot extends CategoryPlot {	

	/**
	 * Creates a new plot.
	 * @param dataset - a dataset for which the plot must be created;
	 */
	public NotificationStackedBarPlot(CategoryDataset dataset) {
		super();

		setDataset(dataset);	
		
		setOrientation(PlotOrientation.HORIZONTAL);
		setRangeGridlinePaint(Color.white);
		
		CategoryAxis categoryAxis = new CategoryAxis();	
		// No margins, so the first and last bars reach the ends of the axis.
		categoryAxis.setUpperMargin(0.0);
		categoryAxis.setLowerMargin(0.0);
		categoryAxis.setLabel(LanguageUtil.getBundleString("chart.axis.unit"));
		setDomainAxis(categoryAxis);
		
		NumberAxis valueAxis = new NumberAxis();
		//suppress labels on range axis
		valueAxis.setTickLabelsVisible(false);
		// The value axis spans at least 1.0, so an all-zero dataset still gets a usable range.
		valueAxis.setAutoRangeMinimumSize(1.0);
		valueAxis.setUpperMargin(0.0);
		valueAxis.setLowerMargin(0.0);
		valueAxis.setAutoRange(true);
		valueAxis.setAutoTickUnitSelection(true);
		valueAxis.setTickMarksVisible(false);
		setRangeAxis(valueAxis);
		
		BarRenderer renderer = null; 
		
		// Both renderers are BarRenderer subclasses, so the shared setup below applies to either
		// one.
		if(RtsConfig.configuration.presentation.charts.global.enable3D) { //3d-graphics can be turned on/off in the configuration
			renderer = new CustomNotificationStackedBarRenderer3D();	
		} else {
			renderer = new CustomNotificationStackedBarRenderer();
		}			
		
		renderer.setLegendItemLabelGenerator(new CustomNotificationCategorySeriesLabelGenerator());
		renderer.setBaseToolTipGenerator(new CustomNotificationStackedBarChartToolTipGenerator());		
		
		setRenderer(renderer);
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
		// toString comes before parsing, so keys of any type work as long as their text is a unit
		// ID. Text that does not parse as a long throws NumberFormatException.
		List list = super.getCategoriesForAxis(catAxis);
		
		for (int i=0; i<list.size(); i++) {
			list.set(i, CommonData.getUnitName(Long.parseLong(list.get(i).toString())));
		}

		return list;
	}
}
