/*
 * Draws horizontal stacked bars against a date axis whose range runs from the StateDTOList's begin
 * date to its end date, cut off at the current time. Segments stack from the begin date rather
 * than from zero, so each bar is a timeline of consecutive states. Category keys are Long unit
 * ids, and the axis shows unit names in their place. Legend items are reordered through
 * ChartingHelper.
 */
package de.seldelia.rts.web.util.charting.plot;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.charting.labelGenerator.CustomCategorySeriesLabelGenerator;
import de.seldelia.rts.web.util.charting.renderer.CustomStackedBarRenderer;
import de.seldelia.rts.web.util.charting.toolTip.CustomStatusCategoryTooltipGenerator;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.awt.Color;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;

public class UnitStatusProgressiveStackedBarPlot extends CategoryPlot {
	private static final long serialVersionUID = 4475295958263250554L;
	private static final Log log = LogFactory.getLog(UnitStatusProgressiveStackedBarPlot.class);

	public UnitStatusProgressiveStackedBarPlot(CategoryDataset dataset, StateDTOList list) {
		super();
		super.setDataset(dataset);
		super.setOrientation(PlotOrientation.HORIZONTAL);
		super.setRangeGridlinePaint(Color.white);

		CategoryAxis catAxis = new CategoryAxis();
		catAxis.setUpperMargin(0.0D);
		catAxis.setLowerMargin(0.0D);
		super.setDomainAxis(catAxis);

		DateAxis rAxis = new DateAxis();
		rAxis.setLabel(LanguageUtil.getBundleString("common.time"));
		// The upper bound is the smaller of the end date and now, so a period that is still
		// running ends at the present moment.
		rAxis.setRange(
				list.getBeginDate().longValue(),
				(list.getEndDate().longValue() < System.currentTimeMillis()) ? list
						.getEndDate().longValue() : System.currentTimeMillis());
		super.setRangeAxis(rAxis);

		CustomStackedBarRenderer renderer = new CustomStackedBarRenderer();
		renderer.setBaseToolTipGenerator(new CustomStatusCategoryTooltipGenerator(true));
		renderer.setLegendItemLabelGenerator(new CustomCategorySeriesLabelGenerator());
		// Stacking starts at the begin date in epoch milliseconds, so the first segment starts at
		// the left edge of the axis and not at 1970.
		renderer.setBase(list.getBeginDate().longValue());

		ChartingHelper.setItemColors(dataset, renderer, super.getOrientation());
		super.setRenderer(renderer);
	}

	/**
	 * Reserves one entry height per category plus three for axis and legend, with a floor of 50.
	 * With entryheight 20 and 4 categories this gives 140; with 0 categories and entryheight 10 it
	 * gives 30, raised to 50.
	 */
	public int calculateChartHeight(int entryheight) {
		int height = entryheight * (super.getDataset().getColumnCount() + 3);

		return (height < 50) ? 50 : height;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getCategoriesForAxis(CategoryAxis categoryAxis) {
		List list = super.getCategoriesForAxis(categoryAxis);

		// Each key is cast to Long, so a key of any other type throws ClassCastException. The list
		// returned by the superclass is rewritten in place.
		for (int i = 0; i != list.size(); i++) {
			list.set(i, CommonData.getUnitName((Long) list.get(i)));
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public LegendItemCollection getLegendItems() {
		return ChartingHelper.orderStateLegend(super.getLegendItems());
	}
}
