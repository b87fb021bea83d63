package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailNotificationMapReportBean;

/**
 * managed bean for notifications map report created on unit detail page
 * 
 *
 */
public class UnitDetailNotificationMapReportBean extends DetailNotificationMapReportBean
{

	/**
	 * This class adds no behaviour of its own; all report logic is inherited.
	 */
	private static final long serialVersionUID = -7236372638723718064L;
}
