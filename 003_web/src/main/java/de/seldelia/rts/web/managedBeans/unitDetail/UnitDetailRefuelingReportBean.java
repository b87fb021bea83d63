package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailRefuelingReportBean;

/**
 * This bean manages the refueling report data for the unit detail view.
 */
public class UnitDetailRefuelingReportBean extends DetailRefuelingReportBean {

}
