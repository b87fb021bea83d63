/*
 * Builds the tooltip for a stacked notification bar chart. It takes the notification name from the
 * row key, the unit name from the column key, and the number of notifications from the cell value.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomNotificationStackedBarChartToolTipGenerator extends StandardCategoryToolTipGenerator {

    @Override
    public String generateToolTip(CategoryDataset dataset, int row, int column) {
        Long unitId = null;
        Number count = dataset.getValue(row, column);
        Comparable messageId = dataset.getRowKey(row);
        // The row key is passed as it stands, without the id cleaning that the category
        // notification tooltip applies.
        String messageName = RtsUtil.getNotificationName(messageId);
        // The column key must parse as a long unit id, otherwise NumberFormatException is thrown.
        unitId = Long.parseLong(String.valueOf(dataset.getColumnKey(column)));

        StringBuilder toolTip = new StringBuilder();

        toolTip.append("<bold>");
        toolTip.append(messageName);
        toolTip.append("</bold>");

        toolTip.append("<br>");

        toolTip.append(LanguageUtil.getBundleString("entity.unit") + ": ");
        toolTip.append(CommonData.getUnitName(unitId.longValue()));

        toolTip.append("<br>");

        toolTip.append(LanguageUtil.getBundleString("operation.tooltip.numberNotifications") + ": ");
        // The count is truncated to int.
        toolTip.append(count.intValue());

        return toolTip.toString();
    }
}
