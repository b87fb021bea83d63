/*
 * Builds pie chart tooltips for audit reports. Each tooltip shows the section key, the section's
 * share of the pie in percent, and either an amount or a duration. The share is recomputed from
 * all sections on every call.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.DurationConvert;

import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

public final class CustomReportAuditPieChartToolTipGenerator extends StandardPieToolTipGenerator {

    /**
     * flag for showing detail hover value of tooltip
     */
    private boolean isDuration = false;

    /**
     * Parameterized constructor
     *
     * @param isDuration whether the values are durations instead of amounts
     */

    public CustomReportAuditPieChartToolTipGenerator(boolean isDuration) {
        this.isDuration = isDuration;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String generateToolTip(PieDataset dataset, Comparable comp) {

        String toolTip = null;

        Number value = dataset.getValue(comp);

        Long total = 0L;

        // Sums every non-null section, truncating each to long first; values 30, 50 and 20 give a
        // total of 100.
        for (int i = 0; i < dataset.getItemCount(); i++) {
            if (dataset.getValue(i) != null) {
                total = total + dataset.getValue(i).longValue();
            }
        }

        // The division is done in floating point. 30 of 100 gives 30, and 1 of 3 gives 33.333…,
        // printed as 33.33 by the 0.## pattern. A zero total yields a non-finite double rather
        // than an exception.
        Number percentage = (value.doubleValue() * 100) / total.longValue();

        DecimalFormat format = new DecimalFormat("0.##");
        String amountLine;
        // Durations are printed in short form from hours down to seconds; amounts are printed as
        // the truncated int value.
        if (isDuration) {
            amountLine = LanguageUtil.getBundleString("common.duration").concat(": ").concat(
                    DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
        } else {
            amountLine = LanguageUtil.getBundleString("heading.operation.proportion.amount").concat(": ").concat(String.valueOf(value.intValue()));
        }

        // The lines are separated by <BR/>, and the text also ends with one.
        toolTip = comp.toString().concat("<BR/>").concat(format.format(percentage).concat("%").concat("<BR/>").concat(amountLine).concat("<BR/>"));

        return toolTip;
    }

}
