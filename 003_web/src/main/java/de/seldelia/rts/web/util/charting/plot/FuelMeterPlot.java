/*
 * Builds a meter dial fixed to 0–100 over a single value dataset, with one coloured band for each
 * entry in stateList and a 250-degree pie-shaped dial.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.List;

import org.jfree.chart.plot.DialShape;
import org.jfree.chart.plot.MeterInterval;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.data.Range;
import org.jfree.data.general.ValueDataset;

public class FuelMeterPlot extends MeterPlot {
	public FuelMeterPlot(ValueDataset dataset, List<Integer> stateList) {
		setDataset(dataset);
		setRange(new Range(0, 100));
		
		// Entry i gets the band from i*10 to (i+1)*10, named and coloured by its state; the third
		// entry (i=2), for example, covers 20–30. An empty list adds no bands.
		for (int i=0; i!=stateList.size(); i++) {
			addInterval(new MeterInterval(LanguageUtil.getStateName(stateList.get(i)), new Range(i*10, (i+1)*10), Color.lightGray, new BasicStroke(), RtsUtil.getStateColor(stateList.get(i))));
		}
		
		setNeedlePaint(Color.black);
		setDialBackgroundPaint(Color.white);
		setDialOutlinePaint(Color.lightGray);
		setDialShape(DialShape.PIE);
		setMeterAngle(250);
		setTickLabelsVisible(true);
		setTickLabelPaint(Color.darkGray);
		setTickSize(10.0);
		setTickPaint(Color.lightGray);
		setUnits("");
		setValuePaint(Color.white);
		setOutlineVisible(true);
		setOutlinePaint(Color.black);
	}
}
