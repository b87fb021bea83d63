/*
 * Data table bean that adds nothing to DataTableBean; its table, export and message behaviour is
 * inherited.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Employees Data Table
 */
public class EmployeeDataTableBean extends DataTableBean {
	private static final Log log = LogFactory.getLog(EmployeeDataTableBean.class);
}
