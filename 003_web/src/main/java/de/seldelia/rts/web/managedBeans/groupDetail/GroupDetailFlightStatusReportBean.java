/*
 * Group detail use of the flight status report bean, unchanged apart from its serialization id.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailFlightStatusReportBean;

public class GroupDetailFlightStatusReportBean extends DetailFlightStatusReportBean {

  private static final long serialVersionUID = 2887542294069509209L;

}
