/*
 * Draws the values of one measurement definition over a fixed time window. The definition comes
 * from the first list element: its min and max can fix the value axis, and its name labels the
 * legend. The time axis is a CustomDateAxis pinned to beginTime and endTime. An anonymous renderer
 * paints every item and legend entry in COLOR.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.awt.Color;
import java.awt.Paint;
import java.util.List;

import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.RangeType;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

/**
 * This class represents a XY-plot that will be used to create a chart.
 *
 */
public class MeasurementXYPlot extends XYPlot {
	
	private static final long serialVersionUID = 6487607612141174350L;
	/**
	 * The anonymous renderer reads this field when it builds legend items, so it must be set
	 * before the renderer is used.
	 */
	private MeasurementDefinition measurementDefinition;
	public final static Paint COLOR = Color.BLUE;

	/**
	 * Creates a XY-plot for a measurement chart.
	 * @param xyDataset - dataset containing data for plot;
	 * @param measurementList - list of measurements to display
	 * @param beginTime - begin time of TX line;
	 * @param endTime - end time of TX line.
	 */
	public MeasurementXYPlot(XYSeriesCollection xyDataset, List<MeasurementDTO> measurementList, long beginTime, long endTime) {
		super();
		
		// measurementList must not be empty; get(0) on an empty list throws
		// IndexOutOfBoundsException. Only the first element's definition is used.
		measurementDefinition = measurementList.get(0).getMeasurementDefinition();
		
		setDataset(xyDataset);
		
		setOrientation(PlotOrientation.VERTICAL);
		setBackgroundPaint(Color.lightGray);
		setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		setDomainGridlinePaint(Color.white);
		setRangeGridlinePaint(Color.white);
		
		NumberAxis numAxis = new NumberAxis(LanguageUtil.getBundleString("entity.measurement.value"));
		// Both bounds must be present to fix the axis; for example, min 0 and max 50 give a fixed
		// 0–50 axis. If either bound is null, the axis falls back to auto range.
		if(measurementDefinition.getMinValue() != null && measurementDefinition.getMaxValue() != null) {
			numAxis.setAutoRange(false);
			numAxis.setRange(measurementDefinition.getMinValue().doubleValue(), measurementDefinition.getMaxValue().doubleValue());
			numAxis.setRangeType(RangeType.POSITIVE);
		} else
			numAxis.setAutoRange(true);
		
		setRangeAxis(numAxis);
		
		// CustomDateAxis turns auto range off and returns beginTime and endTime as its lowest and
		// highest tick values, so the axis shows the requested window whatever the data covers.
		CustomDateAxis dateAxis = new CustomDateAxis(LanguageUtil.getBundleString("chart.axis.time"), beginTime, endTime);
		setDomainAxis(dateAxis);
		
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(){
            @Override
            public LegendItem getLegendItem(int arg0, int arg1) {
            	// The super item supplies the description, tooltip, URL and shape; only the label
            	// (the definition name) and the paint are replaced.
            	LegendItem item = super.getLegendItem(arg0, arg1);
            	String label = measurementDefinition.getName();
                return new LegendItem(label, item.getDescription(), item.getToolTipText(), item.getURLText(), item.getShape(), COLOR);
            }

            // Every row and column returns the same paint, so all points and lines match the
            // legend colour.
            public Paint getItemPaint(int row, int column) {
                return COLOR;
            }
        };
		renderer.setDrawOutlines(true);
		renderer.setBaseShapesVisible(true);
		renderer.setBaseShapesFilled(true);
		setRenderer(renderer);	
	}
}
