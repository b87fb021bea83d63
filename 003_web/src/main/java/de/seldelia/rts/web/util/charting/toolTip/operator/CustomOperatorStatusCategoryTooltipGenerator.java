/*
 * Builds a one-line tooltip for operator state charts. It gives the state name, taken from the row
 * key with the same underscore-prefix rule as the other status tooltip, followed by the cell value
 * formatted as a short duration.
 */
package de.seldelia.rts.web.util.charting.toolTip.operator;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.DurationConvert;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomOperatorStatusCategoryTooltipGenerator extends StandardCategoryToolTipGenerator {

	@Override
	public String generateToolTip(CategoryDataset dataSet, int row, int column) {
		String label = "";

		Comparable stateId = dataSet.getRowKey(row);

		Long value = null;

		// For "2_7" only "2" is looked up; a key that is not a String must be an Integer.
		if (stateId instanceof String) {
			String s = (String) stateId;
			if (s.contains("_")) {
				int index = s.indexOf('_');
				s = s.substring(0, index);
			}
			label = LanguageUtil.getStateName(s);
		} else
			label = LanguageUtil.getStateName((Integer) stateId);

		// The cell value must be a Long here, not a Double, and it goes through convertDuration
		// rather than convertHours.
		value = (Long) dataSet.getValue(row, column);
		label = label.concat(" ").concat(DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));

		return label;
	}
}
