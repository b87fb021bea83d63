/*
 * Builds the tooltip for a stacked bar of notifications per user. The row key is cleaned by
 * ChartingHelper and mapped to a notification name. The column key supplies the user name, and the
 * cell value is shown as a whole count.
 */
package de.seldelia.rts.web.util.charting.toolTip.operator;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomOperatorNotificationStackedBarChartToolTipGenerator implements CategoryToolTipGenerator {

	@Override
	public String generateToolTip(CategoryDataset dataset, int row, int column) {

		Number number = 0;
		String messageId = (String) dataset.getRowKey(row);

		// Row keys must be Strings; the cleaned id is what RtsUtil resolves to a display name.
		String messageName = RtsUtil.getNotificationName(ChartingHelper.cleanChartIdString(messageId));

		// The count is printed with longValue, so any fractional part is dropped, e.g. 3.7 shows
		// as 3.
		number = dataset.getValue(row, column);

		// the user name is the part of the column key after "--"
		String name = String.valueOf(dataset.getColumnKey(column)).split("--")[1];

		// Lines are joined with "<br>" in a fixed order: name, user, count; the labels come from
		// the language bundle.
		StringBuilder buffer = new StringBuilder();
		buffer.append("<bold>");
		buffer.append(messageName);
		buffer.append("</bold>");
		buffer.append("<br>");
		buffer.append(LanguageUtil.getBundleString("entity.useUser"));
		buffer.append(": ");
		buffer.append(name);
		buffer.append("<br>");
		buffer.append(LanguageUtil.getBundleString("entity.notification.plural"));
		buffer.append(": ");
		buffer.append(number.longValue());

		return buffer.toString();
	}

}
