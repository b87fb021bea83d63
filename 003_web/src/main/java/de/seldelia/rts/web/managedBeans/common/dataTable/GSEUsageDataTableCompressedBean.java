package de.seldelia.rts.web.managedBeans.common.dataTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managed Bean for GSE Usage Compressed Data Table
 */
public class GSEUsageDataTableCompressedBean extends UnitDataTableBean {
    /**
     * This logger is the only thing the class adds to UnitDataTableBean.
     */
    private static final Log log = LogFactory.getLog (GSEUsageDataTableCompressedBean.class);
}
