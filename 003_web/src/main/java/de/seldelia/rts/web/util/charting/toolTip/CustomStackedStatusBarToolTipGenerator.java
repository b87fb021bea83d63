package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeConvert;

import org.jfree.chart.labels.CustomXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

/** This custom generator is used to show the unit count on mouse over (XYBarPlot).
 */
public class CustomStackedStatusBarToolTipGenerator extends CustomXYToolTipGenerator {

	/**
	 * Y is cut to int before the singular check, so 1.5 shows as "1" with the singular label.
	 */
	public String generateToolTip(XYDataset dataSet, int series, int item) {
        String toolTip = "";
        // series key holds the name of the series
        toolTip += dataSet.getSeriesKey(series) + "<br>";
        // get timestamp for dataInterval and set it
        toolTip += TimeConvert.convertToShortDateTime(dataSet.getX(series, item).longValue()) + "<br>";
        // get displayed number of GSE --> will be used as y
        int unitCount = dataSet.getY(series, item).intValue();
        // add displayed count of GSE to toolTip
        toolTip += unitCount + " " + LanguageUtil.getBundleString(unitCount == 1 ? "entity.unit" : "entity.unit.plural");
        return toolTip;
	}
}
