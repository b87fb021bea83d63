package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailDistanceBean;

/**
 * The Class UnitDetailUnitDistanceReportBean.
 */
public class UnitDetailUnitDistanceReportBean extends DetailDistanceBean {
}
