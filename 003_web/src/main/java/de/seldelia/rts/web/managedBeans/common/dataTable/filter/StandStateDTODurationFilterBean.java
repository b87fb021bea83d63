/*
 * Builds a table filter for StandStateHistoryDTO rows from a minute value held by
 * CustomFilterBase. accept reads the value on each call, so reset, activate and setFilterValue
 * take effect at the next filtering pass. A null value, a null row or a null duration lets the row
 * through.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

public class StandStateDTODurationFilterBean extends CustomFilterBase {

	private static final Log log = LogFactory
			.getLog(StandStateDTODurationFilterBean.class);

	/**
	 * conversion factor from minutes to milliseconds
	 */
	public final Long FACTOR = 60 * 1000L;

	@Override
	public Filter<?> getFilter() {

		Filter<StandStateHistoryDTO> filter = new Filter<StandStateHistoryDTO>() {
			public boolean accept(StandStateHistoryDTO dto) {

				Object filterValue = getFilterValue();
				if (filterValue == null) {
					// no filter active
					return true;
				} else {
					if ((dto != null) && (dto.getDuration() != null)) {
						// Minutes times FACTOR gives milliseconds; with 2 minutes, a duration of
						// 120000 or less is hidden.
						if ((Long) filterValue * FACTOR >= dto.getDuration()) {
							return false;
						}
					}
				}
				return true;
			}
		};
		return filter;
	}

	public void setFilterValue(Long filterValue) {
		super.setFilterValue(filterValue);
	}

	/**
	 * Either branch returns the base value, which is null while the filter is disabled.
	 */
	public Long getFilterValue() {
		if (super.getFilterValue() == null) {
			return null;
		} else {
			return super.getFilterValue();
		}
	}

}
