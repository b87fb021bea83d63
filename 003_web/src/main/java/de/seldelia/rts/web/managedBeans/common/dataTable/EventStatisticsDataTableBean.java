package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Event Statistics Data Table
 */
public class EventStatisticsDataTableBean extends DataTableBean {
	/**
	 * This logger is the only thing the class adds to DataTableBean.
	 */
	private static final Log log = LogFactory.getLog(EventStatisticsDataTableBean.class);

}
