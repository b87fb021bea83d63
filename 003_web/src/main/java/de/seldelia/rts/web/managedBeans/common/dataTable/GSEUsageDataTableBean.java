package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for GSE Usage Data Table
 */
public class GSEUsageDataTableBean extends UnitDataTableBean {
	/**
	 * This logger is the only thing the class adds to UnitDataTableBean.
	 */
	private static final Log log = LogFactory.getLog(GSEUsageDataTableBean.class);
}
