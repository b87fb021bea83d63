/*
 * Builds a table filter for StandStateCacheDTO rows that keeps only rows whose duration is longer
 * than the entered number of minutes. The threshold comes from the getFilterValue inherited from
 * StandStateDTODurationFilterBean. That method yields null when no value is set or the filter is
 * disabled, and then every row passes.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable.filter;

import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

public class StandStateCacheDTODurationFilterBean extends
		StandStateDTODurationFilterBean {

	private static final Log log = LogFactory
			.getLog(StandStateCacheDTODurationFilterBean.class);

	/**
	 * conversion factor from minutes to milliseconds
	 */
	public final Long FACTOR = 60 * 1000L;
	

	@Override
	public Filter<?> getFilter() {

		Filter<StandStateCacheDTO> filter = new Filter<StandStateCacheDTO>() {
			public boolean accept(StandStateCacheDTO dto) {

				Object filterValue = getFilterValue();
				if (filterValue == null) {
					// no filter active
					return true;
				} else {
					if ((dto != null) && (dto.getDuration() != null)) {
						// For a value of 5 the threshold is 5 * 60000 = 300000; a duration of
						// 300000 or less is rejected.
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

}
