package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailDistanceBean;

/**
 * Bean for unit distance reporting page
 * @see DetailDistanceBean
 *
 */
public class GroupDetailUnitDistanceReportBean extends DetailDistanceBean {

}
