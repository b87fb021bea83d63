/*
 * Builds the tooltip for a notification category chart in which each cell value is a point in
 * time. It shows the notification name, optionally the unit name, and the value as a short
 * date-time. Row keys are notification ids and column keys are unit ids.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.ChartingHelper;
import de.seldelia.rts.web.util.time.TimeConvert;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomNotificationCategoryToolTipGenerator implements CategoryToolTipGenerator {

    /**
     * When true, the unit line is left out.
     */
    boolean basicUnit;

    public CustomNotificationCategoryToolTipGenerator(boolean basicUnit) {
        this.basicUnit = basicUnit;
    }

    @Override
    public String generateToolTip(CategoryDataset dataset, int row, int column) {

        Long unitId = null;
        Number time = 0;

        // The row key must be a String. It is cleaned by ChartingHelper before the name lookup.
        String messageId = (String) dataset.getRowKey(row);
        String messageName = RtsUtil.getNotificationName(ChartingHelper.cleanChartIdString(messageId));
        time = dataset.getValue(row, column);
        // The string form of the column key is parsed as a long, so a non-numeric key throws
        // NumberFormatException.
        unitId = Long.parseLong(String.valueOf(dataset.getColumnKey(column)));

        StringBuilder buffer = new StringBuilder();

        buffer.append("<bold>");
        buffer.append(messageName);
        buffer.append("</bold>");
        buffer.append("<br>");
        if (!basicUnit) {
            buffer.append(LanguageUtil.getBundleString("entity.unit"));
            buffer.append(": ");
            buffer.append(CommonData.getUnitName(unitId.longValue()));
            buffer.append("<br>");
        }
        buffer.append(LanguageUtil.getBundleString("common.time"));
        buffer.append(": ");
        // The cell value is formatted as a date-time, not as a count.
        buffer.append(TimeConvert.convertToShortDateTime(time.longValue()));

        return buffer.toString();
    }
}
