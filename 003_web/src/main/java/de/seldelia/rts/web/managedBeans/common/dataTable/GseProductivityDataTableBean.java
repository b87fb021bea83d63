package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Gse Productivity Data Table
 */
public class GseProductivityDataTableBean extends UnitDataTableBean {
	/**
	 * This logger is the only thing the class adds to UnitDataTableBean.
	 */
	private static final Log logger = LogFactory.getLog(GseProductivityDataTableBean.class);

}
