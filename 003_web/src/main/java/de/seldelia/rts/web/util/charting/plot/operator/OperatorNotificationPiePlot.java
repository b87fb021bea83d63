/*
 * Draws a pie whose section keys are Long notification ids and gives each section the colour
 * RtsUtil maps to that id. Section labels and legend labels show the localized notification name
 * and the section's share, for example "Name (25%)". Tooltips show the name and the share on two
 * lines, split by an HTML break. Both inner generators sum all non-null values to get the total.
 */
package de.seldelia.rts.web.util.charting.plot.operator;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;

import java.awt.Color;
import java.text.DecimalFormat;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

public class OperatorNotificationPiePlot extends PiePlot {

	public OperatorNotificationPiePlot(PieDataset dataset) {
		super();
		super.setDataset(dataset);

		super.setLegendLabelGenerator(new CustomOperatorNotificationPieSectionLegendLabelGenerator());
		super.setInsets(new RectangleInsets(0D, 5D, 5D, 5D));

		// Every key must be a Long, or the cast throws ClassCastException.
		for (int i = 0; i < dataset.getItemCount(); i++) {
			Long messageId = (Long) dataset.getKey(i);
			setSectionPaint(messageId, RtsUtil.getNotificationColor(messageId));
		}
		// Labels and legend each get their own instance of the same generator, so both show the
		// same text.
		setLabelGenerator(new CustomOperatorNotificationPieSectionLegendLabelGenerator());
		setToolTipGenerator(new CustomOperatorNotificationPieChartToolTipGenerator());
		setLabelBackgroundPaint(Color.white);
	}

	private class CustomOperatorNotificationPieChartToolTipGenerator extends
			StandardPieToolTipGenerator {

		public CustomOperatorNotificationPieChartToolTipGenerator() {
			super();
		}

		@Override
		public String generateToolTip(PieDataset dataset, Comparable comp) {
			String toolTip = null;
			Number value = dataset.getValue(comp);

			// Null values are skipped. Values 3, null and 1 give a total of 4, so the section with
			// 3 shows 75%.
			Long total = 0L;
			for (int i = 0; i < dataset.getItemCount(); i++) {
				if (dataset.getValue(i) != null) {
					total += dataset.getValue(i).longValue();
				}
			}

			Long messageId = (Long) comp;
			String message = LanguageUtil.getNotificationName(messageId);
			Number percentage = value.doubleValue() * 100D / total;

			// "0.##" prints at most two decimals and no trailing zeros, so 1/3 shows as 33.33 and
			// 50.0 shows as 50.
			DecimalFormat format = new DecimalFormat("0.##");
			toolTip = message.concat("<BR/>").concat(format.format(percentage).concat("%"));

			return toolTip;
		}

	}

	private class CustomOperatorNotificationPieSectionLegendLabelGenerator extends
			StandardPieSectionLabelGenerator {

		@Override
		public String generateSectionLabel(PieDataset dataset, Comparable comp) {
			String label = null;
			Number value = dataset.getValue(comp);

			// A section with no value gets a null label, and no label is drawn for it.
			if (value != null) {
				if (dataset.getValue(comp) != null) {
					Long total = 0L;

					for (int i = 0; i < dataset.getItemCount(); i++) {
						if (dataset.getValue(i) != null) {
							total += dataset.getValue(i).longValue();
						}
					}

					Long messageId = (Long) comp;
					String message = LanguageUtil.getNotificationName(messageId);
					value = value.doubleValue() * 100D / total;

					DecimalFormat format = new DecimalFormat("0.##");

					label = message.concat(" (").concat(format.format(value).concat("%"))
							.concat(")");
				}
			}
			return label;
		}

	}
}
