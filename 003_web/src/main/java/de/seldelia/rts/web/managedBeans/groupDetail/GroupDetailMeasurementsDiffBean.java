package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailMeasurementsDiffBean;

/**
 * JSF managed bean for the group detail measurements diff page
 * 
 */
public class GroupDetailMeasurementsDiffBean extends DetailMeasurementsDiffBean {

	/**
	 * Keep unchanged so serialized sessions stay readable across deployments.
	 */
	private static final long serialVersionUID = -8681788967576903598L;
}
