package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.detail.DetailNotificationMapReportBean;

/**
 * 
 * Notification Map Report bean for group detail page
 * 
 */
public class GroupDetailNotificationMapReportBean extends
		DetailNotificationMapReportBean {

	/**
	 * Keep unchanged so serialized sessions stay readable across deployments.
	 */
	private static final long serialVersionUID = 2364763228953154600L;

}
