package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailFlightStatusReportBean;

/**
 * Bean for flight status reports in the unit detail view.
 *
 */
public class UnitDetailFlightStatusReportBean extends DetailFlightStatusReportBean {
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor. All behaviour comes from DetailFlightStatusReportBean.
	 */
	public UnitDetailFlightStatusReportBean() { }
	
}
