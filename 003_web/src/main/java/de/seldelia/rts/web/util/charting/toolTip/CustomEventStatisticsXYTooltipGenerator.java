/*
 * Builds the tooltip for a point on an event-statistics XY chart of counts. It shows the localized
 * event name, the interval that starts at the point's x value, and the event count. The dataset
 * must be a CustomXYSeriesCollection whose series keys are enum constants.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.time.TimeConvert;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class CustomEventStatisticsXYTooltipGenerator extends StandardXYToolTipGenerator  {

    private static final long serialVersionUID = 1047212811105485566L;

    @Override
    public String generateToolTip(XYDataset dataset, int series, int item) {

        CustomXYSeriesCollection data = (CustomXYSeriesCollection)dataset;
        // The series key is cast to Enum and its constant name builds the bundle key, so any other
        // key type throws ClassCastException.
        String eventId =  ((Enum) data.getSeriesKey(series)).name();
        // The y value is truncated to int, e.g. 2.9 shows as 2.
        int count = data.getY(series, item).intValue();
        Long timestamp = data.getX(series, item).longValue();

        String startTime = TimeConvert.convertToShortDateTime(timestamp);
        // The window runs forward one interval from x: x = T with interval 3600000 prints T until
        // T + 3600000.
        String endTime = TimeConvert.convertToShortDateTime(timestamp + data.getInterval());

        StringBuilder toolTip = new StringBuilder();

        toolTip.append("<bold>");
        toolTip.append(LanguageUtil.getBundleString("common.event") + ": ");
        toolTip.append(LanguageUtil.getBundleString("common.event." + eventId));
        toolTip.append("</bold>");

        toolTip.append("<br>");

        toolTip.append(LanguageUtil.getBundleString("common.timePeriod") + ": ");
        toolTip.append(startTime);
        toolTip.append(" " + LanguageUtil.getBundleString("common.until") + " ");
        toolTip.append(endTime);

        toolTip.append("<br>");

        toolTip.append(LanguageUtil.getBundleString("saEventStatistics.eventCount") + ": ");
        toolTip.append(count);

        return toolTip.toString();
    }
}
