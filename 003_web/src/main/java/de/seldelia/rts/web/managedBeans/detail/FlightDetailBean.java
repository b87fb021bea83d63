/*
 * Selection bean that offers only non-unit fact reports; the constructor fills that list and fixes
 * the request type.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

/**
 * The Class FlightDetailBean.
 * 
 */
public class FlightDetailBean extends ReportSelectionBean {

	public FlightDetailBean() {
		// The list is filled before requestType is set to NON_UNIT.
		initialize();
		requestType = RequestType.NON_UNIT;
	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean#initialize()
	 */
	@Override
	protected void initialize() {

		nonUnitReports = filterSelection(RtsConfig.Sections.FACTS_NON_UNIT);

	}

}
