package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

/**
 * Bean for unit detail reports, which extends the general reportBean.
 */
public class UnitDetailBean extends ReportSelectionBean {

	/**
	 * Default Constructor
	 */
	public UnitDetailBean() {
		// Limits unitReports to the unit facts section before the request type is set to UNIT.
		initialize();
		this.requestType = RequestType.UNIT;
	}

	@Override
	protected void initialize() {
		this.unitReports = filterSelection(RtsConfig.Sections.FACTS_UNIT);
	}
}
