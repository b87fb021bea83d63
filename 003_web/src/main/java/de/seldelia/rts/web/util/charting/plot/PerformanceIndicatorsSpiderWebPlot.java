/*
 * Builds a spider-web chart over a category dataset with a fixed start angle, interior gap and
 * maximum value, and with tooltips from the performance-indicator generator in its true mode.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.util.charting.toolTip.CustomPerformanceIndicatorsChartsToolTipGenerator;

import org.jfree.chart.plot.SpiderWebPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.util.TableOrder;

/**
 * This class represents a SpiderWebPlot.
 *
 */
public class PerformanceIndicatorsSpiderWebPlot extends SpiderWebPlot {
	
	public PerformanceIndicatorsSpiderWebPlot(CategoryDataset dataset, TableOrder extract) {
		super();
		
		setDataset(dataset);
		setStartAngle(54.0D);
		setInteriorGap(0.35D);
		// Each spoke ends at 105, so a value of 100 reaches about 95% of the spoke length
		// (100/105).
		setMaxValue(105);
		setToolTipGenerator(new CustomPerformanceIndicatorsChartsToolTipGenerator(true));
	}
}
