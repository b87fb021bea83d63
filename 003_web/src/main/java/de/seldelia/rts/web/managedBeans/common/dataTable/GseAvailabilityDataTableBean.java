/*
 * Data table bean with no methods of its own; all its table behaviour is inherited from
 * UnitDataTableBean.
 */
package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for Gse Availability Table
 */
public class GseAvailabilityDataTableBean extends UnitDataTableBean {
	private static final Log logger = LogFactory.getLog(GseAvailabilityDataTableBean.class);
}
