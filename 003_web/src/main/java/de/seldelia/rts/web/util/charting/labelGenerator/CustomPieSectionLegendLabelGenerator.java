/*
 * Builds pie legend labels from the localized state name of an Integer key, followed by that
 * section's share of the dataset total as a percentage with at most two decimals.
 */
package de.seldelia.rts.web.util.charting.labelGenerator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

public class CustomPieSectionLegendLabelGenerator extends StandardPieSectionLabelGenerator {

	/**
	 * Generates the label for the legend by combining it and the percentage value of the dataset
	 */
	@Override
	public String generateSectionLabel(PieDataset dataset, Comparable key) {

		String label = null;

		Number value = dataset.getValue(key);
		if ((value != null) && (dataset.getValue(key) != null)) {

			// Each item is truncated to a long before summing, and a null item value throws
			// NullPointerException.
			Long total = 0L;
			for(int i = 0; i < dataset.getItemCount(); i++) {
				total += dataset.getValue(i).longValue();
			}

			String statusName = LanguageUtil.getStateName((Integer) key);
			// With values 30 and 10 the total is 40, so 30 * 100 / 40 gives "Name (75%)"; a zero
			// total makes this double division yield Infinity or NaN.
			value = value.doubleValue() * 100 / (total.longValue());
			DecimalFormat format = new DecimalFormat("0.##");
			label = statusName.concat(" (").concat(format.format(value).concat("%")).concat(")");
		}

		return label;
	}

}
