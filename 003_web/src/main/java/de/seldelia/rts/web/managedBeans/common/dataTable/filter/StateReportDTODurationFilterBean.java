/*
 * Builds a table filter for StateReportDTO rows that hides those whose duration is no longer than
 * the entered minutes. The minute value and the enabled flag live in CustomFilterBase, so a reset
 * there turns the filter into accept-all.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

public class StateReportDTODurationFilterBean extends CustomFilterBase {

	private static final Log log = LogFactory
			.getLog(StateReportDTODurationFilterBean.class);

	/**
	 * conversion factor from minutes to milliseconds
	 */
	public final Long FACTOR = 60 * 1000L;

	@Override
	public Filter<?> getFilter() {

		Filter<StateReportDTO> filter = new Filter<StateReportDTO>() {
			public boolean accept(StateReportDTO dto) {

				Object filterValue = getFilterValue();
				// A null value means the filter is either unset or disabled, so every row is
				// accepted.
				if (filterValue == null) {
					// no filter active
					return true;
				} else if ((dto != null)
						&& (((Long) filterValue * FACTOR >= dto.getDuration()))) {
					// Unlike the stand state filters, the duration itself is not null-checked
					// here. With 10 minutes, a duration of 600000 or less is rejected.
					return false;
				}
				return true;
			}
		};
		return filter;
	}

	public void setFilterValue(Long filterValue) {
		super.setFilterValue(filterValue);
	}

	public Long getFilterValue() {
		if (super.getFilterValue() == null) {
			return null;
		} else {
			return super.getFilterValue();
		}
	}

}
