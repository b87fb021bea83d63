package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailMeasurementIntervalBean;

/**
 * 
 * Measurement interval bean for group detail
 *
 */
public class GroupDetailMeasurementIntervalBean extends DetailMeasurementIntervalBean {
	

}
