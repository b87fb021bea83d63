/*
 * Data table bean with no methods of its own, built on UnitDataTableBean.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeepAliveDataTableBean extends UnitDataTableBean {
	private static final Log log = LogFactory.getLog(KeepAliveDataTableBean.class);
}
