package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYIntervalSeriesCollection;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomProductivityLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomProductivityXYBarRenderer;

import java.awt.Color;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;

/**
 * This class represents and encapsulates a plot that will be stored in a chart.
 *
 */
public class ProductivityXYBarPlot extends XYPlot {	

	/**
	 * Creates a new plot.
	 * @param dataset - a dataset for which the plot must be created.
	 */
	public ProductivityXYBarPlot(CustomXYIntervalSeriesCollection dataset) {
		super();
		
		setDataset(dataset);

		setOrientation(PlotOrientation.VERTICAL);
		setRangeGridlinePaint(Color.white);
		setDomainGridlinePaint(Color.black);
		setBackgroundPaint(Color.white);
		
		setRenderer(new CustomProductivityXYBarRenderer());

		// Position i on the range axis shows unit name i of the dataset.
		SymbolAxis unitAxis = new SymbolAxis("", dataset.getUnitNames());
		unitAxis.setUpperMargin(0.0);
		unitAxis.setLowerMargin(0.0);
		unitAxis.setLabel(LanguageUtil.getBundleString("chart.axis.unit"));
		setRangeAxis(unitAxis);		
		
		DateAxis domainAxis = new DateAxis(LanguageUtil.getBundleString("chart.axis.time"));
		setDomainAxis(domainAxis);		
		
		// The cast holds because the constructor installed this renderer type above.
		CustomProductivityXYBarRenderer renderer = (CustomProductivityXYBarRenderer) getRenderer();
		// Bars span the y start and end values of each interval.
		renderer.setUseYInterval(true);
		renderer.setLegendItemLabelGenerator(new CustomProductivityLabelGenerator());
	}
	
	/**
	 * Calculates absolute chart height in pixels.
	 * @param entryheight - width of a bar in chart.
	 * @return chart height in pixels.
	 */
	public int calculateChartHeight(int entryheight){
		CustomXYIntervalSeriesCollection ds = (CustomXYIntervalSeriesCollection) getDataset();
		
		// One entry height per unit, never below 200 px; 30 px with 4 units gives 120, raised to
		// 200, and 30 px with 10 units gives 300.
		int height = entryheight * ds.getUnitNames().length;
		
		if(height < 200)
			height = 200;
		
		return height;
	}
}
