/*
 * Builds the tooltip for a bar on a productivity XY interval chart, where each series is a state
 * and each item is a time span. The tooltip shows the localized state name with the span's begin
 * and end times. The dataset must be a CustomXYIntervalSeriesCollection with Integer series keys.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomXYIntervalSeriesCollection;
import de.seldelia.rts.web.util.time.TimeConvert;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class CustomProductivityXYBarToolTipGenerator extends StandardXYToolTipGenerator {

    @Override
    public String generateToolTip(XYDataset dataset, int series, int item) {

        CustomXYIntervalSeriesCollection data = (CustomXYIntervalSeriesCollection) dataset;

        Integer stateId = (Integer) data.getSeriesKey(series);
        // The start and end x values are the bar's bounds. They are read as timestamps and
        // truncated to long before formatting.
        Long begin = data.getStartX(series, item).longValue();
        Long end = data.getEndX(series, item).longValue();
        String beginTime = TimeConvert.convertToShortDateTime(begin);
        String endTime = TimeConvert.convertToShortDateTime(end);

        StringBuilder toolTip = new StringBuilder();

        toolTip.append("<bold>");
        toolTip.append(LanguageUtil.getBundleString("groupDetailProductivityReport.tooltip.state") + ": ");
        // The state name is resolved from the Integer series key.
        toolTip.append(LanguageUtil.getStateName(stateId));
        toolTip.append("</bold>");

        toolTip.append("<br>");
        toolTip.append(LanguageUtil.getBundleString("groupDetailProductivityReport.tooltip.begintime") + ": ");
        toolTip.append(beginTime);

        toolTip.append("<br>");

        toolTip.append(LanguageUtil.getBundleString("groupDetailProductivityReport.tooltip.endtime") + ": ");
        toolTip.append(endTime);

        return toolTip.toString();
    }
}
