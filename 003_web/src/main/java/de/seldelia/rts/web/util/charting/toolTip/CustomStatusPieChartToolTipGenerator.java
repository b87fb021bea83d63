/*
 * Builds the tooltip for one pie slice: the state name, the slice's share of the sum of all slices
 * as a percentage, then either a unit count or a formatted duration, chosen by the flag given at
 * construction.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.DurationConvert;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

public final class CustomStatusPieChartToolTipGenerator extends StandardPieToolTipGenerator {

	/**
	 * True shows the slice value as a whole number of units; false formats it as a duration.
	 */
	private boolean isOperations;

	public CustomStatusPieChartToolTipGenerator(boolean isOperations) {
		this.isOperations = isOperations;
	}

	// needs to override to customize the Tooltip
	public String generateToolTip(PieDataset dataset, @SuppressWarnings("rawtypes") Comparable comp) {
		String toolTip = null;
		Number value = dataset.getValue(comp);
		Long total = 0L;
		// Null items are skipped and each value is truncated with longValue before summing; e.g.
		// slices 30 and 90 give a total of 120.
		for (int i = 0; i < dataset.getItemCount(); i++) {
			if(dataset.getValue(i) != null) {
				total += dataset.getValue(i).longValue();
			}
		}
		// get the name of the state instead of its id
		String statusName = LanguageUtil.getStateName((Integer) comp);
		// Uses the untruncated slice value, so slice 30 of total 120 gives 25.
		Number percentage = new Double((value.doubleValue() * 100) / total.longValue());
		// "0.##" prints at most two decimals and drops trailing zeros: 33.333 becomes "33.33" and
		// 25.0 becomes "25".
		DecimalFormat format = new DecimalFormat("0.##");
		toolTip = statusName.concat("<BR/>").concat(format.format(percentage).concat("%").concat("<BR/>"));

		if (isOperations) {
			toolTip = toolTip.concat(LanguageUtil.getBundleString("operation.tooltip.numberUnits").concat(": ").concat(String.valueOf(value.intValue())));
		} else {

			String convertedDuration = DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT);
			toolTip = toolTip.concat(convertedDuration);
		}
		return toolTip;
	}

}
