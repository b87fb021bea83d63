/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * one entry of the setup history of an Infoman, as a report row.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;

/**
 * A setup an Infoman reported at one time (the configuration history report and the unit's all-data view). It
 * is an event at one point in time: begin and end are the time the setup was recorded.
 */
public class InfomanSetupHistoryDTO extends ReportDTOBase {

	private static final long serialVersionUID = 1L;

	private InfomanSetupHistory infomanSetupHistoryValue;

	/**
	 * @param infomanSetupHistoryValue the reported setup
	 */
	public InfomanSetupHistoryDTO(InfomanSetupHistory infomanSetupHistoryValue) {
		this.infomanSetupHistoryValue = infomanSetupHistoryValue;
		if (infomanSetupHistoryValue != null) {
			setBeginTime(infomanSetupHistoryValue.getCreateTime());
			setEndTime(infomanSetupHistoryValue.getCreateTime());
		}
	}

	public InfomanSetupHistory getInfomanSetupHistoryValue() {
		return infomanSetupHistoryValue;
	}
}
