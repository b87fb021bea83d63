package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.util.charting.labelGenerator.CustomInfomanMsgPieSectionLabelGenerator;
import de.seldelia.rts.web.util.charting.toolTip.CustomInfomanMsgPieChartToolTipGenerator;

import java.awt.Color;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;

/**
 * This class represents a created plot for pie chart.
 *
 */
public class InfomanMsgPiePlot extends PiePlot {
	/**
	 * Constructs a plot with a pie dataset.
	 * @param dataset - a dataset;
	 */
	public InfomanMsgPiePlot(PieDataset dataset) {		
		// Section labels, legend labels and tooltips share one generator class with different
		// flags. The legend also enables the second flag, and tooltips enable all three.
		super(dataset);
				
		setLabelGenerator(new CustomInfomanMsgPieSectionLabelGenerator(true, false, false));
		setLabelBackgroundPaint(Color.white);
		setLegendLabelGenerator(new CustomInfomanMsgPieSectionLabelGenerator(true, true, false));		
		setToolTipGenerator(new CustomInfomanMsgPieChartToolTipGenerator(true, true, true));
	}
}
