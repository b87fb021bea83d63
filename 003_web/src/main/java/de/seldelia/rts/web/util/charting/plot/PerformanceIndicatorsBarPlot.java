package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.renderer.CustomBarRenderer;
import de.seldelia.rts.web.util.charting.renderer.renderer3D.CustomBarRenderer3D;
import de.seldelia.rts.web.util.charting.toolTip.CustomPerformanceIndicatorsChartsToolTipGenerator;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * This class represents and encapsulates a plot that will be stored in a chart.
 *
 */
public class PerformanceIndicatorsBarPlot extends CategoryPlot {	
	//list of colors for BarRenderers
	private Paint[] colors;

	/**
	 * Creates a new plot.
	 * @param dataset - a dataset for which the plot must be created;
	 */
	public PerformanceIndicatorsBarPlot(CategoryDataset dataset) {
		super();

		setDataset(dataset);	
		
		setOrientation(PlotOrientation.VERTICAL);
		setRangeGridlinePaint(Color.LIGHT_GRAY);
		
		NumberAxis valueAxis = new NumberAxis();
		// Only whole-number tick values appear on the percent axis.
		valueAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		valueAxis.setLabel(LanguageUtil.getBundleString("chart.axis.percent"));
		// Leaves 9.1% headroom above the largest value.
		valueAxis.setUpperMargin(0.091);
		setRangeAxis(valueAxis);
		
		CategoryAxis categoryAxis = new CategoryAxis();	
		setDomainAxis(categoryAxis);
		
		// Must run before the renderer is built, because both renderer types take the colors
		// array.
		createColors();
		
		BarRenderer renderer = null; 
		
		if(RtsConfig.configuration.presentation.charts.global.enable3D) { //3d-graphics can be turned on/off in the configuration
			renderer = new CustomBarRenderer3D(colors);	
		} else {
			renderer = new CustomBarRenderer(colors);
		}	
		
		// A bar is never wider than 15% of the available width, however few categories there are.
		renderer.setMaximumBarWidth(0.15);
		renderer.setBaseSeriesVisibleInLegend(true);
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelsVisible(true);
		renderer.setBaseToolTipGenerator(new CustomPerformanceIndicatorsChartsToolTipGenerator(false));
		
		setRenderer(renderer);
	}
	
	/**
	 * Creates a list of colors, every time the same colors are used.
	 * @return a list of colors.
	 */
	public Paint[] createColors() {
		colors = new Paint[4];
		colors[0] = Color.green;
		colors[1] = Color.yellow;
		colors[2] = Color.lightGray;
		colors[3] = Color.blue;
		
		return colors;
	}
}
