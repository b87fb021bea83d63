/*
 * Builds the HTML tooltip text for bars in a JFreeChart category chart of states. The row key
 * always becomes a localized state name. When the generator is built for a progressive chart, the
 * dataset is read as a CustomProgressiveDataSet and the bar's start, end and duration are
 * appended. A CustomProgressiveUnitStatusDataSet also adds user and area lines. Otherwise the cell
 * value is formatted as hours on the same line.
 */
package de.seldelia.rts.web.util.charting.toolTip;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveDataSet;
import de.seldelia.rts.web.util.charting.dataset.CustomProgressiveUnitStatusDataSet;
import de.seldelia.rts.web.util.time.DurationConvert;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

public class CustomStatusCategoryTooltipGenerator extends StandardCategoryToolTipGenerator {
	
	/**
	 * Fixed at construction and selects the branch in generateToolTip; when true, every dataset
	 * passed in must be a CustomProgressiveDataSet, or the cast throws ClassCastException.
	 */
	private boolean isProgressiveChart;

	public CustomStatusCategoryTooltipGenerator(boolean isProgressiveChart) {
		this.isProgressiveChart = isProgressiveChart;
	}
	
	@Override
	public String generateToolTip(CategoryDataset dataSet, int row, int column) {
		String label = "";

		Comparable stateId = dataSet.getRowKey(row);

		Double value = null;

		// String row keys may carry a suffix, and only the text before the first underscore is
		// looked up, e.g. "4_12" becomes "4"; any non-String key must be an Integer or the cast
		// fails.
		if (stateId instanceof String) {
			String s = (String) stateId;
			if (s.contains("_")) {
				int index = s.indexOf('_');
				s = s.substring(0, index);
			}
			label = LanguageUtil.getStateName(s);
		} else
			label = LanguageUtil.getStateName((Integer) stateId);

		if (isProgressiveChart) {

			CustomProgressiveDataSet customDataset = (CustomProgressiveDataSet) dataSet;

			Comparable columnKey = customDataset.getColumnKey(column);
			// Index 0 holds the begin time and index 1 the end time; both are formatted with
			// TimeConvert, and their difference is the duration, e.g. begin 1000 and end 4600 give
			// 3600.
			Long[] beginAndEndTime = customDataset.getBeginAndEndTime(stateId, columnKey);

			label = label.concat("<br>").concat(LanguageUtil.getBundleString("common.start")).concat(": ").concat(TimeConvert.convertToShortDateTime(beginAndEndTime[0]));
			label = label.concat("<br>").concat(LanguageUtil.getBundleString("common.end")).concat(": ").concat(TimeConvert.convertToShortDateTime(beginAndEndTime[1]));

			// duration
			Long duration = beginAndEndTime[1] - beginAndEndTime[0];

			label = label.concat("<br>").concat(LanguageUtil.getBundleString("common.duration")).concat(": ").concat(DurationConvert.convertDurationShort(duration, DurationConvert.DurationDetail.HOURS_TO_SECONDS));

			// The user and area lines exist only for unit status datasets; other progressive
			// datasets stop after the duration line.
			if(customDataset instanceof CustomProgressiveUnitStatusDataSet) {
				
				CustomProgressiveUnitStatusDataSet progressiveDataSet = (CustomProgressiveUnitStatusDataSet) customDataset;
				
				StateDTO state = progressiveDataSet.getStateDTO(stateId, columnKey);
				
				// Each user line needs both its privacy flag in the configuration and a non-null
				// value on the state; a null state skips all three optional lines.
				if(RtsConfig.configuration.security.privacy.showUseUserName) {
					String useUserName = state == null ? null : state.getUseUserName();
					if (useUserName != null) {
						label = label.concat("<br>").concat(LanguageUtil.getBundleString("entity.useUser")).concat(": ").concat(useUserName);
					}
				}
				
				if(RtsConfig.configuration.security.privacy.showUseUserKey) {
					String useUserKey = state == null ? null : state.getUseUserKey();
					if(useUserKey != null) {
						label = label.concat("<br>").concat(LanguageUtil.getBundleString("entity.useUser.key")).concat(": ").concat(useUserKey);
					}
				}
				
				// The area line does not depend on any privacy flag.
				String area = state == null ? null : state.getAreaName();
				if(area != null) {
					label = label.concat("<br>").concat(LanguageUtil.getBundleString("entity.area")).concat(": ").concat(area);
				}
				
			}
			
		} else {
			// In the non-progressive case the cell value must be a Double; it is appended after a
			// space instead of on a new line.
			value = (Double) dataSet.getValue(row, column);
			label = label.concat(" ").concat(DurationConvert.convertHours(value, DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
		}

		return label;
	}
}
