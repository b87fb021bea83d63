package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.managedBeans.unitDetail.UnitDetailKeepAliveBean;

/**
 * Bean to handle the keep alive request for the groupDetail page
 * 
 */
public class GroupDetailKeepAliveBean extends UnitDetailKeepAliveBean {

	/**
	 * Declares only its own serial version. All keep-alive handling is inherited.
	 */
	private static final long serialVersionUID = 900907188974181871L;
}
