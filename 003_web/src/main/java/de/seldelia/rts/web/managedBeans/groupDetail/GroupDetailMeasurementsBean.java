package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailMeasurementsBean;

/**
 * JSF managed bean for the group detail measurements page
 * 
 */
public class GroupDetailMeasurementsBean extends DetailMeasurementsBean {
	
	/**
	 * Keep unchanged so serialized sessions stay readable across deployments.
	 */
	private static final long serialVersionUID = -8681788967576903598L;
}
