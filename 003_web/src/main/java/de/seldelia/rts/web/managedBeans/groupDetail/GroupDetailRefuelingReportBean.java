/*
 * Reuses the detail refueling report bean unchanged for group details.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailRefuelingReportBean;

public class GroupDetailRefuelingReportBean extends DetailRefuelingReportBean {


}
