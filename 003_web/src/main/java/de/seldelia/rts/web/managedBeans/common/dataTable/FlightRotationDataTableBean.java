package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Flight Rotation Data Table
 */
public class FlightRotationDataTableBean extends UnitDataTableBean {
	/**
	 * This logger is the only thing the class adds to UnitDataTableBean.
	 */
	private static final Log logger = LogFactory.getLog(FlightRotationDataTableBean.class);
}
