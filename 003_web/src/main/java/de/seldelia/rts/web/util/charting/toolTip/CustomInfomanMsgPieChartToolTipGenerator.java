package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.i18n.LanguageUtil;

import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

/**
 * Pie tooltip per message type. Section keys must be Integer and values numeric.
 */
public final class CustomInfomanMsgPieChartToolTipGenerator extends StandardPieToolTipGenerator {

	/* flag to show detail structure of tooltip */

	private boolean showTypeName = false;

	private boolean showTypeNumber = false;

	private boolean showTypeCount = false;

	/**
	 * By default the type number, name and count are all shown.
	 */
	public CustomInfomanMsgPieChartToolTipGenerator() {

		/* Default - show all */
		this.showTypeName = true;
		this.showTypeNumber = true;
		this.showTypeCount = true;

	}

	/**
	 * Parameterized constructor
	 *
	 * @param showTypeName
	 *            type Name -- flag to show type name or not
	 * @param showTypeNumber
	 *            type Number -- used to show type number or not
	 * @param showTypeCount
	 *            type Count -- used to show type count or not
	 */
	public CustomInfomanMsgPieChartToolTipGenerator(boolean showTypeName, boolean showTypeNumber, boolean showTypeCount) {

		this.showTypeName = showTypeName;
		this.showTypeNumber = showTypeNumber;
		this.showTypeCount = showTypeCount;

	}

	/**
	 *
	 * @param dataset the pie dataset
	 * @param comp the key of the section (message type)
	 * @return label - String value of generated label to be shown on label.
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateToolTip(PieDataset dataset, Comparable comp) {
		// Stays null when the section has no value, so none of the tooltip text is built.
		String label = null;

		if (dataset.getValue(comp) != null) {
			int type = (Integer) comp;

			// intValue drops any fraction of the section value.
			int count = dataset.getValue(comp).intValue();

			String typeNumber = LanguageUtil.getBundleString("entity.scanmanMessage.type") + ": " + type;

			String typeName = LanguageUtil.getScanmanMsgResource(type);

			String typeCount = LanguageUtil.getBundleString("saScanmanMessage.count") + ": " + count;

			label = new String();

			if (showTypeNumber) {

				label += typeNumber;
			}

			// Separators are added whenever text precedes them. With all flags on the result is
			// "<type label>: 5: <name><br/><count label>: 3".
			if (!label.isEmpty()) {
				label += ": ";
			}

			if (showTypeName) {
				label += typeName;
			}

			if (!label.isEmpty()) {
				label += "<br/>";
			}

			if (showTypeCount) {
				label += typeCount;
			}

		}

		return label;

	}
}
