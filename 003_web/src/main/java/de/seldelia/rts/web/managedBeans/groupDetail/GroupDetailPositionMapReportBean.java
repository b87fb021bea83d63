/*
 * Reuses the detail position-map report behaviour for the group detail view, adding only a
 * serialization identifier.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailPositionMapReportBean;

public class GroupDetailPositionMapReportBean extends DetailPositionMapReportBean {

    private  static final long serialVersionUID = -7236372638723718064L;

}
