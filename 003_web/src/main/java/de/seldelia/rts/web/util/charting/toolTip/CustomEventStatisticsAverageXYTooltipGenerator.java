/*
 * Builds the tooltip for a point on an averaged event-statistics XY chart. The tooltip shows the
 * localized event name, the time window the average covers, and the average to two decimals. The
 * dataset must be a CustomXYSeriesCollection, and its interval sets the length of the window.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYSeriesCollection;
import de.seldelia.rts.web.util.time.TimeConvert;

import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class CustomEventStatisticsAverageXYTooltipGenerator extends StandardXYToolTipGenerator  {

    private static final long serialVersionUID = 5144869112839060642L;

    @Override
    public String generateToolTip(XYDataset dataset, int series, int item) {

		// The cast throws ClassCastException for any other dataset type.
		CustomXYSeriesCollection data = (CustomXYSeriesCollection)dataset;
		String eventId =  data.getSeriesKey(series).toString();
        double average = data.getY(series, item).doubleValue();
        long timestamp = data.getX(series, item).longValue();

        // subtract ten intervals to get begin timestamp
        String startTime = TimeConvert.convertToShortDateTime(timestamp - (data.getInterval() * 10L));
        String endTime = TimeConvert.convertToShortDateTime(timestamp);

        // Uses the default locale, so the decimal separator follows that locale; in an English
        // locale 0.2 prints as 0.20 and 23.478 as 23.48.
        NumberFormat averageFormat = NumberFormat.getInstance();
        averageFormat.setMinimumIntegerDigits(1); // at least one digit (i.e. might be 0.2, etc.)
        averageFormat.setMinimumFractionDigits(2); // exactly 2 after commata (i.e. 1.20, 23.48, 0.57)
        averageFormat.setMaximumFractionDigits(2);

        StringBuilder toolTip = new StringBuilder();

        toolTip.append("<bold>");
        toolTip.append(LanguageUtil.getBundleString("common.event") + ": ");
        // The event text comes from the bundle key "common.event." followed by the string form of
        // the series key.
        toolTip.append(LanguageUtil.getBundleString("common.event." + eventId));
        toolTip.append("</bold>");

        toolTip.append("<br/>");

        toolTip.append(LanguageUtil.getBundleString("common.timePeriod") + ": ");
        toolTip.append(startTime);
        toolTip.append(" " + LanguageUtil.getBundleString("common.until") + " ");
        toolTip.append(endTime);

        toolTip.append("<br/>");

        toolTip.append(LanguageUtil.getBundleString("common.average") + ": ");
        toolTip.append(averageFormat.format(average));

        return toolTip.toString();
    }
}
